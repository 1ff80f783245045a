/*
 * Connects the item_image_file layout to typed fields for a round more button, a checkbox, a
 * rounded icon and date, name and size text views. inflate builds the view and hands it to bind,
 * which resolves each of the six children by id in order. If all six are found, the private
 * constructor keeps them along with the root cast to ConstraintLayout. If any is missing, bind
 * throws and names the first id that failed.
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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ItemImageFileBinding implements ViewBinding {
  /**
   * Root of the row; it is filled from the cast in bind and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A QMUIRoundButton, the only button child in this row; it is found by id like the other
   * children.
   */
  @NonNull
  public final QMUIRoundButton btnMore;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final QMUIRadiusImageView iconFile;

  @NonNull
  public final AppCompatTextView textDate;

  @NonNull
  public final AppCompatTextView textFileName;

  @NonNull
  public final AppCompatTextView textFileSize;

  private ItemImageFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRoundButton btnMore, @NonNull AppCompatCheckBox checkbox,
      @NonNull QMUIRadiusImageView iconFile, @NonNull AppCompatTextView textDate,
      @NonNull AppCompatTextView textFileName, @NonNull AppCompatTextView textFileSize) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.checkbox = checkbox;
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
  public static ItemImageFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent, so the row is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation leaves the view detached even when a parent is given; the attach happens below,
    // which dereferences parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_image_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageFileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // btn_more is checked first, so a layout missing both btn_more and text_date reports
      // btn_more.
      id = R.id.btn_more;
      QMUIRoundButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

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

      // Reached once all six children were found beneath the root.
      return new ItemImageFileBinding((ConstraintLayout) rootView, btnMore, checkbox, iconFile,
          textDate, textFileName, textFileSize);
    }
    // Converts the integer id into a package:id/text_file_size style name so that the failure
    // message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
