/*
 * Sets up the status bar through ImmersedStatusbarUtils, requests window content transitions, and
 * then sets Compose content wrapped in XhnTheme.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity

import android.os.Bundle
import android.view.Window
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import cn.com.elrotor.composebase.theme.XhnTheme
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils

class GovDeptActivityKt : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The second argument is passed as true, and this call runs before the Compose content is
        // set.
        ImmersedStatusbarUtils.initAfterSetContentView(this, true)
        //设置是否允许过度动画
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)

        setContent {
            XhnTheme {

            }
        }
    }

}
