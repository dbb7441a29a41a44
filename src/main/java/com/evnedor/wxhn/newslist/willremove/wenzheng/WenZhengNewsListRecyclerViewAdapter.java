package com.evnedor.wxhn.newslist.willremove.wenzheng;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

import com.evnedor.wxhn.newslist.basenewslist.BaseNewsListRecyclerViewAdapter;

import java.util.List;

/**
 * The WenZheng list's rows, with the count the list sets after each answer.
 */
public class WenZhengNewsListRecyclerViewAdapter extends BaseNewsListRecyclerViewAdapter {
    public int count;

    public WenZhengNewsListRecyclerViewAdapter(List<BaseViewModel> items) {
        super(items);
    }

    public void updateCount(int count) {
        this.count = count;
    }

    public void refreshList() {
        notifyDataSetChanged();
    }
}
