/*
 * Builds a promotion dialog from a code and a TuiGuangBean and shows it over the current
 * foreground activity. A shared currentDialog holds the dialog that showDialog last created. The
 * close button, the confirm button and the next showDialog call all dismiss whichever dialog it
 * holds. The confirm button only accepts taps when isHasPromoted is false. A tap dismisses the
 * dialog first and then runs the caller's TuiGuangConfirm callback.
 */
package cn.com.elrotor.mobile.common.tuiguang

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.mobile.base.widget.VocTextView
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.utils.CommonTools

class TuiGuangDialogV2 {
    /**
     * Single-method callback that runs only after a tap on the enabled confirm button.
     */
    interface TuiGuangConfirm {
        fun confirm()
    }
    companion object {
        /**
         * Only the most recently created dialog is kept here, and both close and confirm dismiss
         * whichever dialog this holds. A new dialog replaces the one still shown.
         */
        var currentDialog: AlertDialog? = null

        /**
         * Close path: dismisses the held dialog and passes the tapped view to hideKeyboard.
         */
        private fun dismissDialog(view: View) {
            currentDialog?.dismiss()
            CommonTools.hideKeyboard(view)
        }

        private fun confirmAndDismiss(
            confirmCallback: TuiGuangConfirm,
            view: View
        ) {
            // The dialog is dismissed before the callback runs, so whatever the callback opens
            // appears with the dialog already gone.
            currentDialog?.dismiss()
            confirmCallback.confirm()
        }

        fun showDialog(code: String, data: TuiGuangBean, confirmCallback: TuiGuangConfirm) {
            // When no foreground activity is available, nothing is inflated or shown and the
            // callback can never run.
            ForegroundManager.getInstance().getCurrentActivity()?.let { context ->
                val contentView =
                    (ComposeBaseApplication.context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                        R.layout.item_tuiguang_dialog,
                        null,
                        false
                    )
                // The builder takes the activity so the dialog belongs to its window, while the
                // layout itself is inflated through the application context.
                val builder = AlertDialog.Builder(context)
                // The head view gets the first character, so "Alice" shows "A" beside the full
                // name. With an empty name both views keep the layout's own text.
                if (!TextUtils.isEmpty(data.data.userName)) {
                    contentView.findViewById<VocTextView>(R.id.tv_head_name).text =
                        data.data.userName.substring(0, 1)
                    contentView.findViewById<VocTextView>(R.id.tv_name).text =
                        data.data.userName
                }
                contentView.findViewById<VocTextView>(R.id.tv_code).text = code
                contentView.findViewById<View>(R.id.btn_close).setOnClickListener {
                    dismissDialog(it)
                }
                // An already promoted user gets the gray image, a disabled button and no click
                // listener, which leaves only the close button.
                if (!data.data.isHasPromoted) {
                    contentView.findViewById<ImageView>(R.id.btn_confirm).isEnabled = true
                    contentView.findViewById<ImageView>(R.id.btn_confirm)
                        .setImageResource(R.mipmap.tuiguang_btn_bg)
                    contentView.findViewById<ImageView>(R.id.btn_confirm)
                        .setOnClickListener {
                            confirmAndDismiss(confirmCallback, it)
                        }
                } else {
                    contentView.findViewById<ImageView>(R.id.btn_confirm).isEnabled = false
                    contentView.findViewById<ImageView>(R.id.btn_confirm)
                        .setImageResource(R.mipmap.tuiguang_btn_bg_gray)
                }

                builder.setView(contentView)
                // The old dialog is dismissed before its reference is overwritten; otherwise it
                // would stay on screen with nothing left to dismiss it.
                currentDialog?.dismiss()
                currentDialog = builder.create()
                // A transparent window background, so only the inflated layout's own
                // background is visible.
                currentDialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                currentDialog?.show()
            }
        }
    }
}
