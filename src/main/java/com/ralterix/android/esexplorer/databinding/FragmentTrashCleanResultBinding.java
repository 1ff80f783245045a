/*
 * Binds the fragment_trash_clean_result layout to five typed child views under a ConstraintLayout
 * root. The inflate overloads expand the layout and pass its root to bind(). bind() checks
 * ad_container, btn_complete, image_operate, text_result and top_bar_layout in that order. The
 * binding is built only if all five are found. Otherwise a NullPointerException reports the first
 * missing ID.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class FragmentTrashCleanResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A FrameLayout found by the ad_container ID; this binding only holds the reference and adds
   * nothing to it.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final QMUIRoundButton btnComplete;

  @NonNull
  public final AppCompatImageView imageOperate;

  @NonNull
  public final AppCompatTextView textResult;

  @NonNull
  public final QMUITopBarLayout topBarLayout;

  private FragmentTrashCleanResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull QMUIRoundButton btnComplete,
      @NonNull AppCompatImageView imageOperate, @NonNull AppCompatTextView textResult,
      @NonNull QMUITopBarLayout topBarLayout) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnComplete = btnComplete;
    this.imageOperate = imageOperate;
    this.textResult = textResult;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrashCleanResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrashCleanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is always the layout root; a
    // non-null parent still sets its layout params.
    View root = inflater.inflate(R.layout.fragment_trash_clean_result, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrashCleanResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id still set to that view's ID. For example, a layout
    // lacking image_operate yields a message naming image_operate, and text_result and
    // top_bar_layout are not looked up.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      QMUIRoundButton btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.image_operate;
      AppCompatImageView imageOperate = ViewBindings.findChildViewById(rootView, id);
      if (imageOperate == null) {
        break missingId;
      }

      id = R.id.text_result;
      AppCompatTextView textResult = ViewBindings.findChildViewById(rootView, id);
      if (textResult == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      QMUITopBarLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }

      // All five children are non-null by now; the root must be a ConstraintLayout for this cast
      // to succeed.
      return new FragmentTrashCleanResultBinding((ConstraintLayout) rootView, adContainer,
          btnComplete, imageOperate, textResult, topBarLayout);
    }
    // getResourceName gives the package:type/entry name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
