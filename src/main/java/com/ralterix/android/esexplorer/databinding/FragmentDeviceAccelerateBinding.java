/*
 * Binds the fragment_device_accelerate layout to its ConstraintLayout root and nine child views,
 * including a Lottie animation and two ConstraintLayout Group helpers. Both inflate overloads end
 * in bind, which looks up each child by id in turn and constructs the binding only if every lookup
 * succeeds. A missing view stops bind with an exception that names the first absent id, so a
 * returned binding has all fields set.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralterix.android.esexplorer.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public final class FragmentDeviceAccelerateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LottieAnimationView from the Lottie library, typed as such so its animation methods are
   * available here.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ConstraintLayout btnScan;

  /**
   * A ConstraintLayout Group: setting its visibility applies to all views it references, so the
   * referenced views can be shown or hidden together.
   */
  @NonNull
  public final Group idleGroup;

  @NonNull
  public final AppCompatImageView imageScanState;

  /**
   * Also a Group; it and idleGroup each control their own set of referenced views.
   */
  @NonNull
  public final Group processingGroup;

  @NonNull
  public final AppCompatTextView textProgress;

  @NonNull
  public final AppCompatTextView textScanState;

  @NonNull
  public final AppCompatTextView textScanTips;

  @NonNull
  public final QMUITopBarLayout topBarLayout;

  /**
   * Private, so a binding is built only by bind with views already found; all fields are final and
   * set once.
   */
  private FragmentDeviceAccelerateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ConstraintLayout btnScan,
      @NonNull Group idleGroup, @NonNull AppCompatImageView imageScanState,
      @NonNull Group processingGroup, @NonNull AppCompatTextView textProgress,
      @NonNull AppCompatTextView textScanState, @NonNull AppCompatTextView textScanTips,
      @NonNull QMUITopBarLayout topBarLayout) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.btnScan = btnScan;
    this.idleGroup = idleGroup;
    this.imageScanState = imageScanState;
    this.processingGroup = processingGroup;
    this.textProgress = textProgress;
    this.textScanState = textScanState;
    this.textScanTips = textScanTips;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceAccelerateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, leaving the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceAccelerateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root, not the parent, is returned and later bound.
    View root = inflater.inflate(R.layout.fragment_device_accelerate, parent, false);
    if (attachToParent) {
      // If attachToParent is true, the parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceAccelerateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup so the exception after the block can name the view
      // that was missing; with both btn_scan and text_progress absent, btn_scan would be reported
      // as it is checked first.
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      ConstraintLayout btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.idle_group;
      Group idleGroup = ViewBindings.findChildViewById(rootView, id);
      if (idleGroup == null) {
        break missingId;
      }

      id = R.id.image_scan_state;
      AppCompatImageView imageScanState = ViewBindings.findChildViewById(rootView, id);
      if (imageScanState == null) {
        break missingId;
      }

      id = R.id.processing_group;
      Group processingGroup = ViewBindings.findChildViewById(rootView, id);
      if (processingGroup == null) {
        break missingId;
      }

      id = R.id.text_progress;
      AppCompatTextView textProgress = ViewBindings.findChildViewById(rootView, id);
      if (textProgress == null) {
        break missingId;
      }

      id = R.id.text_scan_state;
      AppCompatTextView textScanState = ViewBindings.findChildViewById(rootView, id);
      if (textScanState == null) {
        break missingId;
      }

      id = R.id.text_scan_tips;
      AppCompatTextView textScanTips = ViewBindings.findChildViewById(rootView, id);
      if (textScanTips == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      QMUITopBarLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast; a different top view type fails even
      // with every child present.
      return new FragmentDeviceAccelerateBinding((ConstraintLayout) rootView, animationView,
          btnScan, idleGroup, imageScanState, processingGroup, textProgress, textScanState,
          textScanTips, topBarLayout);
    }
    // Reached only via break; getResourceName yields the missing id's resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of returning null keeps every field of a returned binding non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
