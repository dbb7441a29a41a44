/*
 * Turns web pages and views into bitmaps, resizes and stacks them top to bottom, and writes the
 * results to storage. Captures come from the X5 web view (the whole page, or its recorded picture)
 * or from a view's drawing cache. captureLongPage picks a pixel config by page height, and the two
 * merge methods each produce a new bitmap. saveBitmapAsJpeg calls saveBitmapWithFormat, which
 * encodes the bitmap and hands the bytes to saveBytesToExternalStorage. saveBitmapToGallery writes
 * its own file instead and also inserts it into MediaStore; both save paths broadcast a media scan
 * and show a toast.
 */
package cn.com.elrotor.mobile.common.x5webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class LongPicUtil {
    /**
     * Used by saveBitmapToGallery when external storage is mounted; otherwise RELATIVE_PICTURE_DIR
     * is appended to the app's files directory.
     */
    public static final String SDCARD_PICTURE_DIR = "/sdcard/Pictures/xhn/";
    public static final String RELATIVE_PICTURE_DIR = "/Pictures/xhn/";
    /**
     * Both configs take 2 bytes per pixel: RGB_565 keeps no alpha, while ARGB_4444 keeps 4 bits
     * for each of the four channels.
     */
    public static final Bitmap.Config LOW_MEMORY_CONFIG = Bitmap.Config.RGB_565;
    public static final Bitmap.Config SMALL_PAGE_CONFIG = Bitmap.Config.ARGB_4444;
    public static byte[] toPngBytes(final Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 截取网页视图
     */
    public static Bitmap captureWebViewBitmap(X5WebView webView) {
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();

        Picture snapShot = webView.capturePicture();
        // The bitmap takes the size of the recorded picture, which covers the page content rather
        // than only the visible part.
        Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(), snapShot.getHeight(), SMALL_PAGE_CONFIG);

        Canvas canvas = new Canvas(bmp);
        snapShot.draw(canvas);
        canvas.save();
        canvas.restore();

        // This undoes the buildDrawingCache call above, so the view does not keep holding a cache
        // after the capture.
        webView.destroyDrawingCache();
        return bmp;
    }

    /**
     * 截取webView整个页面的长图
     *
     * @param webView 控件本身
     * @param width   截图宽度
     * @param height  截图高度
     */
    public static Bitmap captureLongPage(X5WebView webView, int width, int height) {
        if (null == webView) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            // Pages under 3000 px tall get ARGB_4444, and taller ones get RGB_565; for example,
            // 1080×5000 in RGB_565 takes 1080*5000*2 = 10,800,000 bytes.
            if (height < 3000) {
                bitmap = Bitmap.createBitmap(width, height, SMALL_PAGE_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(width, height, LOW_MEMORY_CONFIG);
            }
            Canvas canvas = new Canvas(bitmap);
            // Draws the whole page, not only the visible area, into the canvas that backs the
            // bitmap; the two false flags are passed through unchanged.
            webView.getX5WebViewExtension().snapshotWholePage(canvas, false, false);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed capture gives no picture rather than a blank one
            bitmap = null;
        }
        return bitmap;
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }


    /**
     * 截取当前View的屏幕
     *
     * @param view 控件本身
     */
    public static Bitmap captureViewBitmap(View view) {
        Bitmap bitmap = null;
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap drawingCache = view.getDrawingCache();
        if (drawingCache != null) {
            // The cache belongs to the view, so it is copied into an independent bitmap before
            // caching is switched off.
            bitmap = Bitmap.createBitmap(drawingCache);
            // Caching is only switched off on this path; when the cache is null, the view is left
            // with caching enabled.
            view.setDrawingCacheEnabled(false);
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * 按指定宽高缩放图片
     *
     * @param source 原图
     */
    public static Bitmap scaleBitmap(Bitmap source, int newWidth, int newHeight) {
        // Independent x and y factors, so the aspect ratio can change; for example, a 1080×2000
        // source scaled to 540×500 gives 0.5 and 0.25.
        float scaleWidth = (float) newWidth / source.getWidth();
        float scaleHeight = (float) newHeight / source.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    public static View inflateSharePosterFromActivity(Activity context) {
        LayoutInflater inflater = context.getLayoutInflater();
        // With a null root, the layout_ attributes of the poster's root element are not applied
        // until the view is attached somewhere.
        return inflater.inflate(R.layout.share_poster_layout, null);
    }

    public static View inflateSharePosterFromContext(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.share_poster_layout, null);
    }

    public static boolean isWideScreen(Activity activity) {
        Resources resources = activity.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Strictly greater than 1080, so a screen exactly 1080 px wide does not count as wide.
        return dm.widthPixels > 1080;
    }

    /**
     * 竖向拼接图片
     *
     * @param topBitmap    上部分图片
     * @param bottomBitmap 下部分图片
     * @param useLargerWidth true 按较大宽度拼接，false 按较小宽度拼接
     */
    public static Bitmap mergeBitmapsVertically(Bitmap topBitmap, Bitmap bottomBitmap, boolean useLargerWidth) {
        if (topBitmap == null || topBitmap.isRecycled() ||
                bottomBitmap == null || bottomBitmap.isRecycled()) {
            Logcat.Log("topBitmap=" + topBitmap + ";bottomBitmap=" + bottomBitmap);
            return null;
        }
        //等宽
        int mergeWidth;
        if (useLargerWidth) {
            mergeWidth = topBitmap.getWidth() > bottomBitmap.getWidth() ? topBitmap.getWidth() : bottomBitmap.getWidth();
        } else {
            mergeWidth = topBitmap.getWidth() < bottomBitmap.getWidth() ? topBitmap.getWidth() : bottomBitmap.getWidth();
        }
        // mergeWidth always equals one of the two widths, so at most one bitmap needs scaling; if
        // the top one is scaled, the bottom one already matches.
        if (topBitmap.getWidth() != mergeWidth) {
            //等比缩放
            float proportion = 1.0f * topBitmap.getHeight() / topBitmap.getWidth();
            int height = (int) (proportion * mergeWidth);
            // This keeps the aspect ratio with filter off; for example, a 1080×2000 top merged
            // with a 720-wide bottom (smaller width) becomes 720×1333, since 2000/1080*720 =
            // 1333.3 is truncated.
            topBitmap = Bitmap.createScaledBitmap(topBitmap, mergeWidth, height, false);
        } else if (bottomBitmap.getWidth() != mergeWidth) {
            //等比缩放
            float proportion = 1.0f * bottomBitmap.getHeight() / bottomBitmap.getWidth();
            int height = (int) (proportion * mergeWidth);
            bottomBitmap = Bitmap.createScaledBitmap(bottomBitmap, mergeWidth, height, false);
        }

        int finalHeight = topBitmap.getHeight() + bottomBitmap.getHeight();
        // The result uses ARGB_8888 (4 bytes per pixel) whatever the inputs' configs; in the
        // example above it is 720×(1333+bottom height).
        Bitmap mergedBitmap = Bitmap.createBitmap(mergeWidth, finalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mergedBitmap);
        Rect fromRect = new Rect(0, 0, topBitmap.getWidth(), topBitmap.getHeight());
        Rect fromRectD = new Rect(0, 0, bottomBitmap.getWidth(), bottomBitmap.getHeight());
        Rect toRect = new Rect(0, topBitmap.getHeight(), mergeWidth, finalHeight);

        // The top bitmap is drawn at the origin at its own size; the bottom one fills the band
        // under it, which is exactly mergeWidth wide, so nothing is stretched.
        canvas.drawBitmap(topBitmap, fromRect, fromRect, null);
        canvas.drawBitmap(bottomBitmap, fromRectD, toRect, null);
        return mergedBitmap;
    }


    /**
     * 上下拼接两张图片
     *
     * @param topBitmap    上部分图片
     * @param bottomBitmap 下部分图片
     */
    public static Bitmap appendBitmapBelow(final Bitmap topBitmap, final Bitmap bottomBitmap) {

        // Unlike mergeBitmapsVertically, recycled bitmaps are not checked for here.
        if (topBitmap == null || bottomBitmap == null)
            return null;

        Bitmap mergeBitmap;

        int width = topBitmap.getWidth();
        int topH = topBitmap.getHeight();
        int bottomW = bottomBitmap.getWidth();
        int bottomH = bottomBitmap.getHeight();

        // The top bitmap's width is kept, and only the bottom one is resized to match it.
        if (bottomW != width) {
            //等比缩放
            int resizeBottomHeight = bottomBitmap.getHeight() * width / bottomBitmap.getWidth();

            int resizeBottomWidth = width;
            // The output is ARGB_4444 whatever the inputs' configs, so colors are reduced to 4
            // bits per channel.
            mergeBitmap = Bitmap.createBitmap(width, resizeBottomHeight + topH, SMALL_PAGE_CONFIG);
            Canvas canvas = new Canvas(mergeBitmap);

            Bitmap resizedBitmap = scaleBitmap(bottomBitmap, resizeBottomWidth, resizeBottomHeight);

            canvas.drawBitmap(topBitmap, 0, 0, null);
            canvas.drawBitmap(resizedBitmap, 0, topH, null);
        } else {
            int height = topBitmap.getHeight();
            mergeBitmap = Bitmap.createBitmap(width, height + bottomH, SMALL_PAGE_CONFIG);
            Canvas canvas = new Canvas(mergeBitmap);
            canvas.drawBitmap(topBitmap, 0, 0, null);
            canvas.drawBitmap(bottomBitmap, 0, topH, null);
        }
        return mergeBitmap;
    }

    /**
     * 保存图片数据
     *
     * @param imageName  文件名
     * @param imageBytes 图片数据
     * @throws Exception 写文件失败
     */
    public static void saveBytesToExternalStorage(String imageName, byte[] imageBytes) throws Exception {
        String state = Environment.getExternalStorageState();
        String installPath;
        // When storage is not mounted, a toast is shown and the save fails, as nothing was written.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // The canonical path resolves any symbolic links in the storage root, and the files go
            // into its "xhn" subfolder.
            installPath = Environment.getExternalStorageDirectory().getCanonicalPath() + "/xhn";
        } else {
            MyToast.show(ComposeBaseApplication.appContext, "SD卡不存在或者不可读写");
            throw new IOException("SD卡不存在或者不可读写");
        }

        File installFilePath = new File(installPath);
        if (!installFilePath.exists()) {
            installFilePath.mkdirs();
        }
        String imgFullPath = installPath + "/" + imageName;
        // An existing file with the same name is overwritten, and try-with-resources closes the
        // stream even if the write throws.
        try (FileOutputStream out = new FileOutputStream(imgFullPath)) {
            out.write(imageBytes);
        }
        final File destFile = new File(imgFullPath);
        // 通知媒体库扫描该文件
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(destFile);
        intent.setData(uri);
        ComposeBaseApplication.appContext.sendBroadcast(intent);
        MyToast.show(ComposeBaseApplication.appContext, "图片已成功保存到" + installPath);
    }
    /**
     * 保存为JPEG格式的Bitmap
     */
    public static String saveBitmapAsJpeg(final Context context, final Bitmap bitmap) {
        return saveBitmapWithFormat(context, bitmap, Bitmap.CompressFormat.JPEG);
    }

    /**
     * 以指定格式保存Bitmap
     */
    public static String saveBitmapWithFormat(final Context context, final Bitmap bitmap, final Bitmap.CompressFormat format) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            context.getApplicationContext().getFilesDir().getAbsolutePath();
        }
        // Only PNG gets ".png"; JPEG and any other format get ".jpg".
        String fileSuffix = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
        // A random UUID name makes each call write a new file instead of replacing an earlier one.
        String fileName = generateUuid() + fileSuffix;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(format, 100, baos);
            byte[] bytes = baos.toByteArray();
            // An unmounted storage already shows a toast inside this call, and its IOException
            // then leads to the empty-string return below.
            saveBytesToExternalStorage(fileName, bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // Only the file name is returned, not the full path; an empty string means the save
        // failed.
        return fileName;
    }
    /**
     * 保存Bitmap到本地相册
     *
     * @param bitmap  图片
     * @param context 上下文
     * @param format  保存格式
     * @return 保存的文件路径，失败返回空串
     */
    public static String saveBitmapToGallery(final Bitmap bitmap, final Context context, final Bitmap.CompressFormat format) {
        String directoryPath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            directoryPath = SDCARD_PICTURE_DIR;
        } else {
            // getAbsolutePath has no trailing slash, so the leading slash of RELATIVE_PICTURE_DIR
            // joins the two parts.
            directoryPath = context.getApplicationContext().getFilesDir().getAbsolutePath() + RELATIVE_PICTURE_DIR;
        }
        File file;
        try {
            String fileSuffix = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
            file = new File(directoryPath + generateUuid() + fileSuffix);
            if (!file.exists()) {
                // Creates any missing folders on the way to the file, so the first save into a
                // fresh directory works.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }

            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(format, 100, fos);
                // The compressed data is flushed before the stream is closed, and only then is the
                // file read back below.
                fos.flush();
            }

            // 插入到系统相册
            MediaStore.Images.Media.insertImage(ComposeBaseApplication.appContext.getContentResolver(), BitmapFactory.decodeFile(file.getAbsolutePath()), file.getName(), null);

            // 通知媒体库扫描该文件
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            ComposeBaseApplication.appContext.sendBroadcast(intent);

            Toast.makeText(ComposeBaseApplication.appContext, "图片已保存至" + directoryPath + "文件夹", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // Unlike saveBitmapWithFormat, which returns only the file name, this returns the full
        // absolute path, and "" on any failure.
        return file.getAbsolutePath();
    }
}
