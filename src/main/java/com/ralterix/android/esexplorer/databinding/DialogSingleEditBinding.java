/*
 * Gives typed access to a single-field edit dialog: a title, an editable content field, cancel,
 * confirm and refresh buttons, and a rounded container. A holder is built either through inflate,
 * which inflates dialog_single_edit and delegates to bind, or through bind on a tree built
 * elsewhere. bind checks the six children in a fixed order and fails on the first absent one, so a
 * holder exists only when every field is non-null.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class DialogSingleEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRoundButton btnCancel;

  @NonNull
  public final QMUIAlphaImageButton btnRefresh;

  @NonNull
  public final QMUIRoundButton btnSure;

  /**
   * Unlike the privacy dialog's view with the same id name, this one is an editable field; each
   * layout decides which class sits behind R.id.content.
   */
  @NonNull
  public final AppCompatEditText content;

  @NonNull
  public final QMUIConstraintLayout privacyContainer;

  @NonNull
  public final AppCompatTextView title;

  private DialogSingleEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRoundButton btnCancel, @NonNull QMUIAlphaImageButton btnRefresh,
      @NonNull QMUIRoundButton btnSure, @NonNull AppCompatEditText content,
      @NonNull QMUIConstraintLayout privacyContainer, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRefresh = btnRefresh;
    this.btnSure = btnSure;
    this.content = content;
    this.privacyContainer = privacyContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingleEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params during inflation. Attaching happens in the
    // next step, so the returned view is always this layout's root.
    View root = inflater.inflate(R.layout.dialog_single_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleEditBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      QMUIRoundButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      QMUIAlphaImageButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      QMUIRoundButton btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.content;
      // The lookup result is cast to AppCompatEditText on assignment, so a content view of another
      // class throws ClassCastException instead of reaching the null check.
      AppCompatEditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      // The root must itself be a ConstraintLayout for this cast to succeed.
      return new DialogSingleEditBinding((ConstraintLayout) rootView, btnCancel, btnRefresh,
          btnSure, content, privacyContainer, title);
    }
    // Reached only through a break, with id still holding the lookup that failed. For a layout
    // that lacks btn_refresh, the message ends in id/btn_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
