/*
 * Shows the BenKe home list in a two-column grid, backed by BenKeHomeAdapter and a
 * BenKeHomeViewModel. Pull-to-refresh and the tips retry both call refresh, load-more calls
 * loadNextPage, and results come back through onNetworkResponded.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin.benke.home

import androidx.recyclerview.widget.GridLayoutManager
import cn.com.elrotor.mobile.base.mvvm.view.MvvmFragment
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.databinding.FragmentBenkeHomeBinding
import com.scwang.smartrefresh.layout.api.RefreshLayout

class BenKeHomeFragment : MvvmFragment() {
  var adapter: BenKeHomeAdapter = BenKeHomeAdapter()
  override val fragmentTag: String
    get() = "BenKeHomeFragment"

  override fun createViewModel()= BenKeHomeViewModel()

  override fun onViewCreated() {
    (viewDataBinding as FragmentBenkeHomeBinding).recyclerView.layoutManager = GridLayoutManager(context, 2)
    (viewDataBinding as FragmentBenkeHomeBinding).recyclerView.adapter = adapter
    (viewDataBinding as FragmentBenkeHomeBinding).refreshLayout.setOnRefreshListener { loadDataFromRefresh(it) }
    (viewDataBinding as FragmentBenkeHomeBinding).refreshLayout.setOnLoadMoreListener { loadDataFromLoadMore(it) }

    // The tips view is attached to the refresh layout, and its retry action calls refresh the same
    // way a pull does.
    initTips((viewDataBinding as FragmentBenkeHomeBinding).refreshLayout,{
      loadDataFromTips()
    },false)

  }


  private fun loadDataFromTips() {
    (viewModel as BenKeHomeViewModel).refresh()
  }
  private fun loadDataFromRefresh(layout: RefreshLayout) {
    (viewModel as BenKeHomeViewModel).refresh()
  }
  private fun loadDataFromLoadMore(layout:RefreshLayout) {
    (viewModel as BenKeHomeViewModel).loadNextPage()
  }

  /**
   * Both the refresh indicator and the load-more indicator are stopped on every response,
   * whichever one started the load.
   */
  override fun onNetworkResponded(sender: ArrayList<out Any>?, isDataUpdated: Boolean) {
     (viewDataBinding as FragmentBenkeHomeBinding).refreshLayout.finishRefresh()
    (viewDataBinding as FragmentBenkeHomeBinding).refreshLayout.finishLoadMore()
    // When isDataUpdated is false the list stays as it was. Otherwise sender replaces the whole
    // adapter list, and a sender that is not a List becomes null, which setItems ignores.
    if(isDataUpdated){
      showSuccess()
      adapter.setItems(sender as? List<BaseViewModel>)
    }
  }

  override val layoutId: Int
    get() = R.layout.fragment_benke_home
}
