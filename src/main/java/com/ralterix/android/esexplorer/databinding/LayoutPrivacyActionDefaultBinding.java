/*
 * Binds the default privacy-consent action layout, which has a ConstraintLayout root, an agreement
 * text, a QMUI round linear layout serving as the agree control, and a QMUI span-touch text view
 * for the link. The inflate overloads create a detached tree and pass it to bind. bind looks up
 * the three children in order and builds the binding only if all are present. Otherwise it throws
 * a NullPointerException naming the first missing id.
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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

public final class LayoutPrivacyActionDefaultBinding implements ViewBinding {
  /**
   * Stored with its concrete type so getRoot returns a ConstraintLayout without callers having to
   * cast it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView agreeText;

  @NonNull
  public final QMUIRoundLinearLayout btnAgree;

  @NonNull
  public final QMUISpanTouchFixTextView privacyLink;

  private LayoutPrivacyActionDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView agreeText, @NonNull QMUIRoundLinearLayout btnAgree,
      @NonNull QMUISpanTouchFixTextView privacyLink) {
    this.rootView = rootView;
    this.agreeText = agreeText;
    this.btnAgree = btnAgree;
    this.privacyLink = privacyLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrivacyActionDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrivacyActionDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation, so a non-null parent only shapes layout params; whether
    // the view is added depends on attachToParent.
    View root = inflater.inflate(R.layout.layout_privacy_action_default, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrivacyActionDefaultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order is agree text, agree control, link. A layout lacking only the link fails after the
    // first two lookups succeed, with id set to R.id.privacy_link.
    missingId: {
      id = R.id.agree_text;
      AppCompatTextView agreeText = ViewBindings.findChildViewById(rootView, id);
      if (agreeText == null) {
        break missingId;
      }

      id = R.id.btn_agree;
      QMUIRoundLinearLayout btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.privacy_link;
      QMUISpanTouchFixTextView privacyLink = ViewBindings.findChildViewById(rootView, id);
      if (privacyLink == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutPrivacyActionDefaultBinding((ConstraintLayout) rootView, agreeText, btnAgree,
          privacyLink);
    }
    // The resource name is resolved only when a view is missing, so it is used just to build the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
