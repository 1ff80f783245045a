/*
 * Binds the item_record_pdf_to_image layout to typed fields: two image views and four text views,
 * one of them a conversion description beside name, size and date. Either inflate overload
 * inflates the layout and passes the root to bind. bind resolves six ids under that root one after
 * another and builds the binding only when all six are found. At the first gap, the id's resource
 * name becomes the message of a NullPointerException, and the checks for the remaining ids are not
 * run. The fields are final and set once.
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

public final class ItemRecordPdfToImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnMore;

  @NonNull
  public final AppCompatImageView iconFile;

  @NonNull
  public final AppCompatTextView textConvertDesc;

  @NonNull
  public final AppCompatTextView textDate;

  @NonNull
  public final AppCompatTextView textFileName;

  @NonNull
  public final AppCompatTextView textFileSize;

  /**
   * Reached only from bind, after every argument has been checked against null.
   */
  private ItemRecordPdfToImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnMore, @NonNull AppCompatImageView iconFile,
      @NonNull AppCompatTextView textConvertDesc, @NonNull AppCompatTextView textDate,
      @NonNull AppCompatTextView textFileName, @NonNull AppCompatTextView textFileSize) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.iconFile = iconFile;
    this.textConvertDesc = textConvertDesc;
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
  public static ItemRecordPdfToImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout_ sizes are not applied
    // until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordPdfToImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root LayoutParams suited to that
    // parent; the manual addView below is the only place the row is attached, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_record_pdf_to_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordPdfToImageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // text_convert_desc is checked third; if it alone is missing, btn_more and icon_file pass, the
    // block ends with id set to R.id.text_convert_desc, and date, name and size are not looked up.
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

      id = R.id.text_convert_desc;
      AppCompatTextView textConvertDesc = ViewBindings.findChildViewById(rootView, id);
      if (textConvertDesc == null) {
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

      // The root of the layout must be a ConstraintLayout or this cast throws ClassCastException.
      return new ItemRecordPdfToImageBinding((ConstraintLayout) rootView, btnMore, iconFile,
          textConvertDesc, textDate, textFileName, textFileSize);
    }
    // Reached only through a break, with id naming the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
