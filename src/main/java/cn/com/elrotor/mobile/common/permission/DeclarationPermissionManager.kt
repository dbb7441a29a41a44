package cn.com.elrotor.mobile.common.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import cn.com.elrotor.mobile.common.utils.CommonTools

/**
 * Asks for runtime permissions through the activity and answers once the user has decided.
 */
object DeclarationPermissionManager {

    interface Callback {
        /** Every permission asked for is granted. */
        fun onGranted()

        /** At least one permission was refused. */
        fun onDenied() {}
    }

    @JvmStatic
    fun permissionsOf(vararg permissions: String): Array<String> = arrayOf(*permissions)

    /**
     * Answers at once when all [permissions] are granted; otherwise asks for them through the
     * activity behind [context], under the result key [key] (one request per key at a time).
     */
    @JvmStatic
    fun requestPermissions(context: Context, key: String, permissions: Array<String>, callback: Callback) {
        val granted = { permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED } }
        if (granted()) {
            callback.onGranted()
            return
        }
        val activity = CommonTools.getActivity(context) as ComponentActivity
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.RequestMultiplePermissions()) {
            launcher.unregister()
            if (granted()) callback.onGranted() else callback.onDenied()
        }
        launcher.launch(permissions)
    }
}
