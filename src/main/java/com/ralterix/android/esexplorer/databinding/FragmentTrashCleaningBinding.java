/*
 * Binds the fragment_trash_cleaning layout: a Lottie animation view, two text views and a top bar
 * under a ConstraintLayout root. inflate() expands the layout and always passes its root to
 * bind(). bind() resolves the four required children in order, throwing a NullPointerException
 * naming the first ID it cannot find. The resulting binding holds only final references.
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

import com.airbnb.lottie.LottieAnimationView;
import com.ralterix.android.esexplorer.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public final class FragmentTrashCleaningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * LottieAnimationView comes from the Lottie library, so the layout must declare that class under
   * animation_view.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final AppCompatTextView textScanTips;

  @NonNull
  public final QMUITopBarLayout topBarLayout;

  @NonNull
  public final AppCompatTextView totalTrashSize;

  private FragmentTrashCleaningBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull AppCompatTextView textScanTips,
      @NonNull QMUITopBarLayout topBarLayout, @NonNull AppCompatTextView totalTrashSize) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.textScanTips = textScanTips;
    this.topBarLayout = topBarLayout;
    this.totalTrashSize = totalTrashSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrashCleaningBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrashCleaningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view as the layout root; attaching, if
    // requested, happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_trash_cleaning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrashCleaningBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in the order animation_view, text_scan_tips, top_bar_layout, total_trash_size.
    // If, say, top_bar_layout is missing, id holds that value when the block exits, so the message
    // names it, and total_trash_size is never checked.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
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

      id = R.id.total_trash_size;
      AppCompatTextView totalTrashSize = ViewBindings.findChildViewById(rootView, id);
      if (totalTrashSize == null) {
        break missingId;
      }

      // Runs only once all four lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentTrashCleaningBinding((ConstraintLayout) rootView, animationView,
          textScanTips, topBarLayout, totalTrashSize);
    }
    // Converts the missing numeric ID into its resource name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
