/*
 * Inflates a fixed title-less layout and sets the progress bar's visibility once, in the
 * constructor, from the alert type. setTitleText is the setter it adds on top of Dialog.
 */
package cn.com.elrotor.mobile.base.widget.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.com.elrotor.mobile.common.R;

/**
 * A small alert dialog with a title; the progress type adds a spinning progress bar.
 */
public class SweetAlertDialog extends Dialog {
    public static final int PROGRESS_TYPE = 5;

    private final TextView titleView;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        // requestWindowFeature has to come before setContentView, because Android throws once the
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_sweet_alert_dialog);
        titleView = findViewById(R.id.base_sweet_title);
        // Any alertType other than PROGRESS_TYPE (5) uses GONE, so the bar also takes no layout
        // space.
        findViewById(R.id.base_sweet_progress).setVisibility(alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns this so calls can chain, as in new SweetAlertDialog(ctx,
     * PROGRESS_TYPE).setTitleText(text).show().
     */
    public SweetAlertDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }
}
