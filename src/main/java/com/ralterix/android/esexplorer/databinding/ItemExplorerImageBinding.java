/*
 * Binds the item_explorer_image layout to its checkbox, its rounded image and the aspect-keeping
 * container around the image. inflate creates the view from the layout resource and passes it to
 * bind. bind looks up the three children by id and stops at the first one it cannot find. The
 * holder keeps the root cast to ConstraintLayout.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;
import com.ralterix.android.esexplorer.views.QMUIAspectConstraintLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemExplorerImageBinding implements ViewBinding {
  /**
   * Outer ConstraintLayout of the cell; it comes from the cast in bind, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final QMUIRadiusImageView image;

  /**
   * The QMUIAspectConstraintLayout that wraps the image; it is found by id like the other
   * children, so it must be a descendant of the root, not the root itself.
   */
  @NonNull
  public final QMUIAspectConstraintLayout imageContainer;

  private ItemExplorerImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull QMUIRadiusImageView image,
      @NonNull QMUIAspectConstraintLayout imageContainer) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.image = image;
    this.imageContainer = imageContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExplorerImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params from a container are applied and the view is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExplorerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; the explicit addView below is the only attach, and
    // it needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_explorer_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExplorerImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Order of checks is checkbox, image, then image_container; id keeps whichever one was being
      // searched when a lookup returns null.
      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.image;
      QMUIRadiusImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_container;
      QMUIAspectConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      return new ItemExplorerImageBinding((ConstraintLayout) rootView, checkbox, image,
          imageContainer);
    }
    // The resource name, for example package:id/image_container, replaces the bare integer in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
