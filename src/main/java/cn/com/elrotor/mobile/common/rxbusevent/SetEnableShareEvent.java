package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * The page shows ("true") or hides ("false") the share button.
 */
public class SetEnableShareEvent {
    public String enable;

    public SetEnableShareEvent(String enable) {
        this.enable = enable;
    }
}
