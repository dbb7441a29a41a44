/*
 * Builds choice panels for sharing and hands the chosen share to the system's share intents.
 * showShareDialog offers a text share and, when asked, a poster. sharePoster fills the poster
 * layout, waits for its image load to end either way, then draws the view to a bitmap and offers
 * that. shareBitmap saves the bitmap as a cache PNG and shares it by a FileProvider URI. Every
 * share goes through send, which posts the result on RxBus.
 */
package com.elrotor.xhn.social_sdk_library

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.common.router.share.ShareService
import cn.com.elrotor.mobile.common.rxbusevent.ShareResultEvent
import cn.com.elrotor.mobile.common.x5webview.LongPicUtil
import coil.imageLoader
import coil.request.ImageRequest
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import java.io.File

/**
 * 分享交给系统（Intent.ACTION_SEND，platform 为空时经选择器），随后发出 ShareResultEvent：1 已交出，0 没有可分享的应用
 */
class ShareServiceImpl : ShareService {

    override fun showShareDialog(activity: Activity, title: String?, content: String?, target_url: String?, img_url: String?,
                                 isNeedPoster: Boolean, isH5: Boolean, onShoucangClicked: () -> Unit,
                                 shoucangStatus: () -> MutableLiveData<Boolean>?) {
        // The map's insertion order is the order of the choices. The text joins title, content and
        // url by newlines, skipping null or empty parts: title "A", content null and url "u" give
        // "A\nu".
        val actions = linkedMapOf<String, () -> Unit>("分享给朋友" to {
            send(activity, null, Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, listOf(title, content, target_url).filterNot { it.isNullOrEmpty() }.joinToString("\n")))
        })
        if (isNeedPoster) {
            // img_url serves as both the image and the poster image, with content type 0.
            actions["生成海报"] = { sharePoster(title, content, target_url, img_url, img_url, 0, onShoucangClicked, shoucangStatus) }
        }
        // A null LiveData from shoucangStatus leaves the panel without a favourite entry.
        showPanel(activity, actions, favourite(shoucangStatus(), onShoucangClicked))
    }

    /** 海报：share_poster_layout 填上海报图（后台载入 posterImgUrl，为空或失败时不显示）、标题与内容后画成图片分享 */
    override fun sharePoster(title: String?, content: String?, target_url: String?, img_url: String?, posterImgUrl: String?,
                             contentType: Int, onShoucangClicked: () -> Unit, shoucangStatus: () -> MutableLiveData<Boolean>?) {
        // With no foreground activity nothing is drawn or shown.
        val activity = ForegroundManager.getInstance().currentActivity ?: return
        val poster = LongPicUtil.inflateSharePosterFromActivity(activity)
        poster.findViewById<TextView>(R.id.poster_title).text = title
        poster.findViewById<TextView>(R.id.poster_content).text = content
        val image = poster.findViewById<ImageView>(R.id.poster_image)
        // The detached poster must be measured and laid out before it can be drawn: exactly the
        // x289 dimension wide, and unbounded in height so it takes the height its content needs.
        val share = {
            poster.measure(View.MeasureSpec.makeMeasureSpec(activity.resources.getDimensionPixelOffset(R.dimen.x289), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            poster.layout(0, 0, poster.measuredWidth, poster.measuredHeight)
            val bitmap = LongPicUtil.captureViewBitmap(poster)
            showPanel(activity, linkedMapOf("分享海报" to { shareBitmap(activity, null, bitmap, target_url, title) }),
                favourite(shoucangStatus(), onShoucangClicked))
        }
        // share runs on success and on error, so the panel opens once the load ends either way. On
        // error the image view keeps its layout visibility.
        activity.imageLoader.enqueue(ImageRequest.Builder(activity).data(posterImgUrl).allowHardware(false)
            .target(onError = { share() }, onSuccess = {
                image.setImageDrawable(it)
                image.visibility = View.VISIBLE
                share()
            }).build())
    }

    override fun shareBitmap(activity: Activity, platform: String?, bitmap: Bitmap, url: String?, title: String?) {
        // The time in ms gives each share its own file, so an earlier file is not overwritten.
        val file = File(activity.cacheDir, "share_${System.currentTimeMillis()}.png")
        file.writeBytes(LongPicUtil.toPngBytes(bitmap))
        send(activity, platform, Intent(Intent.ACTION_SEND).setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", file))
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, url)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }

    private fun send(activity: Activity, platform: String?, intent: Intent) {
        val result = try {
            // A null platform shows the chooser. A package name sends the intent straight to that
            // app, and startActivity throws if no activity there matches.
            activity.startActivity(if (platform == null) Intent.createChooser(intent, "分享到") else intent.setPackage(platform))
            1
        } catch (e: ActivityNotFoundException) {
            0
        }
        RxBus.getDefault().post(ShareResultEvent(result))
    }

    private fun favourite(status: MutableLiveData<Boolean>?, onClick: () -> Unit): SharePopupViewInterface? = status?.let {
        object : SharePopupViewInterface {
            override fun getShoucangStatusLiveData() = it
            override fun onShoucangClick() = onClick()
        }
    }

    /** 选项面板；有收藏入口时按收藏状态显示“收藏”或“取消收藏” */
    private fun showPanel(activity: Activity, actions: LinkedHashMap<String, () -> Unit>, favourite: SharePopupViewInterface?) {
        // The label is read once, when the panel opens: true gives "取消收藏", and false or null gives
        // "收藏".
        favourite?.let { actions[if (it.getShoucangStatusLiveData().value == true) "取消收藏" else "收藏"] = it::onShoucangClick }
        actions["取消"] = {}
        // The chosen text looks up its action, so labels must be unique. An entry added under an
        // existing label replaces the earlier one.
        XPopup.Builder(activity)
            .asCustom(ChoicePopupView(activity, actions.keys.toList(), OnSelectListener { _, text -> actions[text]?.invoke() }))
            .show()
    }
}
