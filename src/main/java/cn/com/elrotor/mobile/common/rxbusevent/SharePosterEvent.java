package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * The page asks to share a poster made from this image.
 */
public class SharePosterEvent {
    public String posterImg;

    public SharePosterEvent(String posterImg) {
        this.posterImg = posterImg;
    }
}
