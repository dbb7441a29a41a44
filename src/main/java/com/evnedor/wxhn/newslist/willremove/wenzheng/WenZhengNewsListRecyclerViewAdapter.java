package com.evnedor.wxhn.newslist.willremove.wenzheng;

import android.graphics.Color;

import androidx.annotation.NonNull;

import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;

import com.evnedor.wxhn.newslist.basenewslist.BaseNewsListRecyclerViewAdapter;
import com.evnedor.wxhn.newslist.newslistfragment.views.news.NewsView;

import java.util.List;

/**
 * The WenZheng list's rows: the news rows among the first count rows are highlighted.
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

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder.itemView instanceof NewsView) {
            ((NewsView) holder.itemView).setTextColor(position < count ? Color.RED : Color.DKGRAY);
        }
    }
}
