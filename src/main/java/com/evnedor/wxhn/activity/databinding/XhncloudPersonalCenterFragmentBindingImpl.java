/*
 * Concrete binding for the personal center layout. It resolves every view of the inflated tree
 * into a 49-slot array, hands the slots to the parent constructor in field order, and keeps the
 * root FrameLayout itself. The layout declares no variables or observable fields. Its dirty-flag
 * cycle of invalidateAll, requestRebind and executeBindings therefore only sets and clears one
 * flag and updates no view. Each method that reads or writes mDirtyFlags does so while holding the
 * instance lock.
 */
package com.evnedor.wxhn.activity.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evnedor.wxhn.activity.R;

public class XhncloudPersonalCenterFragmentBindingImpl extends XhncloudPersonalCenterFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.center_head_img, 2);
        sViewsWithIds.put(R.id.linearLayout, 3);
        sViewsWithIds.put(R.id.pc_third_login_layout, 4);
        sViewsWithIds.put(R.id.tuiguangdashi_layout, 5);
        sViewsWithIds.put(R.id.shoucang_layout, 6);
        sViewsWithIds.put(R.id.my_comment_layout, 7);
        sViewsWithIds.put(R.id.my_baoliao_layout, 8);
        sViewsWithIds.put(R.id.my_pushlist_layout, 9);
        sViewsWithIds.put(R.id.im_24hor, 10);
        sViewsWithIds.put(R.id.tv_24hor, 11);
        sViewsWithIds.put(R.id.im_24hor_arrow, 12);
        sViewsWithIds.put(R.id.change_info_layout, 13);
        sViewsWithIds.put(R.id.change_info_im, 14);
        sViewsWithIds.put(R.id.tv_change_info, 15);
        sViewsWithIds.put(R.id.im_change_info_arrow, 16);
        sViewsWithIds.put(R.id.my_24hor_underline, 17);
        sViewsWithIds.put(R.id.tuiguangdashi_underline, 18);
        sViewsWithIds.put(R.id.jifen_layout, 19);
        sViewsWithIds.put(R.id.jifen_im, 20);
        sViewsWithIds.put(R.id.tv_jifen, 21);
        sViewsWithIds.put(R.id.im_jifen_arrow, 22);
        sViewsWithIds.put(R.id.feedback_layout, 23);
        sViewsWithIds.put(R.id.feedback_im, 24);
        sViewsWithIds.put(R.id.tv_feedback, 25);
        sViewsWithIds.put(R.id.im_feedback_arrow, 26);
        sViewsWithIds.put(R.id.tousu_layout, 27);
        sViewsWithIds.put(R.id.tousu_im, 28);
        sViewsWithIds.put(R.id.tv_tousu, 29);
        sViewsWithIds.put(R.id.im_tousu_arrow, 30);
        sViewsWithIds.put(R.id.tousu_underline, 31);
        sViewsWithIds.put(R.id.privacy_layout, 32);
        sViewsWithIds.put(R.id.privacy_im, 33);
        sViewsWithIds.put(R.id.tv_privacy, 34);
        sViewsWithIds.put(R.id.im_privacy_arrow, 35);
        sViewsWithIds.put(R.id.user_agreement_layout, 36);
        sViewsWithIds.put(R.id.user_agreement_im, 37);
        sViewsWithIds.put(R.id.tv_user_agreement, 38);
        sViewsWithIds.put(R.id.im_user_agreement_arrow, 39);
        sViewsWithIds.put(R.id.about_newhn, 40);
        sViewsWithIds.put(R.id.about_im, 41);
        sViewsWithIds.put(R.id.tv_about, 42);
        sViewsWithIds.put(R.id.im_about_arrow, 43);
        sViewsWithIds.put(R.id.newhn_cloud, 44);
        sViewsWithIds.put(R.id.cloud_im, 45);
        sViewsWithIds.put(R.id.tv_cloud, 46);
        sViewsWithIds.put(R.id.im_cloud_arrow, 47);
        sViewsWithIds.put(R.id.bottom_line, 48);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public XhncloudPersonalCenterFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 49 is the slot count, indices 0 to 48. mapBindings walks the tree from root and puts a
        // view whose id is in sViewsWithIds at its mapped slot. Views carrying binding tags go to
        // the slot their tag names, which is how the root FrameLayout reaches slot 0 and
        // contentLayout slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    private XhncloudPersonalCenterFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the slot whose id matches the parent's parameter. For example, aboutIm
        // comes from bindings[41] because R.id.about_im maps to 41, and aboutNewhn from
        // bindings[40] for R.id.about_newhn. The 0 after root is the local field count, matching
        // the absence of observed fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[41]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.view.View) bindings[48]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[38]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.RelativeLayout) bindings[36]
            );
        // Clears the binding tags that mapBindings read, now that these views have been resolved
        // into fields.
        this.contentLayout.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding(root) can find it.
        setRootTag(root);
        // Marks the binding dirty and asks for a first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses, since it has no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports any variable id as set without storing anything, because this binding declares
        // no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, executing only clears the flag, which turns
            // hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
