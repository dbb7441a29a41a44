package com.evnedor.wxhn.newslist.basenewslist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.base.util.GsonUtils;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.FragmentNewsListBinding;
import com.evnedor.wxhn.newslist.newslistwithbanner.NewsListWithBannerViewModel;

import java.util.ArrayList;

/**
 * A news list: the column its arguments name ("NewsListFragmentParams", the params as JSON),
 * loaded by the view model the subclass creates, refreshed by a pull down and paged by a pull up.
 * The @Subscribe methods of a subclass hear RxBus while the view exists.
 */
public abstract class BaseNewsListFragment<VM extends NewsListWithBannerViewModel> extends Fragment {
    protected NewsListParams params;
    protected VM viewModel;
    protected FragmentNewsListBinding viewDataBinding;
    protected BaseNewsListRecyclerViewAdapter adapter;

    public abstract VM createViewModel();

    protected abstract String getFragmentTag();

    public BaseNewsListRecyclerViewAdapter createAdapter() {
        return new BaseNewsListRecyclerViewAdapter(new ArrayList());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = GsonUtils.fromJson(getArguments().getString("NewsListFragmentParams"), NewsListParams.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_news_list, container, false);
        return viewDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        viewModel = createViewModel();
        viewModel.setParams(params);
        adapter = createAdapter();
        viewDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        viewDataBinding.recyclerView.setAdapter(adapter);
        viewDataBinding.refreshLayout.setOnRefreshListener(layout -> viewModel.refresh());
        viewDataBinding.refreshLayout.setOnLoadMoreListener(layout -> viewModel.loadNextPage());
        viewModel.loaded.observe(getViewLifecycleOwner(), result -> onNetworkResponded(viewModel.items, !result.isFirstPage));
        // A model kept from an earlier view has its rows already; a new one loads the first page.
        if (viewModel.items.isEmpty()) {
            viewDataBinding.refreshLayout.autoRefresh();
        }
        RxBus.getDefault().register(this);
    }

    /**
     * Ends the pull that asked for the page and shows all rows loaded so far.
     */
    public void onNetworkResponded(ArrayList result, boolean isLoadMore) {
        if (isLoadMore) {
            viewDataBinding.refreshLayout.finishLoadMore();
        } else {
            viewDataBinding.refreshLayout.finishRefresh();
        }
        adapter.setItems(new ArrayList<>(result));
        adapter.notifyDataSetChanged();
    }

    /**
     * Whether this list is the one the user sees now.
     */
    protected boolean isFragmentActive() {
        return isResumed() && !isHidden();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unRegister(this);
    }
}
