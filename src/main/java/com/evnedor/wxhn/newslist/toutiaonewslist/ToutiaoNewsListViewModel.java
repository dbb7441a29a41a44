/*
 * Extends the banner news list view model to detect whether the set of news ids in the type 28
 * list card differs between successive first-page loads. The result is kept in newsChanged and
 * cardPosition, public fields the fragment reads to decide where an AI refresh press scrolls. The
 * result is also broadcast as an AiRefreshButtonUpdateEvent. lastNewsIdList carries the previous
 * load's ids, so comparisons begin only from the second first-page load that contains the card.
 */
package com.evnedor.wxhn.newslist.toutiaonewslist;

import android.util.Log;

import androidx.lifecycle.SavedStateHandle;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.composebase.mvvm.model.PagingResult;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.base.util.GsonUtils;
import cn.com.elrotor.mobile.common.rxbusevent.AiRefreshButtonUpdateEvent;

import com.evnedor.wxhn.newslist.newslistfragment.views.listcard.ListcardViewModel;
import com.evnedor.wxhn.newslist.newslistwithbanner.NewsListWithBannerModel;
import com.evnedor.wxhn.newslist.newslistwithbanner.NewsListWithBannerViewModel;

import java.util.ArrayList;
import java.util.List;

public class ToutiaoNewsListViewModel extends NewsListWithBannerViewModel {
    private static final String LOG_TAG = "ToutiaoNewsListVM";
    /**
     * Ids from the previous first-page load. The list stays empty until then, which suppresses the
     * change event on the first load.
     */
    private List<String> lastNewsIdList = new ArrayList<>();
    public boolean newsChanged = false;
    /**
     * Index of the type 28 card in the last first-page result list, or -1 until one has been seen.
     */
    public int cardPosition = -1;

    public ToutiaoNewsListViewModel(SavedStateHandle savedStateHandle) {
        super(savedStateHandle);
    }

    /**
     * Reads the model's loading flag; the fragment uses it to ignore refresh presses while a load
     * is running.
     */
    public boolean isLoadingData() {
        return model.isLoading();
    }

    @Override
    public void onLoadFinish(MvvmBaseModel lastModel, List lastResultList, PagingResult... pagingResult) {
        // The superclass processes the result first; the code below only reads the result list.
        super.onLoadFinish(lastModel, lastResultList, pagingResult);
        if (lastModel instanceof NewsListWithBannerModel) {
            // Only first-page results are compared; later pages leave the stored ids, the position
            // and the flag untouched.
            if (pagingResult[0].isFirstPage) { // 首页数据更新
                for (Object o : lastResultList) {
                    if (o instanceof ListcardViewModel) {
                        ListcardViewModel listcardViewModel = (ListcardViewModel) o;
                        // 24小时新闻卡片
                        if (listcardViewModel.type == 28) {
                            // indexOf matches by equals and returns the first match; this is the
                            // position the fragment scrolls to.
                            cardPosition = lastResultList.indexOf(o);
                            List<String> currentNewsIdList = new ArrayList<>();
                            for (BaseViewModel baseViewModel : listcardViewModel.items) {
                                currentNewsIdList.add(baseViewModel.router.newsId);
                            }
                            if (lastNewsIdList != null && lastNewsIdList.size() > 0) {
                                // 与上次两个news 列表进行对比
                                if (lastNewsIdList.size() == currentNewsIdList.size() && lastNewsIdList.retainAll(currentNewsIdList) == false) {
                                    newsChanged = false;
                                    Log.d(LOG_TAG, "24 hours news same as last time.");
                                } else {
                                    Log.d(LOG_TAG, "24 hours news had changed.");
                                    newsChanged = true;
                                    Log.d(LOG_TAG, "lastRenwenNewsIdList:" + GsonUtils.toJson(lastNewsIdList));
                                    Log.d(LOG_TAG, "rewenNewsIdList:" + GsonUtils.toJson(currentNewsIdList));
                                }
                                // Posted after every comparison, whether or not the ids changed,
                                // so the button reflects the latest outcome.
                                RxBus.getDefault().post(new AiRefreshButtonUpdateEvent(true, newsChanged));
                            }
                            // The current ids become the baseline for the next first-page load.
                            lastNewsIdList = currentNewsIdList;
                        }
                    }
                }
            }
        }
    }
}
