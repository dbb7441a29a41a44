package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * The page shows ("true") or hides ("false") the web screen's top bar.
 */
public class WebEnableTopbarEvent {
    public String enable;

    public WebEnableTopbarEvent(String enable) {
        this.enable = enable;
    }
}
