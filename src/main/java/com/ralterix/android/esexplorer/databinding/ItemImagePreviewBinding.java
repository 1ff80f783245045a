/*
 * Wraps the item_image_preview layout, whose only view is an AppCompatImageView with no child
 * views. bind rejects null and casts the view, and the inflate methods create the view first and
 * then call bind.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralterix.android.esexplorer.R;

public final class ItemImagePreviewBinding implements ViewBinding {
  /**
   * The image view itself; callers load the preview through getRoot, because there are no other
   * fields.
   */
  @NonNull
  private final AppCompatImageView rootView;

  private ItemImagePreviewBinding(@NonNull AppCompatImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the image view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is separate from inflation; passing attachToParent true requires a non-null
    // parent for the addView call.
    View root = inflater.inflate(R.layout.item_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImagePreviewBinding bind(@NonNull View rootView) {
    // There are no child lookups to catch a null root, so it is checked explicitly here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the layout's top element is not an
    // AppCompatImageView.
    return new ItemImagePreviewBinding((AppCompatImageView) rootView);
  }
}
