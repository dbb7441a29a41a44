package cn.com.elrotor.mobile.network.xhn

import android.net.Uri
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.utils.Tools
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit services of the app's server. The system property [SERVER_PROPERTY] (e.g.
 * http://127.0.0.1:8080/) replaces the base URL for every service, to reach the server stand-in.
 */
object TuiGuangApi {
    const val SERVER_PROPERTY = "xhn.server"
    private const val BASE_URL = "https://news.example/"
    private val client = OkHttpClient()

    private fun baseUrl(): String = System.getProperty(SERVER_PROPERTY) ?: BASE_URL

    /** Platform and user token, the params every request carries. */
    fun getParams(): MutableMap<String, String> =
        hashMapOf("platform" to "android", "token" to (SharedPreferencesTools.getString("oauth_token") ?: ""))

    /** getParams() plus the device id. */
    fun getCommonParams(): MutableMap<String, String> =
        getParams().apply { put("device_id", Tools.getDeviceId()) }

    /** A new service; its requests run on the io scheduler. */
    fun <T> createService(service: Class<T>): T = Retrofit.Builder()
        .baseUrl(baseUrl())
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .build()
        .create(service)

    /** Whether [url] is a page of the app's server: on its host or a subdomain of it. */
    @JvmStatic
    fun isServerPage(url: String?): Boolean {
        val host = Uri.parse(url ?: return false).host ?: return false
        val serverHost = Uri.parse(baseUrl()).host!!
        return host == serverHost || host.endsWith(".$serverHost")
    }

    fun <T> getService(service: Class<T>): T = createService(service)
}
