/*
 * Binds the file-detail layout, whose root is a ConstraintLayout, to typed references for its
 * date, name, path, size, type and title texts and a cancel view. Both inflate overloads build a
 * fresh view tree and pass it to bind. bind looks up each child by id in a fixed order and creates
 * the binding only when all seven are found. The first missing child stops the search and raises a
 * NullPointerException naming that id, so later ids are not checked.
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

public final class LayoutFileItemDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView textDate;

  @NonNull
  public final AppCompatTextView textName;

  @NonNull
  public final AppCompatTextView textPath;

  @NonNull
  public final AppCompatTextView textSize;

  @NonNull
  public final AppCompatTextView textType;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final View viewCancel;

  private LayoutFileItemDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textDate, @NonNull AppCompatTextView textName,
      @NonNull AppCompatTextView textPath, @NonNull AppCompatTextView textSize,
      @NonNull AppCompatTextView textType, @NonNull AppCompatTextView title,
      @NonNull View viewCancel) {
    this.rootView = rootView;
    this.textDate = textDate;
    this.textName = textName;
    this.textPath = textPath;
    this.textSize = textSize;
    this.textType = textType;
    this.title = title;
    this.viewCancel = viewCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFileItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFileItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets a non-null parent supply layout params without
    // adding the view; the view is added below only when the caller asks for it.
    View root = inflater.inflate(R.layout.layout_file_item_detail, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFileItemDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order date, name, path, size, type, title, cancel. If both path and size
    // are missing, the message names only the path id, because that check comes first.
    missingId: {
      id = R.id.text_date;
      AppCompatTextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_name;
      AppCompatTextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_path;
      AppCompatTextView textPath = ViewBindings.findChildViewById(rootView, id);
      if (textPath == null) {
        break missingId;
      }

      id = R.id.text_size;
      AppCompatTextView textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      id = R.id.text_type;
      AppCompatTextView textType = ViewBindings.findChildViewById(rootView, id);
      if (textType == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_cancel;
      View viewCancel = ViewBindings.findChildViewById(rootView, id);
      if (viewCancel == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, and only after all seven children were found.
      return new LayoutFileItemDetailBinding((ConstraintLayout) rootView, textDate, textName,
          textPath, textSize, textType, title, viewCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
