package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * Updates the AI refresh button: shown, and whether the 24-hour news changed since the last look.
 */
public class AiRefreshButtonUpdateEvent {
    public boolean show;
    public boolean newsChanged;

    public AiRefreshButtonUpdateEvent(boolean show) {
        this.show = show;
    }

    public AiRefreshButtonUpdateEvent(boolean show, boolean newsChanged) {
        this.show = show;
        this.newsChanged = newsChanged;
    }
}
