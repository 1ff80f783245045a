/*
 * Binds the zipping-progress layout: two text views for progress and scan tips plus a
 * QMUITopBarLayout, all under a ConstraintLayout root. bind checks textProgress, textScanTips and
 * topBarLayout in that order and throws for the first one missing, so a returned binding always
 * holds all three.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public final class FragmentFileZipingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView textProgress;

  @NonNull
  public final AppCompatTextView textScanTips;

  @NonNull
  public final QMUITopBarLayout topBarLayout;

  /**
   * Reached only from bind, after every lookup has succeeded.
   */
  private FragmentFileZipingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textProgress, @NonNull AppCompatTextView textScanTips,
      @NonNull QMUITopBarLayout topBarLayout) {
    this.rootView = rootView;
    this.textProgress = textProgress;
    this.textScanTips = textScanTips;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileZipingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false; the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileZipingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call; the explicit addView below replaces it, so
    // layout params still come from parent.
    View root = inflater.inflate(R.layout.fragment_file_ziping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileZipingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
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

      // top_bar_layout is the same id used in the converting layout; the lookup is scoped to this
      // rootView, so the two do not collide.
      id = R.id.top_bar_layout;
      QMUITopBarLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }

      return new FragmentFileZipingBinding((ConstraintLayout) rootView, textProgress,
          textScanTips, topBarLayout);
    }
    // If textScanTips alone is missing, id is R.id.text_scan_tips here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
