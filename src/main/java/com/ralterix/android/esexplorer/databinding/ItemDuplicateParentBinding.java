/*
 * Holds typed references to the item_duplicate_parent layout's expand image, checkbox and two text
 * views. The inflate methods create the view and pass it to bind, which looks up each of the four
 * children by id in turn. If every child is found, the private constructor stores them. If one is
 * missing, bind throws a NullPointerException that names that child's resource.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;

public final class ItemDuplicateParentBinding implements ViewBinding {
  /**
   * Row root; bind casts the given view to ConstraintLayout before storing it here, so any other
   * outer view type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnExpand;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final TextView textNum;

  @NonNull
  public final TextView textSize;

  private ItemDuplicateParentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnExpand, @NonNull AppCompatCheckBox checkbox,
      @NonNull TextView textNum, @NonNull TextView textSize) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.checkbox = checkbox;
    this.textNum = textNum;
    this.textSize = textSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDuplicateParentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no container, so the view is neither attached nor given
    // parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDuplicateParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done separately below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_duplicate_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDuplicateParentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Each step records id first; if btn_expand exists but checkbox does not, the block exits
      // with id equal to R.id.checkbox.
      id = R.id.btn_expand;
      ImageView btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.text_num;
      TextView textNum = ViewBindings.findChildViewById(rootView, id);
      if (textNum == null) {
        break missingId;
      }

      id = R.id.text_size;
      TextView textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      // Runs only when all four children were found.
      return new ItemDuplicateParentBinding((ConstraintLayout) rootView, btnExpand, checkbox,
          textNum, textSize);
    }
    // Turns the numeric id into a readable name such as package:id/text_num, so the exception
    // shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
