/*
 * Declares analytics calls: general and push setup with a Context, event logging with String
 * parameter maps (optionally with an int value), and page-start tracking.
 */
package cn.com.elrotor.mobile.common.router.umeng;

import android.content.Context;
import android.util.Pair;

import java.util.Map;

/**
 * @Description:
 * 友盟统计自动化服务类
 */
public interface IUmengAutoService {

    void init(Context context);
    void initPush(Context context);
    void onEvent(String event, Map<String, String> params);
    void onEventWithValue(String event, Map<String, String> params, int value);
    void onPageStart(String pageName);

    /**
     * Takes varargs key/value pairs with Object values and returns the String map that onEvent and
     * onEventWithValue accept.
     */
    Map<String, String> buildEventParams(Pair<String, Object>... params);
}
