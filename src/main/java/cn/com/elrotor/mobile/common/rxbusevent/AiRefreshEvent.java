package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * The AI refresh button was tapped.
 */
public class AiRefreshEvent {
}
