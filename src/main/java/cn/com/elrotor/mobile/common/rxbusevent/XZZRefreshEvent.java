package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * The WenZheng list should reload.
 */
public class XZZRefreshEvent {
}
