/*
 * Binds the item_file_summary layout, which pairs two label text views with two value text views
 * and adds a title and a QMUIProgressBar. The inflate methods create the view from the layout
 * resource, and bind checks that all six children exist. Lookups stop at the first child that is
 * absent, and the exception names that child's resource. When all six are present, they are stored
 * together with the root cast to ConstraintLayout.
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
import com.qmuiteam.qmui.widget.QMUIProgressBar;

public final class ItemFileSummaryBinding implements ViewBinding {
  /**
   * Summary card root; bind casts the given view to ConstraintLayout, so the layout's outer
   * element must be that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView labelCount;

  @NonNull
  public final AppCompatTextView labelSize;

  /**
   * QMUIProgressBar child, required like the text views; without it bind throws before any text
   * field is returned.
   */
  @NonNull
  public final QMUIProgressBar progress;

  @NonNull
  public final AppCompatTextView textCount;

  @NonNull
  public final AppCompatTextView textSize;

  @NonNull
  public final AppCompatTextView textTitle;

  private ItemFileSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView labelCount, @NonNull AppCompatTextView labelSize,
      @NonNull QMUIProgressBar progress, @NonNull AppCompatTextView textCount,
      @NonNull AppCompatTextView textSize, @NonNull AppCompatTextView textTitle) {
    this.rootView = rootView;
    this.labelCount = labelCount;
    this.labelSize = labelSize;
    this.progress = progress;
    this.textCount = textCount;
    this.textSize = textSize;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the card is returned detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the attach is done separately below; a non-null parent is
    // needed only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_file_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Checked in the order label_count, label_size, progress, text_count, text_size, text_title;
      // with both progress and text_title missing, only progress is reported.
      id = R.id.label_count;
      AppCompatTextView labelCount = ViewBindings.findChildViewById(rootView, id);
      if (labelCount == null) {
        break missingId;
      }

      id = R.id.label_size;
      AppCompatTextView labelSize = ViewBindings.findChildViewById(rootView, id);
      if (labelSize == null) {
        break missingId;
      }

      id = R.id.progress;
      QMUIProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text_count;
      AppCompatTextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.text_size;
      AppCompatTextView textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      id = R.id.text_title;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // All six lookups must succeed for this constructor call to be reached.
      return new ItemFileSummaryBinding((ConstraintLayout) rootView, labelCount, labelSize, progress,
          textCount, textSize, textTitle);
    }
    // For example, a missing label_size leaves id at R.id.label_size, which is reported as
    // package:id/label_size.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
