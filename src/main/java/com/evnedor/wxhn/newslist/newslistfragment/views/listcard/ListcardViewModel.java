package com.evnedor.wxhn.newslist.newslistfragment.views.listcard;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

import java.util.List;

/**
 * A card in a news list holding several news; type 28 is the 24-hour news card.
 */
public class ListcardViewModel extends BaseViewModel {
    public int type;
    public String title;
    public List<BaseViewModel> items;
}
