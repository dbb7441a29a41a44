/*
 * Supplies the banner list's view model, stored at activity scope with the params JSON as key.
 * Each distinct column gets its own model, which outlives this fragment's views.
 */
package com.evnedor.wxhn.newslist.newslistwithbanner;

import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;

import cn.com.elrotor.composebase.ComposeBaseApplication;

import com.evnedor.wxhn.newslist.basenewslist.BaseNewsListFragment;

/**
 * A news list whose first page starts with a banner.
 */
public class NewsListWithBannerFragment extends BaseNewsListFragment<NewsListWithBannerViewModel> {

    @Override
    protected String getFragmentTag() {
        // Before onCreate reads params, the tag is only the class name.
        return "NewsListWithBannerFragment" + (params != null ? params.name : "");
    }

    @Override
    public NewsListWithBannerViewModel createViewModel() {
        return new ViewModelProvider(getActivity(), new SavedStateViewModelFactory(ComposeBaseApplication.application, getActivity(), getArguments()))
                .get(getArguments().getString("NewsListFragmentParams"), NewsListWithBannerViewModel.class);
    }
}
