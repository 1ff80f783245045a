/*
 * Binds the item_search_history_section layout to typed fields: a title, a delete-all button,
 * toggle and delete images, and a nested RecyclerView. inflate creates the tree and passes the
 * root to bind, which is shared by both inflate overloads. bind resolves five ids in a fixed
 * order, returns the binding only when all are present, and otherwise throws with the resource
 * name of the first absent one. Nothing here configures the nested RecyclerView; its adapter and
 * layout manager are left to whoever holds the binding.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;

public final class ItemSearchHistorySectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnDeleteAll;

  @NonNull
  public final ImageView btnToggle;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  /**
   * Only bind constructs this, so none of the five views can be null in a built instance.
   */
  private ItemSearchHistorySectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnDeleteAll, @NonNull ImageView btnToggle,
      @NonNull ImageView ivDelete, @NonNull RecyclerView recyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnDeleteAll = btnDeleteAll;
    this.btnToggle = btnToggle;
    this.ivDelete = ivDelete;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHistorySectionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes give no LayoutParams, so its size is unset
    // until it is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHistorySectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only to build LayoutParams here; the attach happens below so
    // that bind always gets the inflated root.
    View root = inflater.inflate(R.layout.item_search_history_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHistorySectionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The order is btn_delete_all, btn_toggle, iv_delete, recycler_view, title; with recycler_view
    // missing, id ends as R.id.recycler_view and title is never checked.
    missingId: {
      id = R.id.btn_delete_all;
      AppCompatButton btnDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAll == null) {
        break missingId;
      }

      id = R.id.btn_toggle;
      ImageView btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException after all five
      // lookups have succeeded.
      return new ItemSearchHistorySectionBinding((ConstraintLayout) rootView, btnDeleteAll,
          btnToggle, ivDelete, recyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
