/*
 * Shows a dialog asking the user to turn on notifications, at most once every two days, and only
 * while notifications are off for the app. The time of the last prompt is kept through
 * SharedPreferencesTools and is saved before the dialog is built. The confirm button opens the
 * system notification settings for this package, and the close area only dismisses. When the app
 * config theme is "gray", the dialog view is rendered with zero saturation.
 */
package cn.com.elrotor.mobile.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.core.app.NotificationManagerCompat;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.utils.SaturationUtil;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;

/**
 * 通知权限未开启时的提示弹窗
 */
public  final class NotificationTipsDialog {

    /**
     * 提示间隔——2天
     */
    public static final int INTERVAL_MILLIS = 1000 * 60 * 60 * 24 * 2;

    /**
     * Returns without doing anything when notifications are enabled or when the last prompt was
     * less than INTERVAL_MILLIS (172,800,000 ms) ago; otherwise it records the time and shows the
     * dialog.
     */
    public static void showNotificationTips(final Activity activity) {
        // The enabled check uses the application context, so it reflects the whole app rather than
        // the calling activity.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(ComposeBaseApplication.appContext);
        if (notificationManagerCompat.areNotificationsEnabled()) {
            //允许通知直接返回
            return;
        }
        //当前时间-上次提示时间>间隔，则提示
        if (System.currentTimeMillis()-SharedPreferencesTools.getLastNotificationTipsTime()>INTERVAL_MILLIS){
            // The time is stored before show(), so a prompt counts even if the user closes it at
            // once; the next one can come only two days later.
            SharedPreferencesTools.saveNotificationTipsTime();
            final Dialog dialog = new Dialog(activity, R.style.base_dialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_notification_check, null);
            dialog.setContentView(view);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setLayout(activity.getResources().getDimensionPixelOffset(R.dimen.x222), activity.getResources().getDimensionPixelOffset(R.dimen.x289));
            // With cancel disabled, back presses and outside taps do nothing, and the dialog
            // closes only through its two buttons.
            dialog.setCancelable(false);

            view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent();
                    // Above API 25 the settings screen reads the package from the standard
                    // APP_PACKAGE extra; older versions get the "app_package" and "app_uid" extras
                    // instead, under the same action.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                        mIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        mIntent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                    } else {
                        mIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        mIntent.putExtra("app_package", activity.getPackageName());
                        mIntent.putExtra("app_uid", activity.getApplicationInfo().uid);
                    }
                    activity.startActivity(mIntent);
                    // The dialog is dismissed after the settings screen is started, so it is not
                    // showing when the user returns.
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.ll_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // With no app config the theme stays empty, which is not "gray", so saturation is 1.0
            // and the view keeps full color.
            String themeName="";
            if (AppConfigInstance.appConfig!=null){
                themeName=AppConfigInstance.appConfig.getTheme();
            }
            SaturationUtil.setSaturation(view,"gray".equalsIgnoreCase(themeName)?0.0F:1.0F);
            dialog.show();
        }
    }


}
