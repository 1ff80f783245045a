/*
 * Holds the single text view of the reward-video tip dialog, which sits inside a FrameLayout root.
 * inflate builds the tree and passes it to bind, which requires the must_tip_tv child and throws a
 * NullPointerException naming it when that child is absent.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;

public final class DialogRewardVideoTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Non-null once bind succeeds, and it stays tied to the view found at that moment.
   */
  @NonNull
  public final TextView mustTipTv;

  private DialogRewardVideoTipBinding(@NonNull FrameLayout rootView,
      @NonNull TextView mustTipTv) {
    this.rootView = rootView;
    this.mustTipTv = mustTipTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardVideoTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardVideoTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the FrameLayout itself. The addView below attaches it
    // only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_reward_video_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardVideoTipBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.must_tip_tv;
      TextView mustTipTv = ViewBindings.findChildViewById(rootView, id);
      if (mustTipTv == null) {
        break missingId;
      }

      // rootView must be a FrameLayout here, otherwise the cast throws ClassCastException before
      // any binding is returned.
      return new DialogRewardVideoTipBinding((FrameLayout) rootView, mustTipTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
