/*
 * Binds the item_pdf_file layout: an icon, a more button and text views for name, size and date.
 * The static inflate overloads create the view tree and delegate to bind, which is the single
 * place where children are found and checked. bind walks five ids in order, leaves its labelled
 * block at the first one that has no view, and otherwise returns a binding holding the root and
 * those five views. A missing view is reported as a NullPointerException carrying the resource
 * name.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;

public final class ItemPdfFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnMore;

  @NonNull
  public final AppCompatImageView iconFile;

  @NonNull
  public final AppCompatTextView textDate;

  @NonNull
  public final AppCompatTextView textFileName;

  @NonNull
  public final AppCompatTextView textFileSize;

  /**
   * Private so that the null checks in bind cannot be bypassed.
   */
  private ItemPdfFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnMore, @NonNull AppCompatImageView iconFile,
      @NonNull AppCompatTextView textDate, @NonNull AppCompatTextView textFileName,
      @NonNull AppCompatTextView textFileSize) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.iconFile = iconFile;
    this.textDate = textDate;
    this.textFileName = textFileName;
    this.textFileSize = textFileSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPdfFileBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it carries no layout_ sizes until it is attached to
    // some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPdfFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater pick LayoutParams for the parent's type;
    // addView then runs only when asked, and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_pdf_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPdfFileBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // With all but text_file_size present, four lookups succeed and the fifth breaks out with id
    // equal to R.id.text_file_size, which is the name reported.
    missingId: {
      id = R.id.btn_more;
      AppCompatImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.icon_file;
      AppCompatImageView iconFile = ViewBindings.findChildViewById(rootView, id);
      if (iconFile == null) {
        break missingId;
      }

      id = R.id.text_date;
      AppCompatTextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_file_name;
      AppCompatTextView textFileName = ViewBindings.findChildViewById(rootView, id);
      if (textFileName == null) {
        break missingId;
      }

      id = R.id.text_file_size;
      AppCompatTextView textFileSize = ViewBindings.findChildViewById(rootView, id);
      if (textFileSize == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the root of the layout is some
      // other type.
      return new ItemPdfFileBinding((ConstraintLayout) rootView, btnMore, iconFile, textDate,
          textFileName, textFileSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
