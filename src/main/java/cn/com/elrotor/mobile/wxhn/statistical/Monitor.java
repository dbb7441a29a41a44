package cn.com.elrotor.mobile.wxhn.statistical;

import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Usage statistics: each event is logged and kept in memory, in order.
 */
public class Monitor {
    private static final String TAG = "Monitor";
    private static final Monitor instance = new Monitor();

    /** The events recorded so far: name and parameters. */
    private final List<Pair<String, Map<String, String>>> events = new ArrayList<>();

    public static Monitor getInstance() {
        return instance;
    }

    public void onEvent(String name, Map<String, String> params) {
        events.add(new Pair<>(name, params));
        Log.d(TAG, name + " " + params);
    }

    public List<Pair<String, Map<String, String>>> getEvents() {
        return events;
    }

    /**
     * The pairs as an event's parameters, in order; values as text.
     */
    @SafeVarargs
    public static Map<String, String> buildParams(Pair<String, ?>... params) {
        Map<String, String> map = new LinkedHashMap<>();
        for (Pair<String, ?> param : params) {
            map.put(param.first, String.valueOf(param.second));
        }
        return map;
    }
}
