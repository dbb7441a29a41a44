/*
 * Once the permissions are granted, shows a popup that can't be dismissed by back or an outside
 * touch. WebPageActivity's FileChooserSelectListener handles the choice with the same mode and
 * accept types. On denial the page's pending file chooser gets null.
 */
package com.elrotor.xhn.social_sdk_library

import cn.com.elrotor.mobile.common.permission.DeclarationPermissionManager
import com.lxj.xpopup.XPopup

/**
 * 相机、录音、存储权限获得后让用户选择拍摄、选择文件或取消（模式 3 没有拍摄项）；权限被拒时网页得到 null
 */
class ShowCameraDialogCallback(private val selectMode: Int, private val activity: WebPageActivity,
                               private val acceptTypes: String) : DeclarationPermissionManager.Callback {

    override fun onGranted() {
        val choices = when (selectMode) {
            1 -> listOf("拍照", "从相册选择", "取消")
            2 -> listOf("录像", "选择文件", "取消")
            else -> listOf("选择文件", "取消")
        }
        XPopup.Builder(activity)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(ChoicePopupView(activity, choices, activity.FileChooserSelectListener(selectMode, acceptTypes)))
            .show()
    }

    override fun onDenied() {
        activity.filePathCallback?.onReceiveValue(null)
        // Clearing the callback after answering keeps it from being answered twice.
        activity.filePathCallback = null
    }
}
