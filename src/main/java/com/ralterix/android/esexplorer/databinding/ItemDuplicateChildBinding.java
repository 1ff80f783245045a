/*
 * Connects the item_duplicate_child layout to typed references for its checkbox, its rounded icon
 * and its five text views. Both inflate methods end in bind, and bind can also be handed a view
 * that was inflated elsewhere. bind looks up each required child by id and builds the holder only
 * when all seven are found. Otherwise it throws an exception that names the first id it could not
 * find. The references are final, so a list row can reuse them without searching the view tree
 * again.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemDuplicateChildBinding implements ViewBinding {
  /**
   * Top view of the row, returned by getRoot; bind casts the incoming view to ConstraintLayout, so
   * a layout whose outer element is another class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final QMUIRadiusImageView iconFile;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPath;

  @NonNull
  public final TextView textSize;

  @NonNull
  public final TextView textTip;

  private ItemDuplicateChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull QMUIRadiusImageView iconFile,
      @NonNull TextView textDate, @NonNull TextView textName, @NonNull TextView textPath,
      @NonNull TextView textSize, @NonNull TextView textTip) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.iconFile = iconFile;
    this.textDate = textDate;
    this.textName = textName;
    this.textPath = textPath;
    this.textSize = textSize;
    this.textTip = textTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDuplicateChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the row is created detached and its layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDuplicateChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a supplied parent still shapes the layout params, and the
    // attach is done by hand below, which requires parent to be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_duplicate_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDuplicateChildBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in field order and each one assigns id before searching, so the id that was
      // being looked up is kept when the block is left early.
      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.icon_file;
      QMUIRadiusImageView iconFile = ViewBindings.findChildViewById(rootView, id);
      if (iconFile == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_path;
      TextView textPath = ViewBindings.findChildViewById(rootView, id);
      if (textPath == null) {
        break missingId;
      }

      id = R.id.text_size;
      TextView textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      id = R.id.text_tip;
      TextView textTip = ViewBindings.findChildViewById(rootView, id);
      if (textTip == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned a view.
      return new ItemDuplicateChildBinding((ConstraintLayout) rootView, checkbox, iconFile,
          textDate, textName, textPath, textSize, textTip);
    }
    // For example, if checkbox and icon_file are found but text_date is not, id still holds
    // R.id.text_date, and getResourceName gives its package:id/text_date form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
