package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * The page asks for this title in the web screen's top bar.
 */
public class SetWebTitleEvent {
    public String title;

    public SetWebTitleEvent(String title) {
        this.title = title;
    }
}
