package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * The page asks for this status bar: drawn over (fullScreen), with dark icons (darkFont), in this
 * colour.
 */
public class WebImmersedStatusbarEvent {
    public boolean fullScreen;
    public boolean darkFont;
    public String color;

    public WebImmersedStatusbarEvent(boolean fullScreen, boolean darkFont, String color) {
        this.fullScreen = fullScreen;
        this.darkFont = darkFont;
        this.color = color;
    }
}
