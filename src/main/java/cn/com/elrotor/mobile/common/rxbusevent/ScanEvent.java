package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * The text a code scan read.
 */
public class ScanEvent {
    public String result;

    public ScanEvent(String result) {
        this.result = result;
    }
}
