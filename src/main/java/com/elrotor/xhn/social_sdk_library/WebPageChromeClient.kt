/*
 * Drives the progress bar and the loading tip, and routes the page's file requests to
 * WebPageActivity's camera dialog. The activity keeps the callback and answers it later.
 */
package com.elrotor.xhn.social_sdk_library

import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import cn.com.elrotor.mobile.common.x5webview.X5WebView
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebView

/**
 * WebPageActivity 的 WebChromeClient：调试控制台（isDebug）、加载进度条、网页选择文件
 */
class WebPageChromeClient(isDebug: Boolean, private val activity: WebPageActivity, webView: X5WebView?) :
    X5WebView.MyWebChromeClient(webView, isDebug) {
    private val progressBar: ProgressBar = activity.findViewById(R.id.myProgressBar)

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        progressBar.progress = newProgress
        // At 100 the bar hides and the loading tip ends. Any lower value shows the bar again, as
        // when a new page starts.
        if (newProgress == 100) {
            progressBar.visibility = View.GONE
            activity.tipsHelper.hideLoading()
        } else {
            progressBar.visibility = View.VISIBLE
        }
    }

    /**
     * 选择模式：1 图片（可拍照），2 视频（可录像），3 其他文件
     */
    override fun onShowFileChooser(view: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
                                   params: FileChooserParams?): Boolean {
        activity.filePathCallback = filePathCallback
        val acceptTypes = params?.acceptTypes?.filter { it.isNotEmpty() }?.joinToString(",").orEmpty().ifEmpty { "*/*" }
        val selectMode = when {
            acceptTypes.startsWith("image") -> 1
            acceptTypes.startsWith("video") -> 2
            else -> 3
        }
        activity.showCameraDialog(selectMode, acceptTypes)
        return true
    }
}
