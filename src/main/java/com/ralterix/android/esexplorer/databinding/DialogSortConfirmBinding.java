/*
 * Binds the sort confirmation dialog, whose layout pairs a size checkbox and a time checkbox with
 * their labels and offers cancel and confirm buttons. Callers inflate dialog_sort_confirm or hand
 * an existing tree to bind, and both routes end in bind. bind resolves the eight children one by
 * one, then builds the holder in one constructor call. The holder only stores references, so
 * finding out which checkboxes are ticked means querying checkboxSize and checkboxTime directly
 * each time.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class DialogSortConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRoundButton btnCancel;

  @NonNull
  public final QMUIRoundButton btnSure;

  @NonNull
  public final AppCompatCheckBox checkboxSize;

  @NonNull
  public final AppCompatCheckBox checkboxTime;

  @NonNull
  public final QMUIConstraintLayout privacyContainer;

  @NonNull
  public final AppCompatTextView textSize;

  @NonNull
  public final AppCompatTextView textTime;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so bind is the only way to build a holder, and bind calls it only after all eight
   * lookups have succeeded.
   */
  private DialogSortConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRoundButton btnCancel, @NonNull QMUIRoundButton btnSure,
      @NonNull AppCompatCheckBox checkboxSize, @NonNull AppCompatCheckBox checkboxTime,
      @NonNull QMUIConstraintLayout privacyContainer, @NonNull AppCompatTextView textSize,
      @NonNull AppCompatTextView textTime, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.checkboxSize = checkboxSize;
    this.checkboxTime = checkboxTime;
    this.privacyContainer = privacyContainer;
    this.textSize = textSize;
    this.textTime = textTime;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSortConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ size attributes on the layout root are not turned into layout
    // params at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSortConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sort_confirm, parent, false);
    // Attaching is a separate step because the inflater was told not to attach. A true flag with a
    // null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSortConfirmBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      QMUIRoundButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      QMUIRoundButton btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      // Each lookup overwrites id before searching, so when a break happens id names exactly the
      // child that was not found.
      id = R.id.checkbox_size;
      AppCompatCheckBox checkboxSize = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSize == null) {
        break missingId;
      }

      id = R.id.checkbox_time;
      AppCompatCheckBox checkboxTime = ViewBindings.findChildViewById(rootView, id);
      if (checkboxTime == null) {
        break missingId;
      }

      id = R.id.privacy_container;
      QMUIConstraintLayout privacyContainer = ViewBindings.findChildViewById(rootView, id);
      if (privacyContainer == null) {
        break missingId;
      }

      id = R.id.text_size;
      AppCompatTextView textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      id = R.id.text_time;
      AppCompatTextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All eight fields are non-null at this point. The cast assumes the inflated root is a
      // ConstraintLayout.
      return new DialogSortConfirmBinding((ConstraintLayout) rootView, btnCancel, btnSure,
          checkboxSize, checkboxTime, privacyContainer, textSize, textTime, title);
    }
    // Example: if text_time is missing but text_size is present, bind passes six checks, breaks at
    // the seventh and reports id/text_time. Any later missing ids go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
