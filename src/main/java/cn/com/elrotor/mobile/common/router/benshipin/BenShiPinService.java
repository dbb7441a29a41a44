/*
 * Declares calls that open a video, optionally with a view model, a live room or a home screen,
 * plus one that sets an app id.
 */
package cn.com.elrotor.mobile.common.router.benshipin;

import android.content.Context;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

public interface BenShiPinService {
    void openVideo(Context context, String videoId);

    void openVideoWithModel(Context context, String videoId, BaseViewModel vm);



    void openLiveRoom(Context context, String liveId);

    void openHome(Context context);

    void setAppId(String appId);


}
