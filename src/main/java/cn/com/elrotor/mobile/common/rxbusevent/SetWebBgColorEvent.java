package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * The page asks for this top bar colour ("#rrggbb").
 */
public class SetWebBgColorEvent {
    public String color;

    public SetWebBgColorEvent(String color) {
        this.color = color;
    }
}
