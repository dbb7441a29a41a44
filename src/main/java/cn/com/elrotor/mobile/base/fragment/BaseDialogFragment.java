/*
 * Base dialog fragment that subclasses extend for several shared features: lazy first loading, a
 * counted progress dialog, RxBus registration tied to the view lifecycle, and loading, error,
 * empty and not-logged-in views handed to a DefaultTipsHelper. The host context is captured in
 * onAttach and cleared in onDetach. Both the progress dialog and the tips helper are built from
 * it, so they must be created while the fragment is attached. Every tips wrapper does nothing
 * until one of the initTips overloads has run.
 */
package cn.com.elrotor.mobile.base.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.base.widget.sweetalert.SweetAlertDialog;

public class BaseDialogFragment extends DialogFragment {

    public View contentView;
    public String title;
    // Context不能声明为static 防止内存泄漏
    public Context mContext;
    //是否已绑定rxbus
    private boolean initRxBus;
    private DefaultTipsHelper tips;
    //网络是否加载完成
    public boolean isFirstNetworkRequestRunned;
    //获取到的数据总页数
    public int totalPages = -1;
    //分页查询id
    public int pageId = 0;
    //用于分页查询
    public int maxId = 10;
    //dialog持有
    public SweetAlertDialog mDialog;
    /**
     * Counts extra showCustomDialog calls on the open progress dialog; -1 means no dialog is being
     * counted.
     */
    private int dialogNum = -1;

    //是否加载上拉更多
    public boolean isShangla = false;
    //是否刷新加载上拉更多
    public boolean isXiala = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The method returns whatever contentView holds, and this class never assigns it, so a
        // subclass sets it before calling super. The first-load hook can fire both here and from
        // setUserVisibleHint. isFirstNetworkRequestRunned is never set in this class, so the hook
        // repeats on each visible pass unless a subclass sets it.
        if (getUserVisibleHint() && !isFirstNetworkRequestRunned) {
            onFirstFragmentVisible();
        }

