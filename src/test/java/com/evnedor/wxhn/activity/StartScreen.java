/*
 * A manual runner rather than a check: it makes no assertions. It opens the screen named by the
 * screen system property (default gov) against the stub server and gives it time to load. It then
 * prints every visible text, from Android views and from Compose semantics nodes, and draws the
 * window into a PNG under target. Native graphics mode and the w360dp-h640dp qualifier give the
 * drawing real pixels and a fixed size.
 */
package com.evnedor.wxhn.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity.GovDeptActivityKt;

import com.elrotor.xhn.social_sdk_library.WebPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: opens the screen that -Dscreen names (web, gov, benke, toutiao, wenzheng) under Robolectric,
 * against the stub server in-process, prints the texts it shows and writes target/screen-NAME.png. Run it with mvn test -Dtest=StartScreen (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartScreen {

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "gov");
        System.setProperty("xhn.server", "http://127.0.0.1:" + StubServer.start(0) + "/");
        // ListHostActivity is the fallback, so any name other than web or gov, including an
        // unknown one, reaches it as the screen extra.
        Class<? extends Activity> type = ListHostActivity.class;
        Intent intent = new Intent().putExtra("screen", screen);
        if (screen.equals("web")) {
            type = WebPageActivity.class;
            intent.putExtra("url", System.getProperty("url", "file:///")).putExtra("title", System.getProperty("title", "网页"))
                    .putExtra("isShowTitle", true);
        } else if (screen.equals("gov")) {
            type = GovDeptActivityKt.class;
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Twenty rounds of a 100 ms real sleep followed by a looper idle, about 2 s in total. This
        // gives network replies time to come back and the main-thread work they post time to run
        // before any text is read.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("screen " + screen + ": " + activity.getClass().getName());
        printTexts(root);
        // The measured size is 360 x 640 times 3, which is 1080 x 1920 px. The bitmap below takes
        // its size from this layout.
        root.measure(View.MeasureSpec.makeMeasureSpec(360 * 3, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640 * 3, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing yields real pixels only because of GraphicsMode NATIVE on the class.
        root.draw(new Canvas(bitmap));
        String file = "target/screen-" + screen + ".png";
        // The target folder must already exist, or FileOutputStream throws. The quality of 100 has
        // no effect because PNG is lossless.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file);
        StubServer.stop();
    }

    /**
     * Walks the view tree depth first. A view that is not VISIBLE stops the walk, so its whole
     * subtree is skipped. For a Compose host (RootForTest), the content is reached through its
     * unmerged semantics tree rather than through child views.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof RootForTest) {
            printTexts(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * Unmerged nodes keep each composable's own text and content description. Both values are
     * lists and print through their toString, for example [OK].
     */
    private static void printTexts(SemanticsNode node) {
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            System.out.println("  text: " + node.getConfig().get(SemanticsProperties.INSTANCE.getText()));
        }
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getContentDescription())) {
            System.out.println("  description: " + node.getConfig().get(SemanticsProperties.INSTANCE.getContentDescription()));
        }
        for (SemanticsNode child : node.getChildren()) printTexts(child);
    }
}
