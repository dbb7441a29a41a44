/*
 * Declares message operations: opening notification settings, message lists and details, binding
 * count and red-dot TextViews, refreshing, clearing and marking all read, with several taking a
 * needLogin string.
 */
package cn.com.elrotor.mobile.common.router.xhnmessage

import android.content.Context
import android.widget.TextView

interface IMessageService {
    companion object {
        var dontPromptNotificationPrefKey = "dont_prompt_notification_pref_key"
        @JvmStatic
        fun reset() {
        }
    }

    fun openNotificationSettings(needLogin: String)

    fun bindMessageViews(context: Context?, mMessageNumTv: TextView?, mMessageRedDot: TextView?)

    fun openMessageList(title: String, messageTypeId: String, needLogin: String)

    fun openMessageDetail(needLogin:String)
    fun refreshMessages()

    fun checkLogin(needLogin: String)

    fun clearMessages()

    fun markAllRead()
}
