package cn.com.elrotor.mobile.base.util;

import android.util.Log;

/**
 * Short log calls. A null message is logged as "null" rather than thrown on.
 */
public class Logcat {
    private static final String TAG = "Logcat";

    public static void D(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void D(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void E(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void Log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
