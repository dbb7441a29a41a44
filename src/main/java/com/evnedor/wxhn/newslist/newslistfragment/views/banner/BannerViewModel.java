package com.evnedor.wxhn.newslist.newslistfragment.views.banner;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

import java.util.List;

/**
 * The banner at the top of a news list's first page: the news it shows.
 */
public class BannerViewModel extends BaseViewModel {
    public List<BaseViewModel> items;
}
