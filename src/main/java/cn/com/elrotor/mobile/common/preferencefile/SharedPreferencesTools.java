package cn.com.elrotor.mobile.common.preferencefile;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.elrotor.composebase.ComposeBaseApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's settings and small saved state, in the app's default SharedPreferences
 * (&lt;package&gt;_preferences).
 */
public class SharedPreferencesTools {

    private static SharedPreferences prefs() {
        Context context = ComposeBaseApplication.appContext;
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * A field of the signed-in user (uid, nickname, oauth_token, photo, dateline, mobile), or "".
     */
    public static String getUserInfo(String key) {
        return prefs().getString(key, "");
    }

    /**
     * Signed in while a user token is stored.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getString("oauth_token"));
    }

    public static boolean isFirstInstall() {
        return prefs().getBoolean("first_install", true);
    }

    public static void setFirstInstall(boolean firstInstall) {
        prefs().edit().putBoolean("first_install", firstInstall).apply();
    }

    /**
     * The privacy policy version the user accepted; 0 before any.
     */
    public static int getPrivacyPolicyVersion() {
        return prefs().getInt("privacy_policy_version", 0);
    }

    public static void setPrivacyPolicyVersion(int version) {
        prefs().edit().putInt("privacy_policy_version", version).apply();
    }

    /**
     * Start of the current step reading period; 0 when none was stored.
     */
    public static Long getStepBeginTime() {
        return prefs().getLong("step_begin_time", 0);
    }

    public static void setStepBeginTime(long time) {
        prefs().edit().putLong("step_begin_time", time).apply();
    }

    /**
     * End of the current step reading period; 0 while it runs.
     */
    public static Long getStepEndTime() {
        return prefs().getLong("step_end_time", 0);
    }

    public static void setStepEndTime(long time) {
        prefs().edit().putLong("step_end_time", time).apply();
    }

    /**
     * The step counter's value when the period began.
     */
    public static int getStartStepCount() {
        return prefs().getInt("start_step_count", 0);
    }

    public static void setStartStepCount(int count) {
        prefs().edit().putInt("start_step_count", count).apply();
    }

    /**
     * The step counter's latest value in the period.
     */
    public static int getTotalStepCount() {
        return prefs().getInt("total_step_count", 0);
    }

    public static void setTotalStepCount(int count) {
        prefs().edit().putInt("total_step_count", count).apply();
    }

    /**
     * Whether the video with this id was liked on this device.
     */
    public static boolean getZanStatus(String id) {
        return prefs().getStringSet("zan_video_ids", new HashSet<String>()).contains(id);
    }

    public static void saveZanStatus(String id) {
        Set<String> ids = new HashSet<>(prefs().getStringSet("zan_video_ids", new HashSet<String>()));
        ids.add(id);
        prefs().edit().putStringSet("zan_video_ids", ids).apply();
    }

    /**
     * Keeps the id of a video whose like was sent.
     */
    public static void saveZanVideoId(String id) {
        saveZanStatus(id);
    }

    /**
     * When the notification tips dialog last showed, in milliseconds; 0 before the first time.
     */
    public static long getLastNotificationTipsTime() {
        return prefs().getLong("last_notification_tips_time", 0);
    }

    public static void saveNotificationTipsTime() {
        prefs().edit().putLong("last_notification_tips_time", System.currentTimeMillis()).apply();
    }
}
