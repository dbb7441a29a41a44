/*
 * Draws a clickable AR icon, 15 units square, in the action bar. It is shown only when the theme
 * index is non-negative and the AR switch equals 1. The image comes from a derived state: the
 * theme config's iconHeadAr URL when it is non-empty, otherwise an empty string that selects the
 * bundled drawable. A click does something only if AR is enabled and the click is not a fast
 * repeat. It launches a fixed external activity, and if that throws, it hands off to the update
 * service's AR download.
 */
package cn.com.elrotor.mobile.common.actionbar.composables

import android.app.Activity
import android.content.Intent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.common.utils.Tools

import coil.compose.AsyncImage

@Composable
fun ActionBarArComposable() {
    // Themed AR icon url, or "" to fall back to the bundled drawable
    val themeArIconUrl = remember {
        // derivedStateOf recomputes only when snapshot state read inside it changes; reading plain
        // fields does not trigger a recompute.
        derivedStateOf {
            if (AppConfigInstance.themeIndex.value >= 0){
                if (AppConfigInstance.appConfigData?.newsTopBg?.iconHeadAr?.isNotEmpty() == true){
                    AppConfigInstance.appConfigData?.newsTopBg?.iconHeadAr
                }else{
                    ""
                }
            }else{
                ""
            }
        }
    }
    val context = LocalContext.current
    // This is the same non-negative theme check as in the derived state; with a negative index
    // nothing is composed at all.
    if (AppConfigInstance.themeIndex.value >= 0) {
        if (AppConfigInstance.arSwitch.value == 1){
            AsyncImage(
                model = if (themeArIconUrl.value == "") cn.com.elrotor.mobile.common.R.drawable.ic_ar_scan_svg else themeArIconUrl.value,
                contentDescription = stringResource(id = cn.com.elrotor.mobile.common.R.string.search_text),
                modifier = Modifier
                    .width(dimenDp(15))
                    .height(dimenDp(15))
                    .clickable {
                        // Both conditions must hold; a click while AR is disabled does nothing.
                        if (ComposeBaseApplication.isArEnabled && !Tools.isFastClick()) {
                            try {
                                val intent = Intent(Intent.ACTION_MAIN)
                                intent.setClassName(
                                    "com.unity.ar",
                                    "com.unity.ar.UnityArInitActivity"
                                )
                                // The new-task flag is needed because the start below uses the
                                // application context rather than an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                ComposeBaseApplication.appContext!!.startActivity(intent)
                            } catch (e: Exception) {
                                // AR app could not be launched; let the update service handle it
                                SPIInstance.updateAppService!!.startArDownload(context as Activity )
                            }
                        }
                    },
            )
        }
    }
}
