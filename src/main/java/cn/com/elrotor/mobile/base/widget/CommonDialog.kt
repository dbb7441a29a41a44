/*
 * Builds an AppCompat AlertDialog on the given activity and shows it at once. The cancel button
 * has no listener, so it just closes the dialog.
 */
package cn.com.elrotor.mobile.base.widget

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.lxj.xpopup.interfaces.OnConfirmListener

class CommonDialog {
    companion object {
        /**
         * A dialog with a cancel and a confirm button; only confirm calls the listener.
         */
        fun showConfirmDialog(activity: Activity, title: String, content: String, cancelText: String,
                              confirmText: String, listener: OnConfirmListener) {
            // show() builds and displays in one step, and the dialog is not returned, so callers
            // cannot keep or dismiss it themselves.
            AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(confirmText) { _, _ -> listener.onConfirm() }
                .show()
        }
    }
}
