/*
 * Binds the dialog_loading1 layout, whose FrameLayout root holds a Lottie animation view, a
 * ProgressBar and a TextView. Unlike the child fields, dialogLoadingView is not looked up: bind
 * casts the root itself, so it and getRoot return the same FrameLayout. Both inflate overloads end
 * in bind, which throws a NullPointerException naming the first missing child id.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralterix.android.esexplorer.R;

public final class DialogLoading1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView; it is set from the cast root, not from a lookup by id.
   */
  @NonNull
  public final FrameLayout dialogLoadingView;

  @NonNull
  public final LottieAnimationView ivTurn;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tipTextView;

  private DialogLoading1Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dialogLoadingView, @NonNull LottieAnimationView ivTurn,
      @NonNull ProgressBar pbLoading, @NonNull TextView tipTextView) {
    this.rootView = rootView;
    this.dialogLoadingView = dialogLoadingView;
    this.ivTurn = ivTurn;
    this.pbLoading = pbLoading;
    this.tipTextView = tipTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoading1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoading1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the FrameLayout root that bind casts.
    View root = inflater.inflate(R.layout.dialog_loading1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoading1Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before any missing child can be reported. id is still unassigned here,
      // but it is set before every break.
      FrameLayout dialogLoadingView = (FrameLayout) rootView;

      id = R.id.iv_turn;
      LottieAnimationView ivTurn = ViewBindings.findChildViewById(rootView, id);
      if (ivTurn == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The id is R.id.tipTextView, written in camelCase, unlike iv_turn and pb_loading.
      id = R.id.tipTextView;
      TextView tipTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipTextView == null) {
        break missingId;
      }

      return new DialogLoading1Binding((FrameLayout) rootView, dialogLoadingView, ivTurn, pbLoading,
          tipTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
