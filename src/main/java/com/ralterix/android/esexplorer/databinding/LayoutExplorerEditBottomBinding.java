/*
 * Binds the explorer's edit-mode bottom bar: a select-all container with its checkbox and labels,
 * four action buttons, and a Flow helper. The layout can only be inflated into a required parent,
 * and bind then treats that parent as the root. Each of the nine views is found by id in a fixed
 * order before the private constructor stores them. A missing id aborts with a
 * NullPointerException naming it.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;

public final class LayoutExplorerEditBottomBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout btnAll;

  @NonNull
  public final AppCompatButton btnCopy;

  @NonNull
  public final AppCompatButton btnDelete;

  @NonNull
  public final AppCompatButton btnMore;

  @NonNull
  public final AppCompatButton btnMove;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final Flow editActionBarBottom;

  @NonNull
  public final TextView textAll;

  @NonNull
  public final TextView textSelect;

  private LayoutExplorerEditBottomBinding(@NonNull View rootView,
      @NonNull ConstraintLayout btnAll, @NonNull AppCompatButton btnCopy,
      @NonNull AppCompatButton btnDelete, @NonNull AppCompatButton btnMore,
      @NonNull AppCompatButton btnMove, @NonNull AppCompatCheckBox checkbox,
      @NonNull Flow editActionBarBottom, @NonNull TextView textAll, @NonNull TextView textSelect) {
    this.rootView = rootView;
    this.btnAll = btnAll;
    this.btnCopy = btnCopy;
    this.btnDelete = btnDelete;
    this.btnMore = btnMore;
    this.btnMove = btnMove;
    this.checkbox = checkbox;
    this.editActionBarBottom = editActionBarBottom;
    this.textAll = textAll;
    this.textSelect = textSelect;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExplorerEditBottomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent", since the layout has to be added to a container and
    // that container becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to parent.
    inflater.inflate(R.layout.layout_explorer_edit_bottom, parent);
    // Binding the parent means getRoot returns the container passed in, and all nine lookups are
    // made under it.
    return bind(parent);
  }

  @NonNull
  public static LayoutExplorerEditBottomBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // id is set just before each search, so a break leaves it on the view that came back null.
    // With btn_move and text_select both missing, btn_move is reported because it is checked
    // first.
    missingId: {
      id = R.id.btn_all;
      ConstraintLayout btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btn_copy;
      AppCompatButton btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      AppCompatButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_more;
      AppCompatButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_move;
      AppCompatButton btnMove = ViewBindings.findChildViewById(rootView, id);
      if (btnMove == null) {
        break missingId;
      }

      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.edit_action_bar_bottom;
      Flow editActionBarBottom = ViewBindings.findChildViewById(rootView, id);
      if (editActionBarBottom == null) {
        break missingId;
      }

      id = R.id.text_all;
      TextView textAll = ViewBindings.findChildViewById(rootView, id);
      if (textAll == null) {
        break missingId;
      }

      id = R.id.text_select;
      TextView textSelect = ViewBindings.findChildViewById(rootView, id);
      if (textSelect == null) {
        break missingId;
      }

      // rootView is passed without a cast, so this works for any parent type once all nine views
      // are found.
      return new LayoutExplorerEditBottomBinding(rootView, btnAll, btnCopy, btnDelete, btnMore,
          btnMove, checkbox, editActionBarBottom, textAll, textSelect);
    }
    // The numeric id becomes a package:type/entry name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
