package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * The page asks to share a picture of the whole page.
 */
public class LongPicEvent {
}
