/*
 * Sends a video like request through a single static model and records the liked id in shared
 * preferences. The static listener receives the model's success and failure callbacks. The id is
 * saved right after zan returns, whatever the listener later receives.
 */
package com.evnedor.wxhn.newslist.home.utils;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener;
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.composebase.mvvm.model.PagingResult;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;

import com.evnedor.wxhn.newslist.home.views.video.zan.VideoZanModel;

public class VideoZanUtil {

    public static IBaseModelListener<BaseBean> listener = new IBaseModelListener<BaseBean>() {
        @Override
        public void onLoadFinish(MvvmBaseModel model, BaseBean data, PagingResult... pagingResult) {

        }

        @Override
        public void onLoadFail(MvvmBaseModel model, BaseBean data, PagingResult... pagingResult) {

            if (data != null) {
                data.toString();
            }
        }

    };

    /**
     * Static fields are set in textual order, so listener is already assigned when it is passed
     * here.
     */
    public static VideoZanModel zanModel = new VideoZanModel(listener);

    public static void zanVideo(String id) {
        zanModel.zan(id);
        SharedPreferencesTools.saveZanVideoId(id);
    }

}
