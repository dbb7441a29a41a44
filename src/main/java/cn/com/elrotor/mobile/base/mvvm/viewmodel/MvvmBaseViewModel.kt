package cn.com.elrotor.mobile.base.mvvm.viewmodel

import cn.com.elrotor.mobile.base.mvvm.view.MvvmFragment

/**
 * The view model a MvvmFragment creates. The fragment makes itself the listener before it asks for
 * the first page with refresh(); answers go to listener.onNetworkResponded, failures to
 * listener.onNetworkFailed.
 */
abstract class MvvmBaseViewModel {
    var listener: MvvmFragment? = null

    abstract fun refresh()
}
