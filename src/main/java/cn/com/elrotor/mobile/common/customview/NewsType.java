package cn.com.elrotor.mobile.common.customview;

/**
 * The kind of a news item, passed to the news detail screen.
 */
public enum NewsType {
}
