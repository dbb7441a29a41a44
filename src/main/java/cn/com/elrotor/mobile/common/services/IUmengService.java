package cn.com.elrotor.mobile.common.services;

import android.content.Context;

/**
 * Opens links that come from outside the current screen (promo codes, pushes).
 */
public interface IUmengService {

    void openUrl(Context context, String url);
}
