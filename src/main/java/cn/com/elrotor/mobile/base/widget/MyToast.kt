/*
 * Wraps Toast.makeText with LENGTH_SHORT. The one-argument show forwards to the two-argument one,
 * which is where the toast is built.
 */
package cn.com.elrotor.mobile.base.widget

import android.content.Context
import android.widget.Toast
import cn.com.elrotor.composebase.ComposeBaseApplication

/**
 * Short toasts. Without a context the application's is used.
 */
object MyToast {
    fun show(msg: String?) {
        show(ComposeBaseApplication.appContext, msg)
    }

    @JvmStatic
    fun show(context: Context?, msg: String?) {
        Toast.makeText(context ?: ComposeBaseApplication.appContext, msg, Toast.LENGTH_SHORT).show()
    }
}
