package cn.com.elrotor.mobile.common.utils;

public class DateUtil {

    /**
     * The current time in seconds since the epoch, as text.
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
