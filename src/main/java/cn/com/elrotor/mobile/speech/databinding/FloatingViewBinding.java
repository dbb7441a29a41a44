/*
 * Binds the floating audio player layout to typed fields. inflate turns R.layout.floating_view
 * into views, and bind looks up each required child by id and passes them all to the constructor.
 * The root RelativeLayout is exposed twice, as rootView for getRoot and as rootLayout. If any
 * child is absent, bind throws a NullPointerException naming the missing id, so a layout that
 * drops or renames one of these ids fails at bind time rather than on first use.
 */
package cn.com.elrotor.mobile.speech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.elrotor.mobile.speech.R;
import cn.com.elrotor.speech.floatview.AudioTitleView;

public final class FloatingViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout audioContent;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final AudioTitleView titleView;

  /**
   * Only stores the given views; all eight must be non-null, which bind ensures for the children
   * it looks up.
   */
  public FloatingViewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout audioContent,
      @NonNull ImageView closeButton, @NonNull ImageView nextButton, @NonNull ImageView playButton,
      @NonNull RelativeLayout rootLayout, @NonNull ImageView coverImage,
      @NonNull AudioTitleView titleView) {
    this.rootView = rootView;
    this.audioContent = audioContent;
    this.closeButton = closeButton;
    this.nextButton = nextButton;
    this.playButton = playButton;
    this.rootLayout = rootLayout;
    this.coverImage = coverImage;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards, so bind always gets the
    // layout root itself rather than the parent that inflate returns when attaching.
    View root = inflater.inflate(R.layout.floating_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingViewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the id that was not found; for example, if ivNext is absent, id equals R.id.ivNext
    // when the block exits.
    missingId: {
      id = R.id.audio_content;
      LinearLayout audioContent = ViewBindings.findChildViewById(rootView, id);
      if (audioContent == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ivNext;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because the outer layout is this view; a root of
      // any other type throws ClassCastException here, not the missing-view error.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.sdv_cover;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AudioTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new FloatingViewBinding((RelativeLayout) rootView, audioContent, closeButton,
          nextButton, playButton, rootLayout, coverImage, titleView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
