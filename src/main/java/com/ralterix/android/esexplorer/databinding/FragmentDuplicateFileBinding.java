/*
 * Binds the fragment_duplicate_file layout to its ConstraintLayout root and seven child views,
 * including a RecyclerView. The inflate overloads build the tree and pass its root to bind, which
 * can also be used directly on an existing tree. bind finds each child by id in a fixed order and
 * constructs the binding only after all are found; the first absent id produces an exception
 * naming it. Every field is final, so a binding keeps pointing at the same views.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;

public final class FragmentDuplicateFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomActionContainer;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final Button btnEdit;

  /**
   * Only located here; a RecyclerView shows no items until an adapter and a layout manager are set
   * on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textTip;

  @NonNull
  public final AppCompatTextView textTitle;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Only bind constructs a binding, and only once each view has been found non-null.
   */
  private FragmentDuplicateFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomActionContainer, @NonNull AppCompatImageView btnBack,
      @NonNull Button btnEdit, @NonNull RecyclerView recyclerView, @NonNull TextView textTip,
      @NonNull AppCompatTextView textTitle, @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.bottomActionContainer = bottomActionContainer;
    this.btnBack = btnBack;
    this.btnEdit = btnEdit;
    this.recyclerView = recyclerView;
    this.textTip = textTip;
    this.textTitle = textTitle;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDuplicateFileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDuplicateFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root rather than the parent; attaching
    // is handled separately below.
    View root = inflater.inflate(R.layout.fragment_duplicate_file, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDuplicateFileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is updated before each lookup so a break leaves it naming the first view not found in
      // this order.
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

      id = R.id.btn_edit;
      Button btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_tip;
      TextView textTip = ViewBindings.findChildViewById(rootView, id);
      if (textTip == null) {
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

      // The root must be a ConstraintLayout; otherwise this cast fails even when all children
      // exist.
      return new FragmentDuplicateFileBinding((ConstraintLayout) rootView, bottomActionContainer,
          btnBack, btnEdit, recyclerView, textTip, textTitle, topBar);
    }
    // Translates the missing id into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
