/*
 * Keeps per-page state for the app's activities: mContext set in onCreate, one progress dialog
 * shared by nested loads, and a flag that pairs each RxBus registration with one unregistration.
 */
package cn.com.elrotor.mobile.base.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.base.widget.sweetalert.SweetAlertDialog;

/**
 * Base of the app's pages: a counted loading dialog and RxBus binding, as in BaseDialogFragment.
 */
public class BaseSlideBackActivity extends AppCompatActivity {

    public Context mContext;
    //是否已绑定rxbus
    private boolean initRxBus;
    private SweetAlertDialog mDialog;
    /**
     * -1 means no dialog; the first show sets 0, and each further show while it is showing adds 1.
     */
    private int dialogNum = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /**
     * 显示自定义dialog. Calls made while it shows are counted; it closes on the matching
     * dismissCustomDialog call.
     */
    public void showCustomDialog(int msgId) {
        if (mDialog == null) {
            dialogNum = 0;
            mDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            mDialog.setTitleText(getString(msgId));
            mDialog.setCancelable(true);
            mDialog.show();
        } else if (mDialog.isShowing()) {
            dialogNum++;
        }
    }

    public void dismissCustomDialog() {
        if (mDialog != null) {
            // Example: two shows leave dialogNum at 1; the first dismiss makes it 0 and keeps the
            // dialog; the second makes it -1, closes the dialog and drops it.
            dialogNum--;
            if (dialogNum < 0) {
                mDialog.dismiss();
                mDialog = null;
                dialogNum = -1;
            }
        }
    }

    /**
     * 绑定RxBus
     */
    public void bindRxBus() {
        initRxBus = true;
        RxBus.getDefault().register(this);
    }

    /**
     * 解绑RxBus
     */
    public void unBindRxBus() {
        // The flag makes unBindRxBus do nothing when bindRxBus was never called or was already
        // undone.
        if (initRxBus) {
            initRxBus = false;
            RxBus.getDefault().unRegister(this);
        }
    }
}
