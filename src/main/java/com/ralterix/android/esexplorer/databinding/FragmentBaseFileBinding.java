/*
 * Binds the fragment_base_file layout to typed references for its twelve child views and its
 * ConstraintLayout root. Either inflate overload builds the view tree and hands it to bind, which
 * looks up each child by id in a fixed order and passes them all to the private constructor. bind
 * can also be called alone on a tree inflated elsewhere. An instance exists only after every
 * lookup has succeeded, so each public field can be used without a null check, while the first
 * missing id ends construction with an exception naming it.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;

public final class FragmentBaseFileBinding implements ViewBinding {
  /**
   * The tree's top view, kept private and reached only through getRoot as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomActionContainer;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final ConstraintLayout btnCancel;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final ConstraintLayout btnSure;

  @NonNull
  public final AppCompatImageView iconCancel;

  @NonNull
  public final AppCompatImageView iconSure;

  /**
   * A ConstraintLayout Flow helper, which arranges the views it references instead of holding them
   * as children.
   */
  @NonNull
  public final Flow moveActionContainer;

  @NonNull
  public final AppCompatTextView textCancel;

  @NonNull
  public final AppCompatTextView textSure;

  @NonNull
  public final AppCompatTextView textTitle;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the fields are final and keep the same views for the binding's lifetime.
   */
  private FragmentBaseFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomActionContainer, @NonNull AppCompatImageView btnBack,
      @NonNull ConstraintLayout btnCancel, @NonNull Button btnEdit,
      @NonNull ConstraintLayout btnSure, @NonNull AppCompatImageView iconCancel,
      @NonNull AppCompatImageView iconSure, @NonNull Flow moveActionContainer,
      @NonNull AppCompatTextView textCancel, @NonNull AppCompatTextView textSure,
      @NonNull AppCompatTextView textTitle, @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.bottomActionContainer = bottomActionContainer;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnEdit = btnEdit;
    this.btnSure = btnSure;
    this.iconCancel = iconCancel;
    this.iconSure = iconSure;
    this.moveActionContainer = moveActionContainer;
    this.textCancel = textCancel;
    this.textSure = textSure;
    this.textTitle = textTitle;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseFileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params; with true, inflate
    // would return the parent instead of the layout's root, and bind would then be handed the
    // wrong view.
    View root = inflater.inflate(R.layout.fragment_base_file, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseFileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each id is set before its lookup so that after a break it still names the view not found;
      // if btn_cancel and text_title were both absent, the message would name btn_cancel because
      // it is checked first.
      id = R.id.bottom_action_container;
      ConstraintLayout bottomActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionContainer == null) {
        break missingId;
      }

      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      ConstraintLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      Button btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      ConstraintLayout btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.icon_cancel;
      AppCompatImageView iconCancel = ViewBindings.findChildViewById(rootView, id);
      if (iconCancel == null) {
        break missingId;
      }

      id = R.id.icon_sure;
      AppCompatImageView iconSure = ViewBindings.findChildViewById(rootView, id);
      if (iconSure == null) {
        break missingId;
      }

      id = R.id.move_action_container;
      Flow moveActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (moveActionContainer == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      AppCompatTextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.text_sure;
      AppCompatTextView textSure = ViewBindings.findChildViewById(rootView, id);
      if (textSure == null) {
        break missingId;
      }

      id = R.id.text_title;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast requires the tree's top view to be a ConstraintLayout; any other type fails here
      // even when every child was found.
      return new FragmentBaseFileBinding((ConstraintLayout) rootView, bottomActionContainer, btnBack,
          btnCancel, btnEdit, btnSure, iconCancel, iconSure, moveActionContainer, textCancel,
          textSure, textTitle, topBar);
    }
    // Reached only through a break; getResourceName gives the id's package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
