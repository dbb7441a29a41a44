/*
 * Declares audio recording control: start recording a named file with a type, rate and maximum
 * duration for an X5WebView and activity, then stop, pause or destroy it.
 */
package cn.com.elrotor.mobile.common.router.audiorecord

import androidx.appcompat.app.AppCompatActivity
import cn.com.elrotor.mobile.common.x5webview.X5WebView

interface IAudioRecorderService {

    /**
     * 开始录音
     */
    fun startRecording(fileName: String, type: String, rate: Int, maxDuration: Int, webView: X5WebView,
                       activity: AppCompatActivity)

    fun stop()

    fun setNeedSaveFile(needSaveFile: Boolean)

    fun pause()

    fun destroy()


}
