package cn.com.elrotor.mobile.xhnmedia.benshipin.benke.home

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel
import cn.com.elrotor.mobile.base.util.GsonUtils
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/**
 * The BenKe home's items: refresh() loads the first page again in their place, loadNextPage() adds
 * the next page. Every answer reaches the fragment with all items and whether they changed.
 */
class BenKeHomeViewModel : MvvmBaseViewModel(), IBaseModelListener<ArrayList<BaseViewModel>> {
    private val model = BenKeHomeModel()
    private var items = ArrayList<BaseViewModel>()

    init {
        model.register(this)
    }

    override fun refresh() = model.refresh()

    fun loadNextPage() = model.loadNextPage()

    override fun onLoadFinish(model: MvvmBaseModel<*, *>?, data: ArrayList<BaseViewModel>?, vararg pagingResult: PagingResult) {
        val newItems = if (pagingResult[0].isFirstPage) ArrayList() else ArrayList(items)
        newItems.addAll(data!!)
        val isDataUpdated = GsonUtils.toJson(newItems) != GsonUtils.toJson(items)
        items = newItems
        listener?.onNetworkResponded(items, isDataUpdated)
    }

    override fun onLoadFail(model: MvvmBaseModel<*, *>?, data: ArrayList<BaseViewModel>?, vararg pagingResult: PagingResult) {
        listener?.onNetworkFailed(null)
    }
}
