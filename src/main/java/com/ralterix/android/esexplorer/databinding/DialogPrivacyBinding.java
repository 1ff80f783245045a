/*
 * Wraps the privacy dialog layout so callers get typed references to its title, two text blocks,
 * disagree button and two container views without looking them up again. Either inflate overload
 * builds the view tree and hands it to bind, which finds every required child and constructs the
 * holder. bind can also be called directly on a tree that is already inflated. The holder keeps no
 * state beyond those final references, so each one stays fixed to the view present when bind ran.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

public final class DialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnDisagree;

  @NonNull
  public final QMUISpanTouchFixTextView content;

  @NonNull
  public final QMUISpanTouchFixTextView desc;

  @NonNull
  public final FrameLayout privacyActionContainer;

  @NonNull
  public final QMUIConstraintLayout privacyContainer;

  @NonNull
  public final AppCompatTextView title;

  private DialogPrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnDisagree, @NonNull QMUISpanTouchFixTextView content,
      @NonNull QMUISpanTouchFixTextView desc, @NonNull FrameLayout privacyActionContainer,
      @NonNull QMUIConstraintLayout privacyContainer, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.btnDisagree = btnDisagree;
    this.content = content;
    this.desc = desc;
    this.privacyActionContainer = privacyActionContainer;
    this.privacyContainer = privacyContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container supplies layout params for the root, and attachToParent is
    // false, so the view is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout's own root instead of parent.
    // parent is only used to build matching layout params, and attaching is done by hand below. If
    // attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_disagree;
      // The lookup searches below rootView, and its result is cast to AppCompatButton on
      // assignment. A view with this id but a different class throws ClassCastException instead of
      // reaching the null check.
      AppCompatButton btnDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnDisagree == null) {
        break missingId;
      }

      id = R.id.content;
      QMUISpanTouchFixTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.desc;
      QMUISpanTouchFixTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.privacy_action_container;
      FrameLayout privacyActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (privacyActionContainer == null) {
        break missingId;
      }

      id = R.id.privacy_container;
      QMUIConstraintLayout privacyContainer = ViewBindings.findChildViewById(rootView, id);
      if (privacyContainer == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type makes it
      // throw ClassCastException.
      return new DialogPrivacyBinding((ConstraintLayout) rootView, btnDisagree, content, desc,
          privacyActionContainer, privacyContainer, title);
    }
    // Only the first missing id in lookup order is reported: if both desc and title are absent,
    // the message names desc. getResourceName gives the id in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
