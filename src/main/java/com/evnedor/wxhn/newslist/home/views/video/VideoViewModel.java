package com.evnedor.wxhn.newslist.home.views.video;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

/**
 * A video of a list: its id, cover, title and like count ("" when none was counted).
 */
public class VideoViewModel extends BaseViewModel {
    public String news_id = "";
    public String title = "";
    public String pic = "";
    public String zanCount = "";
}
