package cn.com.elrotor.mobile.common.views

import android.app.Activity
import android.content.Context
import android.view.View
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import com.lxj.xpopup.core.BasePopupView

/**
 * The privacy policy popup shown when the server has a newer policy version. Agreeing stores that
 * version as accepted; disagreeing closes the app's screens (the popup returns at the next start).
 */
class BenPopupView(context: Context, private val privacyPolicyVersion: Int) : BasePopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_privacy_policy

    override fun onCreate() {
        findViewById<View>(R.id.privacy_popup_agree)!!.setOnClickListener {
            SharedPreferencesTools.setPrivacyPolicyVersion(privacyPolicyVersion)
            dismiss()
        }
        findViewById<View>(R.id.privacy_popup_disagree)!!.setOnClickListener {
            dismiss()
            (context as Activity).finishAffinity()
        }
    }
}
