package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * The favourites changed: favourite lists reload.
 */
public class FavoritesEvent {
}