        return contentView;
    }

    /**
     * 第一次可见(用于Fragment懒加载)
     */
    protected void onFirstFragmentVisible() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before attachment there is no activity to load into; onCreateView repeats the visibility
        // check later, so an early visible hint still triggers the hook.
        if (getActivity() == null) {
            return;
        }
        if (!isFirstNetworkRequestRunned && getUserVisibleHint()) {//fragment没有初始化以及返回显示时进行网络请求数据
            onFirstFragmentVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops bus events from reaching a fragment whose views are gone.
        unBindRxBus();
    }

    /**
     * 显示自定义dialog
     *
     * @param msgId
     */
    public void showCustomDialog(int msgId) {
        showCustomDialog(getString(msgId), true);
    }

    public void showCustomDialog(String msg, boolean cancelable) {
        // Calls nest. The first call creates and shows the dialog with the count at 0, and each
        // later call while it shows adds one. dismissCustomDialog closes it only when the count
        // drops below 0. For example, three shows leave the count at 2; three dismisses then give
        // 1, 0 and -1, and the dialog closes on the third. If the dialog exists but is no longer
        // showing, the call neither shows it nor counts.
        if (mDialog == null) {
            dialogNum = 0;
            mDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
            mDialog.setTitleText(msg);
            mDialog.setCancelable(cancelable);
            mDialog.show();
        } else if (mDialog.isShowing()) {
            dialogNum++;
        }

    }

    public void dismissCustomDialog() {
        if (null != mDialog && dialogNum != -1) {
            dialogNum--;
            if (dialogNum < 0) {
                mDialog.dismiss();
                mDialog = null;
                dialogNum = -1;
            }
        } else if (null != mDialog) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * 绑定RxBus
     */
    public void bindRxBus() {
        // The flag lets unBindRxBus skip unregistering an instance that was never registered.
        initRxBus = true;
        Log.e("BaseFragment", BaseDialogFragment.class.toString());
        RxBus.getDefault().register(this);
    }

    /**
     * 解绑RxBus
     */
    public void unBindRxBus() {
        if (initRxBus) {
            initRxBus = false;
            RxBus.getDefault().unRegister(this);
        }
    }


    public void showNoLogin() {
        if (tips != null) {
            tips.showNoLogin();
        }
    }

    public void showLoading(boolean canCancel) {
        if (tips != null) {
            tips.showLoading(canCancel);
        }
    }

    public void showError(boolean isShowRetry) {
        if (tips != null) {
            tips.showError(isShowRetry);
        }
    }

    public void showError(boolean isShowRetry, String errorMsg) {
        if (tips != null) {
            tips.showError(isShowRetry, errorMsg);
        }
    }

    public void hideLoading() {
        // With no loading view shown, the helper is not called at all.
        if (tips != null && tips.isLoading()) {
            tips.hideLoading();
        }
    }

    public boolean isLoading() {
        if (tips != null) {
            return tips.isLoading();
        }
        return false;
    }

    public void showEmpty() {
        if (tips != null) {
            tips.showEmpty();
        }
    }

    public void showEmpty(int type) {
        if (tips != null) {
            tips.showEmpty(type);
        }
    }

    public void hideEmpty() {
        if (tips != null) {
            tips.hideEmpty();
        }
    }

    public void hideNoLogin() {
        if (tips != null) {
            tips.hideNoLogin();
        }
    }

    public void hideError() {
        if (tips != null) {
            tips.hideError();
        }
    }

    protected DefaultTipsHelper getTips() {
        return tips;
    }

    /**
     * 调用setContentView(),初始化控件监听器后执行
     *
     * @param content          加载数据后向其中添加view
     * @param refreshListener
     * @param emptyListener
     * @param toLoginListener
     */
    public void initTips(View content, DefaultTipsHelper.RefreshListener refreshListener, DefaultTipsHelper.NoDataListener emptyListener, @Nullable DefaultTipsHelper.ToLoginListener toLoginListener) {
        // Each initTips overload replaces any earlier helper, and it reads mContext, so it must
        // run after onAttach.
        tips = new DefaultTipsHelper(mContext, content, refreshListener, emptyListener, toLoginListener);
    }


    public void setPaddingBottom(int padding) {
        if (tips != null) {
            tips.setPaddingBottom(padding);
        }
    }

    public void setNoNetWorkMarginTop(int marginTop) {
        if (tips != null) {
            tips.setNoNetWorkMarginTop(marginTop);
        }
    }

    /**
     * 调用setContentView(),初始化控件监听器后执行
     *
     * @param content
     * @param refreshListener
     * @param emptyListener
     */
    public void initTips(View content, DefaultTipsHelper.RefreshListener refreshListener, DefaultTipsHelper.NoDataListener emptyListener) {
        tips = new DefaultTipsHelper(mContext, content, refreshListener, emptyListener);
    }

    /**
     * 调用setContentView(),初始化控件监听器后执行
     *
     * @param content         加载数据后向其中添加view
     * @param refreshListener 空数据或显示错误时可重新刷新
     */
    public void initTips(View content, DefaultTipsHelper.RefreshListener refreshListener) {
        tips = new DefaultTipsHelper(mContext, content, refreshListener);
    }

    /**
     * 展示吐司代替toast
     *
     * @param msg     显示的文字
     */
    public void showToast(String msg) {
        // Null or empty messages are dropped before reaching MyToast; the context comes from
        // getContext() rather than mContext.
        if (!TextUtils.isEmpty(msg)) {
            MyToast.show(getContext(), msg);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    // 通过id来获取子View
    public View findViewById(int id) {
        // Both lookups return null until a subclass sets contentView.
        if (contentView == null)
            return null;
        return contentView.findViewById(id);
    }

    // 通过tag来查找View
    public View findViewWithTag(Object tag) {
        if (contentView == null)
            return null;
        return contentView.findViewWithTag(tag);
    }


}
