package com.evnedor.wxhn.newslist.newslistwithbanner;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener;
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.composebase.mvvm.model.PagingResult;
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the rows of a news list across its pages: a first page replaces them, a later page adds
 * to them. Each answer, or failure, is posted to loaded.
 */
public class NewsListWithBannerViewModel extends ViewModel implements IBaseModelListener<List<BaseViewModel>> {
    protected NewsListWithBannerModel model;
    public final ArrayList<BaseViewModel> items = new ArrayList<>();
    public final MutableLiveData<PagingResult> loaded = new MutableLiveData<>();

    public NewsListWithBannerViewModel(SavedStateHandle savedStateHandle) {
    }

    /**
     * Makes the model of the params' column, once.
     */
    public void setParams(NewsListParams params) {
        if (model == null) {
            model = new NewsListWithBannerModel(params.columnId);
            model.register(this);
        }
    }

    public void refresh() {
        model.refresh();
    }

    public void loadNextPage() {
        model.loadNextPage();
    }

    @Override
    public void onLoadFinish(MvvmBaseModel model, List<BaseViewModel> data, PagingResult... pagingResult) {
        if (pagingResult[0].isFirstPage) {
            items.clear();
        }
        items.addAll(data);
        loaded.setValue(pagingResult[0]);
    }

    @Override
    public void onLoadFail(MvvmBaseModel model, List<BaseViewModel> data, PagingResult... pagingResult) {
        loaded.setValue(pagingResult[0]);
    }
}
