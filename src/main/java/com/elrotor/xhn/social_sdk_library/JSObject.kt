/*
 * Most methods here post an RxBus event and return at once. setShareInfo and getStepCount instead
 * reach the hosting activity directly, and onShareResult and onPause push calls into the page
 * through loadUrl. destroy() drops both references, after which those direct and page calls do
 * nothing, while event posts still go out.
 */
package com.elrotor.xhn.social_sdk_library

import android.webkit.JavascriptInterface
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.common.rxbusevent.LongPicEvent
import cn.com.elrotor.mobile.common.rxbusevent.SetEnableShareEvent
import cn.com.elrotor.mobile.common.rxbusevent.SetWebBgColorEvent
import cn.com.elrotor.mobile.common.rxbusevent.SetWebTitleEvent
import cn.com.elrotor.mobile.common.rxbusevent.SharePosterEvent
import cn.com.elrotor.mobile.common.rxbusevent.ShortVideoCallbackEvent
import cn.com.elrotor.mobile.common.rxbusevent.WebEnableDebugMode
import cn.com.elrotor.mobile.common.rxbusevent.WebEnableTopbarEvent
import cn.com.elrotor.mobile.common.rxbusevent.WebImmersedStatusbarEvent
import cn.com.elrotor.mobile.common.systemwebview.SystemWebviewJavascriptInterface
import cn.com.elrotor.mobile.common.x5webview.X5WebView
import com.google.gson.Gson

/**
 * 网页通过 window.vmobile 调用的方法：各调用发出 WebPageActivity 处理的 RxBus 事件
 */
class JSObject(private var webView: X5WebView?) {
    /**
     * This is null when the web view's context is not a WebPageActivity, and in that case
     * setShareInfo and getStepCount are ignored.
     */
    private var activity: WebPageActivity? = webView?.context as? WebPageActivity

    companion object {
        /** 传给网页的用户信息，status 为 1 且已登录时 status 字段为 "1" */
        @JvmStatic
        fun getUserInfo(status: Int): String = SystemWebviewJavascriptInterface.buildUserInfoJson(status)
    }

    /**
     * With a system WebView, page calls arrive off the main thread, so posting an event hands the
     * view work to the subscribers.
     */
    @JavascriptInterface
    fun setTitle(title: String?) = RxBus.getDefault().post(SetWebTitleEvent(title))

    /**
     * The colour text is passed on exactly as the page sent it, and the subscribers parse it.
     */
    @JavascriptInterface
    fun setTopBarColor(color: String) = RxBus.getDefault().post(SetWebBgColorEvent(color))

    /** enable 为 "false" 时隐藏顶栏 */
    @JavascriptInterface
    fun enableTopbar(enable: String?) = RxBus.getDefault().post(WebEnableTopbarEvent(enable))

    /** enable 为 "false" 时隐藏分享按钮 */
    @JavascriptInterface
    fun enableShare(enable: String?) = RxBus.getDefault().post(SetEnableShareEvent(enable))

    /** 网页自定义分享内容，分享按钮随后使用这些内容 */
    @JavascriptInterface
    fun setShareInfo(title: String?, content: String?, url: String?, image: String?) {
        // These fields are written directly on the calling thread, without an event.
        activity?.run {
            shareTitle = title
            shareContent = content
            shareUrl = url
            shareImage = image
            // Sharing is switched on even when all four values are null.
            shareEnabled = true
        }
    }

    @JavascriptInterface
    fun longPic() = RxBus.getDefault().post(LongPicEvent())

    @JavascriptInterface
    fun sharePoster(posterImg: String?) = RxBus.getDefault().post(SharePosterEvent(posterImg))

    /** 网页询问 beginTime 到 endTime 期间的步数，经 setStepCount 回传 */
    @JavascriptInterface
    fun getStepCount(beginTime: Long, endTime: Long) = activity?.updateReadingSteps(beginTime, endTime)

    @JavascriptInterface
    fun enableDebug(enable: Boolean) = RxBus.getDefault().post(WebEnableDebugMode(enable))

    @JavascriptInterface
    fun setStatusBar(fullScreen: Boolean, darkFont: Boolean, color: String?) =
        RxBus.getDefault().post(WebImmersedStatusbarEvent(fullScreen, darkFont, color))

    /** 分享结果回传网页 */
    fun onShareResult(result: Int) {
        // This calls the page's global shareResult function with the number, so the page must
        // define that function.
        webView?.loadUrl("javascript:shareResult($result)")
    }

    /**
     * Gson writes the event's videoUrl and coverUrl fields as one JSON object. By default it
     * leaves out null fields.
     */
    fun getShortVideoJson(event: ShortVideoCallbackEvent): String = Gson().toJson(event)

    /** 页面进入后台时通知网页 */
    fun onPause() {
        // The guard skips the call when the page defines no onAppPause.
        webView?.loadUrl("javascript:window.onAppPause && onAppPause()")
    }

    fun destroy() {
        // Clearing both references lets the web view and activity be freed even while the page
        // still holds this object.
        webView = null
        activity = null
    }
}
