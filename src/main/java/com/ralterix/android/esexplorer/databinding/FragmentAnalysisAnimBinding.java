/*
 * Binds the analysis animation screen: a Lottie animation, progress and scan-tip texts, and a top
 * bar with a back image and title text. inflate builds fragment_analysis_anim and defers to bind.
 * bind finds the six required children in order and constructs the holder only when none is
 * missing. The holder keeps only these references.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralterix.android.esexplorer.R;

public final class FragmentAnalysisAnimBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatTextView textProgress;

  @NonNull
  public final AppCompatTextView textScanTips;

  @NonNull
  public final AppCompatTextView textTitle;

  /**
   * A ConstraintLayout nested under the root. btnBack and textTitle are looked up from the root,
   * not through this view.
   */
  @NonNull
  public final ConstraintLayout topBar;

  private FragmentAnalysisAnimBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull AppCompatImageView btnBack,
      @NonNull AppCompatTextView textProgress, @NonNull AppCompatTextView textScanTips,
      @NonNull AppCompatTextView textTitle, @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.btnBack = btnBack;
    this.textProgress = textProgress;
    this.textScanTips = textScanTips;
    this.textTitle = textTitle;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnalysisAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnalysisAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view equal to the layout root; parent
    // contributes layout params only.
    View root = inflater.inflate(R.layout.fragment_analysis_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnalysisAnimBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.animation_view;
      // The result is cast to LottieAnimationView on assignment, so a view of another class under
      // animation_view throws ClassCastException rather than returning null.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.text_progress;
      AppCompatTextView textProgress = ViewBindings.findChildViewById(rootView, id);
      if (textProgress == null) {
        break missingId;
      }

      id = R.id.text_scan_tips;
      AppCompatTextView textScanTips = ViewBindings.findChildViewById(rootView, id);
      if (textScanTips == null) {
        break missingId;
      }

      id = R.id.text_title;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // top_bar is checked last, so a layout missing both text_title and top_bar reports
      // text_title.
      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Both rootView and topBar are ConstraintLayouts, but only rootView needs a cast; topBar was
      // already typed by its lookup.
      return new FragmentAnalysisAnimBinding((ConstraintLayout) rootView, animationView, btnBack,
          textProgress, textScanTips, textTitle, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
