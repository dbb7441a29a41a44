/*
 * Maps each row model to a view type by its class, creates the matching custom view and binds the
 * model to it through BaseViewHolder. The list is held by reference. setItems swaps it, and the
 * caller must notify, as BaseNewsListFragment does after each page.
 */
package com.evnedor.wxhn.newslist.basenewslist;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;

import com.evnedor.wxhn.newslist.newslistfragment.views.banner.BannerView;
import com.evnedor.wxhn.newslist.newslistfragment.views.banner.BannerViewModel;
import com.evnedor.wxhn.newslist.newslistfragment.views.listcard.ListcardView;
import com.evnedor.wxhn.newslist.newslistfragment.views.listcard.ListcardViewModel;
import com.evnedor.wxhn.newslist.newslistfragment.views.news.NewsView;

import java.util.List;

/**
 * The rows of a news list: the banner, list cards and news rows, each shown by its view.
 */
public class BaseNewsListRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int VIEW_TYPE_NEWS = 0;
    private static final int VIEW_TYPE_BANNER = 1;
    private static final int VIEW_TYPE_LISTCARD = 2;

    protected List<BaseViewModel> items;

    /**
     * The list isn't copied, so later changes to it show at the next notify.
     */
    public BaseNewsListRecyclerViewAdapter(List<BaseViewModel> items) {
        this.items = items;
    }

    /**
     * Replaces the rows without notifying.
     */
    public void setItems(List<BaseViewModel> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Banner is checked first, then list card. Any other model, a plain BaseViewModel
        // included, shows as a news row.
        if (items.get(position) instanceof BannerViewModel) {
            return VIEW_TYPE_BANNER;
        }
        if (items.get(position) instanceof ListcardViewModel) {
            return VIEW_TYPE_LISTCARD;
        }
        return VIEW_TYPE_NEWS;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type gets its own view class, so a recycled holder is only bound to models of the
        // type it was made for.
        if (viewType == VIEW_TYPE_BANNER) {
            return new BaseViewHolder(new BannerView(parent.getContext()));
        }
        if (viewType == VIEW_TYPE_LISTCARD) {
            return new BaseViewHolder(new ListcardView(parent.getContext()));
        }
        return new BaseViewHolder(new NewsView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
