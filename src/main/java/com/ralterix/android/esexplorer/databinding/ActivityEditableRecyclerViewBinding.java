/*
 * Binds the editable list screen's layout: a top bar with back and edit buttons, title and tip
 * texts, a RecyclerView and an included empty-state layout. inflate builds the tree and hands it
 * to bind, which looks up every child by id in a fixed order. bind wraps the empty-state include
 * in its own LayoutEmptyBinding and throws, naming the first id it cannot find. All fields are
 * final and are set once in the private constructor.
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

public final class ActivityEditableRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final Button btnEdit;

  /**
   * Holds a nested binding rather than a View, so callers reach the include's children through
   * this object.
   */
  @NonNull
  public final LayoutEmptyBinding emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textTip;

  @NonNull
  public final AppCompatTextView textTitle;

  @NonNull
  public final ConstraintLayout topBar;

  private ActivityEditableRecyclerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull Button btnEdit,
      @NonNull LayoutEmptyBinding emptyView, @NonNull RecyclerView recyclerView,
      @NonNull TextView textTip, @NonNull AppCompatTextView textTitle,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnEdit = btnEdit;
    this.emptyView = emptyView;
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
  public static ActivityEditableRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditableRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent but not attached, so layout params come from the parent
    // while the returned view stays this layout's root. Passing attachToParent as true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_editable_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditableRecyclerViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup break straight to the shared error path, with id
    // still set to the view that was missing.
    missingId: {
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

      id = R.id.empty_view;
      // The include is fetched as a plain View because the field stores its binding type, not a
      // widget class.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The include is bound immediately, before the remaining ids are checked.
      LayoutEmptyBinding binding_emptyView = LayoutEmptyBinding.bind(emptyView);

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

      return new ActivityEditableRecyclerViewBinding((ConstraintLayout) rootView, btnBack, btnEdit,
          binding_emptyView, recyclerView, textTip, textTitle, topBar);
    }
    // The message names the missing view's resource entry, so a layout edit that drops or renames
    // one of these ids shows which one failed at bind time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
