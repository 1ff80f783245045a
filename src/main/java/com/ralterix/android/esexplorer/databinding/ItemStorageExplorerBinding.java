/*
 * Gives typed access to the views of the storage-explorer list item. Both inflate overloads build
 * the layout and pass its root to bind. bind looks up the checkbox, the cover image and four text
 * views by id, and hands them to the private constructor. A layout missing any of these ids fails
 * right away with a NullPointerException that names the id, rather than failing later when a field
 * is first read.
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
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemStorageExplorerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final QMUIRadiusImageView cover;

  @NonNull
  public final AppCompatTextView textDate;

  @NonNull
  public final AppCompatTextView textFileNum;

  @NonNull
  public final AppCompatTextView textSize;

  @NonNull
  public final AppCompatTextView title;

  private ItemStorageExplorerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull QMUIRadiusImageView cover,
      @NonNull AppCompatTextView textDate, @NonNull AppCompatTextView textFileNum,
      @NonNull AppCompatTextView textSize, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.cover = cover;
    this.textDate = textDate;
    this.textFileNum = textFileNum;
    this.textSize = textSize;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStorageExplorerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStorageExplorerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params here.
    // addView below does the attaching, and the root passed to bind stays the item rather than the
    // parent. If attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_storage_explorer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStorageExplorerBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was not
    // found. The lookups run in a fixed order, so if both checkbox and cover are absent, only the
    // checkbox id is reported.
    missingId: {
      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.cover;
      QMUIRadiusImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.text_date;
      AppCompatTextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_file_num;
      AppCompatTextView textFileNum = ViewBindings.findChildViewById(rootView, id);
      if (textFileNum == null) {
        break missingId;
      }

      id = R.id.text_size;
      AppCompatTextView textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemStorageExplorerBinding((ConstraintLayout) rootView, checkbox, cover, textDate,
          textFileNum, textSize, title);
    }
    // getResourceName returns a package:type/entry name, so a missing cover is reported with a
    // name ending in id/cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
