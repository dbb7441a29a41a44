/*
 * Hosts one news column backed by a ToutiaoNewsListViewModel and keeps an AI refresh button in
 * step with it through RxBus events. On resume, an active fragment whose params enable aiRefresh
 * re-posts the view model's newsChanged flag, so the button matches the stored state. When an
 * AiRefreshEvent arrives, the fragment either jumps to the card the view model marked as changed
 * or scrolls to the top and starts a pull refresh.
 */
package com.evnedor.wxhn.newslist.toutiaonewslist;

import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData;
import cn.com.elrotor.mobile.common.rxbusevent.AiRefreshButtonUpdateEvent;
import cn.com.elrotor.mobile.common.rxbusevent.AiRefreshEvent;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.basenewslist.BaseNewsListFragment;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 新湖南新闻页面
 */
public class ToutiaoNewsListFragment extends BaseNewsListFragment<ToutiaoNewsListViewModel> {

    @Override
    protected String getFragmentTag() {
        return "新湖南新闻页面" + (params != null ? params.name : "");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (params != null && isFragmentActive()) {
            if (params.aiRefresh) {
                if (viewModel != null) {
                    RxBus.getDefault().post(new AiRefreshButtonUpdateEvent(true, viewModel.newsChanged));
                    Log.d(getFragmentTag(),  "onResume:::" + params.name);
                }
            }
        }

    }

    @Override
    public ToutiaoNewsListViewModel createViewModel() {
        // The ViewModel is scoped to the activity and keyed by the params argument string plus the
        // city column key. Each column and city therefore keeps its own instance, with its own
        // newsChanged and lastNewsIdList state, across fragment recreation. getArguments must be
        // non-null here.
        return new ViewModelProvider(getActivity(), new SavedStateViewModelFactory(ComposeBaseApplication.application, getActivity(), getArguments()))
                .get(getArguments().getString("NewsListFragmentParams") + ChangeCityColumnLiveData.keyForORM(), ToutiaoNewsListViewModel.class);
    }

    @Subscribe
    public void onAiRefreshEvent(final AiRefreshEvent event) {
        if (!isFragmentActive()) {
            return;
        }
        // A load that is already running is not interrupted; the user only sees a toast.
        if (viewModel.isLoadingData()) {
            Toast.makeText(getContext(), R.string.refreshing_please_wait, Toast.LENGTH_SHORT).show();
            return;
        }
        // A changed card is shown once. The list scrolls to its recorded index, the flag is
        // cleared, and the button is told there is nothing new, so the next press falls through to
        // the refresh branch.
        if (viewModel.newsChanged) {
            ((LinearLayoutManager) viewDataBinding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(viewModel.cardPosition, 0);
            viewModel.newsChanged = false;
            RxBus.getDefault().post(new AiRefreshButtonUpdateEvent(true, false));
        } else {
            ((LinearLayoutManager) viewDataBinding.recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            // Any state other than None means the layout is mid-gesture or mid-refresh. A second
            // autoRefresh is skipped and the button is updated instead.
            if (viewDataBinding.refreshLayout.getState() != RefreshState.None) {
                Toast.makeText(getContext(), R.string.refreshing_please_wait, Toast.LENGTH_SHORT).show();
                RxBus.getDefault().post(new AiRefreshButtonUpdateEvent(true));
            } else {
                viewDataBinding.refreshLayout.autoRefresh();
            }
        }
    }
}
