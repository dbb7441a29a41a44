/*
 * Looks for a promotion code in the clipboard each time the app comes to the foreground. It sends
 * the code and the device id to checkUserCode, then either opens the returned URL right away or
 * shows TuiGuangDialogV2. register attaches this object to ForegroundManager and starts one check
 * at once. Every later foreground event schedules another check.
 */
package cn.com.elrotor.mobile.common.tuiguang

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.api.UserGrowApiInterface
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.common.utils.Tools
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi
import java.util.regex.Pattern

/**
 * 推广功能
 */
object TuiGuangManager : ForegroundManager.Listener {
    override fun onBecameBackground() {
    }
    override fun onBecameForeground() {
        // Each return to the foreground reads the clipboard again, so a code copied in another app
        // is picked up on return.
        scheduleClipboardCheck()
    }

    @SuppressLint("CheckResult")
    fun scheduleClipboardCheck() {
        // Every call makes a new Handler on the main looper, so the check runs on the main thread
        // 200 ms later.
        Handler(Looper.getMainLooper()).postDelayed({ checkClipboardCode() }, 200)
    }

    fun register() {
        ForegroundManager.getInstance().addListener(this)
        scheduleClipboardCheck()
    }

    private fun checkClipboardCode() {
        // Trimming first keeps surrounding whitespace from failing the exact seven-character match
        // below.
        val clipBoardValue = CommonTools.getClipContent().trim()
        if (!TextUtils.isEmpty(clipBoardValue)) {
            //口令从剪贴板识别
            val userCode =
                if (clipBoardValue.length == 7 && Pattern.matches("^[a-zA-Z]{3}\\d{4}$", clipBoardValue)) {
                    clipBoardValue //3位字母加4位数字
                } else if (clipBoardValue.contains("##")) {
                    try {
                        // "share ##XY99## now" gives "XY99". With no second "##", indexOf gives
                        // -1, the substring throws, and the catch returns an empty code, so no
                        // request is sent.
                        clipBoardValue.substring(clipBoardValue.indexOf("##") + 2).substring(
                            0,
                            clipBoardValue.substring(clipBoardValue.indexOf("##") + 2).indexOf("##")
                        )
                    } catch (e: Exception) {
                        ""
                    }
                } else {
                    ""
                }
            if (!TextUtils.isEmpty(userCode)) {
                // The request map from getParams carries user_code and device_id.
                val inputMap = TuiGuangApi.getParams().apply {
                    put("user_code", userCode).apply {
                        put("device_id", Tools.getDeviceId())
                    }
                }
                TuiGuangApi.getService(UserGrowApiInterface::class.java).checkUserCode("v2", inputMap)
                    .subscribe(BaseObserver(null,
                        object : MvvmNetworkObserver<TuiGuangBean> {
                            override fun onFailure(e: ResponseThrowable) {
                                // Both outcomes call clearClipboard, so the same text is not sent
                                // again on the next foreground check.
                                CommonTools.clearClipboard()
                            }

                            override fun onSuccess(
                                data: TuiGuangBean,
                                isFromCache: Boolean
                            ) {
                                CommonTools.clearClipboard()
                                // jumpNow equal to 1 opens data.data.url directly; any other value
                                // shows the dialog first.
                                if (data.data.jumpNow == 1) {
                                    //唤醒
                                    SPIInstance.umengService
                                        .openUrl(ComposeBaseApplication.context, data.data.url)
                                } else {
                                    // The code shown in the dialog is the parsed userCode, not the
                                    // raw clipboard text.
                                    showTuiGuangDialog(userCode, data)
                                }
                            }
                        }))
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun showTuiGuangDialog(code: String, data: TuiGuangBean) {
        TuiGuangDialogV2.showDialog(code, data,
            object : TuiGuangDialogV2.TuiGuangConfirm {
                override fun confirm() {
                    // Confirming opens the same URL as the direct jump path.
                    SPIInstance.umengService
                        .openUrl(ComposeBaseApplication.context, data.data.url)
                }
            })
    }
}
