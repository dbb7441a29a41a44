package cn.com.elrotor.mobile.common.livedata;

import androidx.lifecycle.MutableLiveData;

/**
 * The city column the user picked. Cached list data is kept per city: keyForORM() is the part of
 * the cache key that names it.
 */
public class ChangeCityColumnLiveData extends MutableLiveData<String> {
    private static final ChangeCityColumnLiveData instance = new ChangeCityColumnLiveData();

    public static ChangeCityColumnLiveData getInstance() {
        return instance;
    }

    /**
     * The picked city column, or "" while none was picked.
     */
    public static String keyForORM() {
        String city = instance.getValue();
        return city == null ? "" : city;
    }
}
