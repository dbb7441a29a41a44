/*
 * Holds typed, final references to the views of the xhncloud_personal_center_fragment layout, plus
 * static factories that inflate that layout or attach to an already inflated one. The protected
 * constructor takes every view in one fixed parameter order. The concrete subclass in this
 * document resolves the views from the inflated tree and passes them in that order. Callers reach
 * views through the public fields instead of looking them up by id, and no field changes after
 * construction.
 */
package com.evnedor.wxhn.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evnedor.wxhn.activity.R;

/**
 * Abstract, so instances come from the static inflate and bind factories below rather than from
 * new.
 */
public abstract class XhncloudPersonalCenterFragmentBinding extends ViewDataBinding {
  /**
   * Each field is assigned once in the constructor and marked non-null, so callers use it without
   * a null check.
   */
  @NonNull
  public final ImageView aboutIm;

  @NonNull
  public final RelativeLayout aboutNewhn;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView centerHeadImg;

  @NonNull
  public final ImageView changeInfoIm;

  @NonNull
  public final RelativeLayout changeInfoLayout;

  @NonNull
  public final ImageView cloudIm;

  @NonNull
  public final ImageView feedbackIm;

  @NonNull
  public final RelativeLayout feedbackLayout;

  @NonNull
  public final ImageView im24hor;

  @NonNull
  public final ImageView im24horArrow;

  @NonNull
  public final ImageView imAboutArrow;

  @NonNull
  public final ImageView imChangeInfoArrow;

  @NonNull
  public final ImageView imCloudArrow;

  @NonNull
  public final ImageView imFeedbackArrow;

  @NonNull
  public final ImageView imJifenArrow;

  @NonNull
  public final ImageView imPrivacyArrow;

  @NonNull
  public final ImageView imTousuArrow;

  @NonNull
  public final ImageView imUserAgreementArrow;

  @NonNull
  public final ImageView jifenIm;

  @NonNull
  public final RelativeLayout jifenLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout my24horUnderline;

  @NonNull
  public final RelativeLayout myBaoliaoLayout;

  @NonNull
  public final RelativeLayout myCommentLayout;

  @NonNull
  public final RelativeLayout myPushlistLayout;

  @NonNull
  public final RelativeLayout newhnCloud;

  @NonNull
  public final LinearLayout pcThirdLoginLayout;

  @NonNull
  public final ImageView privacyIm;

  @NonNull
  public final RelativeLayout privacyLayout;

  @NonNull
  public final RelativeLayout shoucangLayout;

