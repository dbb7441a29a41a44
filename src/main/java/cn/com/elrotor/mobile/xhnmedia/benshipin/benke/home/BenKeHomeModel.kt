/*
 * Loads one page of the BenKe home and flattens it into a single list. The model is also its own
 * network observer, so the answer returns to onSuccess on the main thread.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin.benke.home

import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi
import cn.com.elrotor.mobile.xhnmedia.benshipin.benke.api.BenKeApiInterface
import cn.com.elrotor.mobile.xhnmedia.benshipin.benke.api.BenKeHomeBean

/**
 * The BenKe home's pages from the server: a page's recommendations, then its videos.
 */
class BenKeHomeModel : MvvmBaseModel<BenKeHomeBean, ArrayList<BaseViewModel>>(isPaging = true) {
    override suspend fun requestData() {
        // The current page number from the paging base class is added to the common params.
        val params = TuiGuangApi.getCommonParams().apply { put("page", page.toString()) }
        TuiGuangApi.getService(BenKeApiInterface::class.java).getBenKeHome("v2", params)
            .subscribe(BaseObserver(this, this))
    }

    override fun onSuccess(data: BenKeHomeBean, isFromCache: Boolean) {
        val items = ArrayList<BaseViewModel>()
        // Recommendations come before videos, and a null part is skipped. When both parts are null
        // or empty, the result is passed on as empty.
        data.data?.rec?.let { items.addAll(it) }
        data.data?.videos?.let { items.addAll(it) }
        notifyResultToListener(items, items.isEmpty(), data.hasMore)
    }
}
