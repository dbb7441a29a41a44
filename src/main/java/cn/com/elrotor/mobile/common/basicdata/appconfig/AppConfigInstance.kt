/*
 * Holds the server's app config in a process-wide object. load() fetches it and parses the body
 * with Moshi into two views: the typed Data and a small AppConfig carrying the theme. It then
 * publishes the AR flag as Compose state, so composables reading arSwitch recompose when the
 * answer arrives. Until a success, the fields keep their null and 0 defaults.
 */
package cn.com.elrotor.mobile.common.basicdata.appconfig

import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.api.CommonApiInterface
import cn.com.elrotor.mobile.common.beans.xiangwen.Data
import cn.com.elrotor.mobile.common.beans.xiangwen.MoshiAppConfigBean
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.ResponseBody

/**
 * The app config from the server (MoshiAppConfigBean, read with Moshi), loaded at start.
 * arSwitch follows show_ar; themeIndex is the theme in use, 0 the default one.
 */
object AppConfigInstance {
    class AppConfig(val theme: String?)

    /**
     * KotlinJsonAdapterFactory lets Moshi build Kotlin classes such as AppConfig by reflection,
     * following constructor parameters and nullability.
     */
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    var appConfigData: Data? = null

    @JvmField
    var appConfig: AppConfig? = null
    val arSwitch = mutableStateOf(0)
    val themeIndex = mutableStateOf(0)

    fun load() {
        TuiGuangApi.getService(CommonApiInterface::class.java)
            .getAppConfig("v2", TuiGuangApi.getCommonParams())
            .subscribe(BaseObserver(null, object : MvvmNetworkObserver<ResponseBody> {
                override fun onSuccess(data: ResponseBody, isFromCache: Boolean) {
                    // The body is read once into a generic tree so it can be converted twice. A
                    // ResponseBody can only be consumed once, so a second string() call would
                    // fail.
                    val json = moshi.adapter(Any::class.java).fromJson(data.string())
                    appConfigData = moshi.adapter(MoshiAppConfigBean::class.java).fromJsonValue(json)?.data
                    // as? gives null instead of throwing ClassCastException when the root is not a
                    // JSON object.
                    appConfig = moshi.adapter(AppConfig::class.java).fromJsonValue((json as? Map<*, *>)?.get("data"))
                    // A missing config or showAr becomes 0, which ActionBarArComposable treats as
                    // off because it needs exactly 1.
                    arSwitch.value = appConfigData?.showAr ?: 0
                }

                // On failure nothing is changed, so values from an earlier success, or the
                // defaults, remain.
                override fun onFailure(e: ResponseThrowable) {}
            }))
    }
}
