/*
 * Fetches app info from the server each time the app comes to the foreground and applies it to
 * shared state. The object registers itself as a foreground listener on first use. A return to the
 * foreground calls load(), and requestData sends the request with this object handed to the
 * observer. onSuccess then sets the points popup flag, pointsUrl and appData. It may also post a
 * delayed privacy popup to the main thread.
 */
package cn.com.elrotor.mobile.common.appinfo

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.api.UserGrowApiInterface
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.AppPointsInfo
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointsinfo.UserPointsInfo
import cn.com.elrotor.mobile.common.basicdata.usergrow.todaysign.TodaySign
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.utils.Tools
import cn.com.elrotor.mobile.common.views.BenPopupView
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

object AppInfoManager : MvvmBaseModel<AppInfoBean, AppInfoBean>(
    spName = "app_info_pref_key",
    coroutineScope = ForegroundManager.getInstance().lifecycleScope
), ForegroundManager.Listener {
    const val tag = "tag_appinfo_manager"
    /**
     * Compose state, so UI that reads it recomposes when onSuccess sets it; it is true only when
     * isPoints equals 1.
     */
    val popupVisible = mutableStateOf(false)

    /**
     * Reset to empty whenever a response lacks pointsUrl.
     */
    var pointsUrl = ""
    /**
     * Replaced only by non-null response data, so a response without data keeps the previous
     * value.
     */
    var appData = AppInfoBean.DataBean()

    init {
        // Registering in init means the first access to the object starts the foreground
        // callbacks.
        ForegroundManager.getInstance().addListener(this)
    }

    fun isPopupVisible(): Boolean {
        return popupVisible.value
    }

    /**
     * Kept so showPrivacyPopup can see whether the last popup is still attached.
     */
    private var privacyPopup: BasePopupView? = null

    fun showPrivacyPopup(privacyPolicyVersion: Int) {
        // One popup at a time: an answer that comes while it still shows adds none
        if (privacyPopup?.isAttachedToWindow == true) return
        // The popup is built on whichever activity is in front when the delayed call runs.
        val activity = ForegroundManager.getInstance().currentActivity

        // The privacy popup can't be dismissed by the back key or by a touch outside
        XPopup.Builder(activity)
            .isViewMode(true)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(
                BenPopupView(ForegroundManager.getInstance().currentActivity, privacyPolicyVersion)
            )
            .also { privacyPopup = it }
            .show()
    }

    override fun onSuccess(bean: AppInfoBean?, isFromCache: Boolean) {
        // A null bean, null data or any other isPoints value hides the popup.
        popupVisible.value =
            bean?.data?.isPoints == 1
        if (popupVisible.value) {
            // The three points loads start only when points are enabled.
            AppPointsInfo.load()
            UserPointsInfo.load()
            TodaySign.load()
        }
        pointsUrl = bean?.data?.pointsUrl ?: ""

        if (bean?.data != null) {
            appData = bean.data
            if (SharedPreferencesTools.isFirstInstall()) {
                // First launch: the current policy version counts as accepted
                SharedPreferencesTools.setPrivacyPolicyVersion(appData.privacyPolicyVersion)
                SharedPreferencesTools.setFirstInstall(false)
            } else {
                // The server has a newer privacy policy than the accepted one
                if (appData.privacyPolicyVersion > 0 && appData.privacyPolicyVersion > SharedPreferencesTools.getPrivacyPolicyVersion()
                ) {
                    // The lambda reads appData when it runs, so a newer response within that
                    // second decides the version shown on the UI thread.
                    Handler(Looper.getMainLooper()).postDelayed({
                        showPrivacyPopup(appData.privacyPolicyVersion)
                    }, 1000)
                }
            }
        }
    }

    override fun onError(e: ResponseThrowable?) {
    }

    override fun onBecameBackground() {

    }

    override fun onBecameForeground() {
        load()
    }

    override suspend fun requestData() {
        // When requests are disabled, nothing is sent and the current state stays as it is.
        if (!Tools.isRequestDisabled()) {
            val params = TuiGuangApi.getCommonParams()
            TuiGuangApi.createService(UserGrowApiInterface::class.java)
                .getAppInfo("v2", params)
                .subscribe(BaseObserver(null, this))
        }
    }
}
