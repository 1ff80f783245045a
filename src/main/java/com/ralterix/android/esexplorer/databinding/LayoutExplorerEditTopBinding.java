/*
 * Holds typed references to the edit-mode top bar's close image, container and title text, found
 * by id beneath a root view. inflate adds the layout's views directly into the caller's parent and
 * then binds that same parent, so the binding's root is the parent rather than a new view. bind
 * can also be used on its own for a tree that already holds these ids. If any id is absent,
 * binding fails with a NullPointerException that names that id's resource.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;

public final class LayoutExplorerEditTopBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView btnEditModeClose;

  @NonNull
  public final ConstraintLayout editActionBarTop;

  @NonNull
  public final AppCompatTextView textEditTitle;

  private LayoutExplorerEditTopBinding(@NonNull View rootView,
      @NonNull AppCompatImageView btnEditModeClose, @NonNull ConstraintLayout editActionBarTop,
      @NonNull AppCompatTextView textEditTitle) {
    this.rootView = rootView;
    this.btnEditModeClose = btnEditModeClose;
    this.editActionBarTop = editActionBarTop;
    this.textEditTitle = textEditTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExplorerEditTopBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout is inflated into it and it becomes the binding
    // root; a null parent fails here, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, which is why bind can find them
    // by searching under parent on the next line.
    inflater.inflate(R.layout.layout_explorer_edit_top, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutExplorerEditTopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before it searches. For example, a tree that has the close button and
    // the container but no title leaves id equal to R.id.text_edit_title when the break runs.
    missingId: {
      id = R.id.btn_edit_mode_close;
      AppCompatImageView btnEditModeClose = ViewBindings.findChildViewById(rootView, id);
      if (btnEditModeClose == null) {
        break missingId;
      }

      id = R.id.edit_action_bar_top;
      ConstraintLayout editActionBarTop = ViewBindings.findChildViewById(rootView, id);
      if (editActionBarTop == null) {
        break missingId;
      }

      id = R.id.text_edit_title;
      AppCompatTextView textEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (textEditTitle == null) {
        break missingId;
      }

      return new LayoutExplorerEditTopBinding(rootView, btnEditModeClose, editActionBarTop,
          textEditTitle);
    }
    // The numeric id is turned into its full resource name only on this failure path, so the
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
