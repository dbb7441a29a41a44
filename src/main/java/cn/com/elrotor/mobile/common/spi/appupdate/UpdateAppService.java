package cn.com.elrotor.mobile.common.spi.appupdate;

import android.app.Activity;

/**
 * Downloads and installs apps: the AR app when it is missing.
 */
public interface UpdateAppService {

    void startArDownload(Activity activity);
}
