/*
 * A banner news list whose rows come from its own adapter. A refresh event posted on the rx bus
 * reloads its view model. After each network response it updates that adapter's count and list.
 */
package com.evnedor.wxhn.newslist.willremove.wenzheng;

import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.mobile.common.rxbusevent.XZZRefreshEvent;

import com.evnedor.wxhn.newslist.basenewslist.BaseNewsListRecyclerViewAdapter;
import com.evnedor.wxhn.newslist.newslistwithbanner.NewsListWithBannerFragment;

import java.util.ArrayList;

public class WenZhengNewsListFragment extends NewsListWithBannerFragment {

    @Override
    public BaseNewsListRecyclerViewAdapter createAdapter() {
        return new WenZhengNewsListRecyclerViewAdapter(new ArrayList());
    }


    /**
     * Called through the rx bus for each XZZRefreshEvent once this object is registered.
     */
    @Subscribe
    public void onRefreshEvent(XZZRefreshEvent refreshEvent) {
        viewModel.refresh();
    }

    @Override
    public void onNetworkResponded(ArrayList result, boolean isLoadMore) {
        // The base handling runs first, so the adapter already holds the new result before
        // updateCount and refreshList. The casts rely on adapter being the instance built by
        // createAdapter.
        super.onNetworkResponded(result, isLoadMore);
        ((WenZhengNewsListRecyclerViewAdapter)adapter).updateCount(5);
        ((WenZhengNewsListRecyclerViewAdapter)adapter).refreshList();
    }

}
