package cn.com.elrotor.composebase

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.core.content.pm.PackageInfoCompat
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.appinfo.AppInfoManager
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.tuiguang.TuiGuangManager

/**
 * The app's application. onCreate fills the statics below from the app's resources and manifest,
 * follows the activities with ForegroundManager, registers the foreground handlers (each checks or
 * loads once now, and again on every return to the foreground) and loads the app config.
 */
open class ComposeBaseApplication : Application() {

    /** True when the manifest marks the app debuggable. */
    fun isDebug(): Boolean = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    override fun onCreate() {
        super.onCreate()
        application = this
        appContext = applicationContext
        context = applicationContext
        appName = getString(R.string.app_name)
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        versionName = packageInfo.versionName ?: ""
        versionCode = PackageInfoCompat.getLongVersionCode(packageInfo).toInt()

        ForegroundManager.getInstance().start(this)
        TuiGuangManager.register()
        AppInfoManager.load()
        AppConfigInstance.load()
    }

    companion object {
        @JvmField var application: ComposeBaseApplication? = null
        @JvmField var appContext: Context? = null
        @JvmField var context: Context? = null
        @JvmField var appName: String = ""
        @JvmField var versionName: String = ""
        @JvmField var versionCode: Int = 0

        /** This is a county app, not the main app: favourites go to the local database. */
        @JvmField var isMainApp = false

        /** Leaves the "cloud-<app_ua_key>-" part out of the web view's user agent. */
        @JvmField var disableCloudUa = false

        /** Whether the AR icon may start the AR app. */
        @JvmField var isArEnabled = true
    }
}
