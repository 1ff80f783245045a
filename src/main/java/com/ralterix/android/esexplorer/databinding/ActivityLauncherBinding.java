/*
 * Gives typed access to the launcher screen's logo image, progress bar and the FrameLayout held
 * for splash content, all taken from activity_launcher. A caller either inflates through one of
 * the inflate overloads or passes an existing root to bind. Both paths end in bind, which fails
 * fast if any of the three views is absent, so a returned binding always has every field set.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ActivityLauncherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRadiusImageView appLogo;

  @NonNull
  public final QMUIProgressBar progressBar;

  @NonNull
  public final FrameLayout splashAdContainer;

  private ActivityLauncherBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView appLogo, @NonNull QMUIProgressBar progressBar,
      @NonNull FrameLayout splashAdContainer) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.progressBar = progressBar;
    this.splashAdContainer = splashAdContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root from the parent's layout parameters.
    // Attaching is left to addView so that bind always receives the layout's own root and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks run in field order: app_logo, then progress_bar, then splash_ad_container. If
    // only progress_bar is missing, id still holds R.id.progress_bar when the block is left, and
    // the message names that view.
    missingId: {
      id = R.id.app_logo;
      QMUIRadiusImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      QMUIProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.splash_ad_container;
      FrameLayout splashAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashAdContainer == null) {
        break missingId;
      }

      return new ActivityLauncherBinding((ConstraintLayout) rootView, appLogo, progressBar,
          splashAdContainer);
    }
    // getResourceName turns the stored int id into a readable name of the form package:id/entry,
    // so the error names the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
