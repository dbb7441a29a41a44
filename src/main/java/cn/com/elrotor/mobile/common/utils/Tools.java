package cn.com.elrotor.mobile.common.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.TextUtils;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;

import java.util.UUID;

public class Tools {

    /** Clicks closer together than this count as one. */
    private static final long FAST_CLICK_MILLIS = 1000;

    private static long lastClickTime;

    /**
     * This install's id: made once and kept in the app's preferences.
     */
    public static String getDeviceId() {
        String deviceId = SharedPreferencesTools.getString("device_id");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            SharedPreferencesTools.putString("device_id", deviceId);
        }
        return deviceId;
    }

    /** Whether the background loads (app info) are off; nothing in this app turns them off. */
    public static boolean isRequestDisabled() {
        return false;
    }

    /**
     * True when the previous accepted click was less than a second ago; otherwise the click is
     * accepted and its time kept.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < FAST_CLICK_MILLIS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Whether the device has a step counter sensor.
     */
    public static boolean hasStepSensor(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null;
    }

    /**
     * The last part of the web view's user agent: the app's version.
     */
    public static String getUaSuffix() {
        return ComposeBaseApplication.versionName;
    }
}
