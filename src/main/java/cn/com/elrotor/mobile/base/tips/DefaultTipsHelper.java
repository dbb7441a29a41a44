/*
 * Drives a single overlay inflated from base_tips. The constructor splices it over the content and
 * wires its buttons to the optional listeners. The show and hide methods switch which child of the
 * overlay is visible and show or hide the overlay with it. Apart from loadingCancelable, the
 * views' visibility is the only state, and isLoading reads it back from them.
 */
package cn.com.elrotor.mobile.base.tips;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.common.R;

/**
 * Lays one tips view (loading, error with retry, empty, not logged in) over a content view. The
 * content must have a parent: a FrameLayout parent takes the tips view above the content, any other
 * parent gets a FrameLayout in the content's place that holds both. Each tip shows alone.
 */
public class DefaultTipsHelper implements TipsHelper {

    public interface RefreshListener {
        void refresh();
    }

    public interface NoDataListener {
        void onNoDataClick();
    }

    public interface ToLoginListener {
        void toLogin();
    }

    private final View root;
    private final View loading;
    private final View error;
    private final TextView errorText;
    private final View retry;
    private final TextView empty;
    private final View noLogin;
    /**
     * Set by each showLoading call and read only when the overlay is tapped.
     */
    private boolean loadingCancelable;

    /**
     * The shorter constructors pass null listeners, so the matching taps then do nothing.
     */
    public DefaultTipsHelper(Context context, View content, RefreshListener refreshListener) {
        this(context, content, refreshListener, null, null);
    }

    public DefaultTipsHelper(Context context, View content, RefreshListener refreshListener, NoDataListener noDataListener) {
        this(context, content, refreshListener, noDataListener, null);
    }

    public DefaultTipsHelper(Context context, View content, final RefreshListener refreshListener,
                             final NoDataListener noDataListener, final ToLoginListener toLoginListener) {
        // index is the content's slot, so the overlay or the new frame takes that same position.
        ViewGroup parent = (ViewGroup) content.getParent();
        int index = parent.indexOfChild(content);
        // parent is passed only so the inflated root gets suitable layout params; attachToRoot is
        // false, and the view is added by hand below.
        root = LayoutInflater.from(context).inflate(R.layout.base_tips, parent, false);
        ViewGroup.LayoutParams full = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (parent instanceof FrameLayout) {
            // index + 1 puts the overlay right after the content, so it draws above the content
            // but under any later siblings.
            parent.addView(root, index + 1, full);
        } else {
            FrameLayout frame = new FrameLayout(context);
            parent.removeViewAt(index);
            // The content is removed first, then the frame takes its slot and its layout params,
            // so the frame sizes itself as the content did; the content then fills the frame.
            parent.addView(frame, index, content.getLayoutParams());
            frame.addView(content, new FrameLayout.LayoutParams(full));
            // Added last, the overlay draws above the content.
            frame.addView(root, full);
        }
        loading = root.findViewById(R.id.base_tips_loading);
        error = root.findViewById(R.id.base_tips_error);
        errorText = root.findViewById(R.id.base_tips_error_text);
        retry = root.findViewById(R.id.base_tips_retry);
        empty = root.findViewById(R.id.base_tips_empty);
        noLogin = root.findViewById(R.id.base_tips_no_login);

        // The tips view takes every touch, so the content under it can't be used; a cancelable
        // loading goes away on a tap.
        root.setOnClickListener(v -> {
            if (isLoading() && loadingCancelable) {
                hideLoading();
            }
        });
        retry.setOnClickListener(v -> {
            // The error tip is hidden before refresh, so a refresh that fails at once can show it
            // again.
            hideError();
            if (refreshListener != null) {
                refreshListener.refresh();
            }
        });
        empty.setOnClickListener(v -> {
            if (noDataListener != null) {
                noDataListener.onNoDataClick();
            }
        });
        root.findViewById(R.id.base_tips_to_login).setOnClickListener(v -> {
            if (toLoginListener != null) {
                toLoginListener.toLogin();
            }
        });
    }

    /**
     * Sets every tip's visibility, so whatever showed before goes away; for example, showError
     * during loading hides the loading tip.
     */
    private void show(View tip) {
        loading.setVisibility(tip == loading ? View.VISIBLE : View.GONE);
        error.setVisibility(tip == error ? View.VISIBLE : View.GONE);
        empty.setVisibility(tip == empty ? View.VISIBLE : View.GONE);
        noLogin.setVisibility(tip == noLogin ? View.VISIBLE : View.GONE);
        root.setVisibility(View.VISIBLE);
    }

    private void hide(View tip) {
        // Acts only when tip is the one showing; hiding a tip that is already gone leaves the
        // overlay alone, so hideLoading after showError keeps the error visible.
        if (tip.getVisibility() == View.VISIBLE) {
            tip.setVisibility(View.GONE);
            root.setVisibility(View.GONE);
        }
    }

    public void showLoading(boolean canCancel) {
        loadingCancelable = canCancel;
        show(loading);
    }

    @Override
    public void hideLoading() {
        hide(loading);
    }

    public boolean isLoading() {
        return root.getVisibility() == View.VISIBLE && loading.getVisibility() == View.VISIBLE;
    }

    public void showError(boolean isShowRetry) {
        showError(isShowRetry, null);
    }

    /**
     * @param errorMsg shown instead of the default text when not empty
     */
    @Override
    public void showError(boolean isShowRetry, String errorMsg) {
        errorText.setText(TextUtils.isEmpty(errorMsg) ? root.getContext().getString(R.string.base_tips_error) : errorMsg);
        // Retry visibility is set on each call, so a later showError(false) hides a button that an
        // earlier call showed.
        retry.setVisibility(isShowRetry ? View.VISIBLE : View.GONE);
        show(error);
    }

    @Override
    public void hideError() {
        hide(error);
    }

    public void showEmpty() {
        showEmpty(0);
    }

    /**
     * @param type index of the text in base_tips_empty_texts
     */
    public void showEmpty(int type) {
        // type must be a valid index into the array, or the lookup throws; showEmpty() uses the
        // first entry.
        empty.setText(root.getResources().getStringArray(R.array.base_tips_empty_texts)[type]);
        show(empty);
    }

    public void hideEmpty() {
        hide(empty);
    }

    public void showNoLogin() {
        show(noLogin);
    }

    public void hideNoLogin() {
        hide(noLogin);
    }

    public void setPaddingBottom(int padding) {
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), padding);
    }

    /**
     * Moves the error tip from the centre to this distance below the top.
     */
    public void setNoNetWorkMarginTop(int marginTop) {
        // The error tip keeps this gravity and margin afterwards; nothing here moves it back to
        // the centre.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) error.getLayoutParams();
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        lp.topMargin = marginTop;
        error.setLayoutParams(lp);
    }
}
