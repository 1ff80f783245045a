/*
 * Gives typed access to the item_explorer_video layout's checkbox, cover image and its duration,
 * size and title text views. The view is created by inflate and validated by bind, which searches
 * for each of the five ids in order. A holder is built only after every lookup succeeds. The first
 * failed lookup instead ends bind with a NullPointerException that carries that id's resource
 * name.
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

public final class ItemExplorerVideoBinding implements ViewBinding {
  /**
   * Outer ConstraintLayout; it is set from the cast in bind and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final QMUIRadiusImageView cover;

  /**
   * Unlike the file row, this row has a duration field and no date field; apart from that the two
   * bindings have the same shape.
   */
  @NonNull
  public final AppCompatTextView textDuration;

  @NonNull
  public final AppCompatTextView textSize;

  @NonNull
  public final AppCompatTextView title;

  private ItemExplorerVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull QMUIRadiusImageView cover,
      @NonNull AppCompatTextView textDuration, @NonNull AppCompatTextView textSize,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.cover = cover;
    this.textDuration = textDuration;
    this.textSize = textSize;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExplorerVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExplorerVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached; attaching happens in the next step only when asked,
    // and then parent may not be null.
    View root = inflater.inflate(R.layout.item_explorer_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExplorerVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Each id is set before its lookup, so after an early exit id identifies the missing child,
      // for example R.id.text_duration when only that one is absent.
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

      id = R.id.text_duration;
      AppCompatTextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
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

      // Only reachable when checkbox, cover, text_duration, text_size and title were all found.
      return new ItemExplorerVideoBinding((ConstraintLayout) rootView, checkbox, cover,
          textDuration, textSize, title);
    }
    // getResourceName gives a form such as package:id/title, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
