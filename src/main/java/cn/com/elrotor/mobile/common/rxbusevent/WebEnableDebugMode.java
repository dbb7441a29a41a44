package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * The page turns the web console overlay on.
 */
public class WebEnableDebugMode {
    public boolean enable;

    public WebEnableDebugMode(boolean enable) {
        this.enable = enable;
    }
}