  /**
   * Unlike the other fields, the subclass takes this one from bindings[1], a slot with no entry in
   * its id table, and then clears the view's tag.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView tousuIm;

  @NonNull
  public final RelativeLayout tousuLayout;

  @NonNull
  public final LinearLayout tousuUnderline;

  @NonNull
  public final RelativeLayout tuiguangdashiLayout;

  @NonNull
  public final LinearLayout tuiguangdashiUnderline;

  @NonNull
  public final TextView tv24hor;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvChangeInfo;

  @NonNull
  public final TextView tvCloud;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvJifen;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvTousu;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final ImageView userAgreementIm;

  @NonNull
  public final RelativeLayout userAgreementLayout;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and the subclass passes 0. The view
   * parameters must keep exactly this order because the subclass supplies them by position.
   * Swapping two same-typed parameters, such as two ImageViews, would still compile but would put
   * the wrong view in a field.
   */
  protected XhncloudPersonalCenterFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView aboutIm, RelativeLayout aboutNewhn, View bottomLine,
      ImageView centerHeadImg, ImageView changeInfoIm, RelativeLayout changeInfoLayout,
      ImageView cloudIm, ImageView feedbackIm, RelativeLayout feedbackLayout, ImageView im24hor,
      ImageView im24horArrow, ImageView imAboutArrow, ImageView imChangeInfoArrow,
      ImageView imCloudArrow, ImageView imFeedbackArrow, ImageView imJifenArrow,
      ImageView imPrivacyArrow, ImageView imTousuArrow, ImageView imUserAgreementArrow,
      ImageView jifenIm, RelativeLayout jifenLayout, LinearLayout linearLayout,
      LinearLayout my24horUnderline, RelativeLayout myBaoliaoLayout,
      RelativeLayout myCommentLayout, RelativeLayout myPushlistLayout, RelativeLayout newhnCloud,
      LinearLayout pcThirdLoginLayout, ImageView privacyIm, RelativeLayout privacyLayout,
      RelativeLayout shoucangLayout, LinearLayout contentLayout, ImageView tousuIm,
      RelativeLayout tousuLayout, LinearLayout tousuUnderline, RelativeLayout tuiguangdashiLayout,
      LinearLayout tuiguangdashiUnderline, TextView tv24hor, TextView tvAbout,
      TextView tvChangeInfo, TextView tvCloud, TextView tvFeedback, TextView tvJifen,
      TextView tvPrivacy, TextView tvTousu, TextView tvUserAgreement, ImageView userAgreementIm,
      RelativeLayout userAgreementLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutIm = aboutIm;
    this.aboutNewhn = aboutNewhn;
    this.bottomLine = bottomLine;
    this.centerHeadImg = centerHeadImg;
    this.changeInfoIm = changeInfoIm;
    this.changeInfoLayout = changeInfoLayout;
    this.cloudIm = cloudIm;
    this.feedbackIm = feedbackIm;
    this.feedbackLayout = feedbackLayout;
    this.im24hor = im24hor;
    this.im24horArrow = im24horArrow;
    this.imAboutArrow = imAboutArrow;
    this.imChangeInfoArrow = imChangeInfoArrow;
    this.imCloudArrow = imCloudArrow;
    this.imFeedbackArrow = imFeedbackArrow;
    this.imJifenArrow = imJifenArrow;
    this.imPrivacyArrow = imPrivacyArrow;
    this.imTousuArrow = imTousuArrow;
    this.imUserAgreementArrow = imUserAgreementArrow;
    this.jifenIm = jifenIm;
    this.jifenLayout = jifenLayout;
    this.linearLayout = linearLayout;
    this.my24horUnderline = my24horUnderline;
    this.myBaoliaoLayout = myBaoliaoLayout;
    this.myCommentLayout = myCommentLayout;
    this.myPushlistLayout = myPushlistLayout;
    this.newhnCloud = newhnCloud;
    this.pcThirdLoginLayout = pcThirdLoginLayout;
    this.privacyIm = privacyIm;
    this.privacyLayout = privacyLayout;
    this.shoucangLayout = shoucangLayout;
    this.contentLayout = contentLayout;
    this.tousuIm = tousuIm;
    this.tousuLayout = tousuLayout;
    this.tousuUnderline = tousuUnderline;
    this.tuiguangdashiLayout = tuiguangdashiLayout;
    this.tuiguangdashiUnderline = tuiguangdashiUnderline;
    this.tv24hor = tv24hor;
    this.tvAbout = tvAbout;
    this.tvChangeInfo = tvChangeInfo;
    this.tvCloud = tvCloud;
    this.tvFeedback = tvFeedback;
    this.tvJifen = tvJifen;
    this.tvPrivacy = tvPrivacy;
    this.tvTousu = tvTousu;
    this.tvUserAgreement = tvUserAgreement;
    this.userAgreementIm = userAgreementIm;
    this.userAgreementLayout = userAgreementLayout;
  }

  @NonNull
  public static XhncloudPersonalCenterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered through DataBindingUtil.setDefaultComponent, or null when none
    // is set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static XhncloudPersonalCenterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout resource. With attachToRoot false, root only supplies layout
    // parameters, and the binding's root view is not added to it.
    return ViewDataBinding.<XhncloudPersonalCenterFragmentBinding>inflateInternal(inflater, R.layout.xhncloud_personal_center_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static XhncloudPersonalCenterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the layout's root is inflated without a parent's layout parameters
    // and is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static XhncloudPersonalCenterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation as the four-argument form, with root null and attachToRoot false.
    return ViewDataBinding.<XhncloudPersonalCenterFragmentBinding>inflateInternal(inflater, R.layout.xhncloud_personal_center_fragment, null, false, component);
  }

  public static XhncloudPersonalCenterFragmentBinding bind(@NonNull View view) {
    // The view must be the root of an already inflated copy of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XhncloudPersonalCenterFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general binding for the layout id, and the cast assumes it is this
    // layout's binding.
    return (XhncloudPersonalCenterFragmentBinding)bind(component, view, R.layout.xhncloud_personal_center_fragment);
  }
}
