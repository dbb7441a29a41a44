package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * The outcome of a share, handed back to the page that asked for it.
 */
public class ShareResultEvent {
    public int result;

    public ShareResultEvent(int result) {
        this.result = result;
    }
}
