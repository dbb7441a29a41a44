package cn.com.elrotor.mobile.base.mvvm.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper

/**
 * A fragment whose layout (layoutId) is a data-binding layout and whose data comes from the view
 * model it creates. Once the view exists: the view model gets this fragment as its listener,
 * onViewCreated() sets the views up, and the first page is asked for.
 */
abstract class MvvmFragment : Fragment() {
    abstract val layoutId: Int
    abstract val fragmentTag: String
    lateinit var viewDataBinding: ViewDataBinding
    lateinit var viewModel: MvvmBaseViewModel
    private var tips: DefaultTipsHelper? = null
    private var dataShown = false

    abstract fun createViewModel(): MvvmBaseViewModel

    abstract fun onViewCreated()

    /**
     * An answer of the view model: its items, and whether they differ from the last ones.
     */
    abstract fun onNetworkResponded(sender: ArrayList<out Any>?, isDataUpdated: Boolean)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewDataBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        return viewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = createViewModel()
        viewModel.listener = this
        onViewCreated()
        viewModel.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.listener = null
    }

    /**
     * Puts the tips over content; their retry calls retry.
     */
    fun initTips(content: View, retry: () -> Unit, showLoading: Boolean) {
        tips = DefaultTipsHelper(requireContext(), content) { retry() }
        if (showLoading) {
            tips!!.showLoading(false)
        }
    }

    /**
     * Data is shown: every tip goes away.
     */
    fun showSuccess() {
        dataShown = true
        tips?.hideLoading()
        tips?.hideError()
        tips?.hideEmpty()
    }

    /**
     * A failed load is an answer with no data; while no data has been shown, the error tips with
     * their retry cover the content.
     */
    open fun onNetworkFailed(message: String?) {
        onNetworkResponded(null, false)
        if (!dataShown) {
            tips?.showError(true, message)
        }
    }
}
