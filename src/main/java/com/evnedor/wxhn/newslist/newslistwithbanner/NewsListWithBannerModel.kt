/*
 * Requests one page of a column's news, 10 at a time, and turns the answer into row models. A
 * banner that isn't empty becomes one BannerViewModel at the top. Each list item with items
 * becomes a ListcardViewModel, and the rest become plain BaseViewModels with id and title in their
 * router. The rows, whether they are empty and the server's hasMore go to notifyResultToListener.
 */
package com.evnedor.wxhn.newslist.newslistwithbanner

import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi
import com.evnedor.wxhn.newslist.api.NewsItem
import com.evnedor.wxhn.newslist.api.NewsListApiInterface
import com.evnedor.wxhn.newslist.api.NewsListBean
import com.evnedor.wxhn.newslist.newslistfragment.views.banner.BannerViewModel
import com.evnedor.wxhn.newslist.newslistfragment.views.listcard.ListcardViewModel

/**
 * The pages of one news column. The first page starts with the banner; a card in the list
 * becomes a ListcardViewModel, every other item a news row.
 */
class NewsListWithBannerModel(private val columnId: Int) :
    MvvmBaseModel<NewsListBean, MutableList<BaseViewModel>>(true) {

    override suspend fun requestData() {
        val params = TuiGuangApi.getCommonParams()
        params["column"] = columnId.toString()
        params["page"] = page.toString()
        params["size"] = "10"
        TuiGuangApi.getService(NewsListApiInterface::class.java).getNewsList("v2", params)
            .subscribe(BaseObserver(this, this))
    }

    override fun onSuccess(data: NewsListBean, isFromCache: Boolean) {
        val list = ArrayList<BaseViewModel>()
        val banner = data.data?.banner
        // A null or empty banner adds nothing. The check runs on every page, not only the first.
        if (!banner.isNullOrEmpty()) {
            list.add(BannerViewModel().apply { items = banner.map { toViewModel(it) } })
        }
        data.data?.list?.forEach {
            // A card is chosen by items being non-null, not by type. An empty items list still
            // makes a card that shows only its title.
            list.add(if (it.items != null) ListcardViewModel().apply {
                type = it.type
                title = it.title
                items = it.items!!.map { item -> toViewModel(item) }
            } else toViewModel(it))
        }
        notifyResultToListener(list, list.isEmpty(), data.hasMore)
    }

    private fun toViewModel(item: NewsItem) = BaseViewModel().apply {
        router.newsId = item.id
        router.title = item.title
    }
}
