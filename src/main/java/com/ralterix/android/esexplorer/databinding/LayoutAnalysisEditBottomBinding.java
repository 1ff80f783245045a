/*
 * Binds the analysis edit bar's seven views (two button containers, a Flow helper, two icons and
 * two labels) to typed fields. Unlike the item bindings, there is no standalone inflate. The
 * layout is inflated directly into a required parent, and bind then runs on that parent, so the
 * parent itself becomes the root. The lookups in bind run in a fixed order and stop at the first
 * id not found.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;

public final class LayoutAnalysisEditBottomBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout btnDelete;

  @NonNull
  public final ConstraintLayout btnSort;

  @NonNull
  public final Flow editActionBarBottom;

  @NonNull
  public final AppCompatImageView iconCancel;

  @NonNull
  public final AppCompatImageView iconDelete;

  @NonNull
  public final AppCompatTextView textCancel;

  @NonNull
  public final AppCompatTextView textDelete;

  private LayoutAnalysisEditBottomBinding(@NonNull View rootView,
      @NonNull ConstraintLayout btnDelete, @NonNull ConstraintLayout btnSort,
      @NonNull Flow editActionBarBottom, @NonNull AppCompatImageView iconCancel,
      @NonNull AppCompatImageView iconDelete, @NonNull AppCompatTextView textCancel,
      @NonNull AppCompatTextView textDelete) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSort = btnSort;
    this.editActionBarBottom = editActionBarBottom;
    this.iconCancel = iconCancel;
    this.iconDelete = iconDelete;
    this.textCancel = textCancel;
    this.textDelete = textDelete;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnalysisEditBottomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail with the message "parent" before the inflater is
    // called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attachToRoot argument, the inflater adds the inflated views to
    // parent.
    inflater.inflate(R.layout.layout_analysis_edit_bottom, parent);
    // bind receives the parent rather than an inflated root, so getRoot returns the caller's
    // container and the id lookups are made under it.
    return bind(parent);
  }

  @NonNull
  public static LayoutAnalysisEditBottomBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // id tracks the lookup in progress, so the exception below names the first missing view in
    // this order. For example, if both btn_sort and text_delete are absent, btn_sort is reported.
    missingId: {
      id = R.id.btn_delete;
      ConstraintLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_sort;
      ConstraintLayout btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.edit_action_bar_bottom;
      Flow editActionBarBottom = ViewBindings.findChildViewById(rootView, id);
      if (editActionBarBottom == null) {
        break missingId;
      }

      id = R.id.icon_cancel;
      AppCompatImageView iconCancel = ViewBindings.findChildViewById(rootView, id);
      if (iconCancel == null) {
        break missingId;
      }

      id = R.id.icon_delete;
      AppCompatImageView iconDelete = ViewBindings.findChildViewById(rootView, id);
      if (iconDelete == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      AppCompatTextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.text_delete;
      AppCompatTextView textDelete = ViewBindings.findChildViewById(rootView, id);
      if (textDelete == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View is accepted as the root here, as long as
      // all seven children are found.
      return new LayoutAnalysisEditBottomBinding(rootView, btnDelete, btnSort, editActionBarBottom,
          iconCancel, iconDelete, textCancel, textDelete);
    }
    // getResourceName turns the numeric id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
