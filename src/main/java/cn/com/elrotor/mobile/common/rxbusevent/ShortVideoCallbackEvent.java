package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * A short video the page asked for is ready.
 */
public class ShortVideoCallbackEvent {
    public String videoUrl;
    public String coverUrl;

    public ShortVideoCallbackEvent(String videoUrl, String coverUrl) {
        this.videoUrl = videoUrl;
        this.coverUrl = coverUrl;
    }
}
