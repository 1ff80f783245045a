/*
 * Binds the fragment_search layout to eleven typed references and returns the root
 * ConstraintLayout from getRoot(). Both inflate overloads inflate without attaching, optionally
 * add the root to a parent, and then call bind(). bind() resolves each child ID in declaration
 * order and stops at the first one missing. The included empty-state layout becomes a nested
 * LayoutEmptyBinding. One field, layoutCancel, is not a child lookup at all but the root itself,
 * so it and getRoot() return the same object.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View btnBack;

  @NonNull
  public final QMUIAlphaImageButton btnCancel;

  @NonNull
  public final AppCompatTextView btnSearch;

  @NonNull
  public final AppCompatEditText editSearch;

  @NonNull
  public final LayoutEmptyBinding emptyView;

  @NonNull
  public final QMUIAlphaImageButton imageSearchEngine;

  /**
   * Always the same object as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout layoutCancel;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final ConstraintLayout layoutSearchBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A second, independent RecyclerView resolved by its own ID, recycler_view2.
   */
  @NonNull
  public final RecyclerView recyclerView2;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView, @NonNull View btnBack,
      @NonNull QMUIAlphaImageButton btnCancel, @NonNull AppCompatTextView btnSearch,
      @NonNull AppCompatEditText editSearch, @NonNull LayoutEmptyBinding emptyView,
      @NonNull QMUIAlphaImageButton imageSearchEngine, @NonNull ConstraintLayout layoutCancel,
      @NonNull LinearLayout layoutSearch, @NonNull ConstraintLayout layoutSearchBar,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnSearch = btnSearch;
    this.editSearch = editSearch;
    this.emptyView = emptyView;
    this.imageSearchEngine = imageSearchEngine;
    this.layoutCancel = layoutCancel;
    this.layoutSearch = layoutSearch;
    this.layoutSearchBar = layoutSearchBar;
    this.recyclerView = recyclerView;
    this.recyclerView2 = recyclerView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: no attachment, no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout root that bind() needs.
    // Attaching, if requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is set before each lookup, a break leaves it on the missing view. If btn_back,
    // btn_cancel and btn_search are found but edit_search is not, the message names edit_search,
    // and later views, including the nested empty-view binding, are never reached.
    missingId: {
      id = R.id.btn_back;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      QMUIAlphaImageButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_search;
      AppCompatTextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.edit_search;
      AppCompatEditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // Found as a plain View and then wrapped, so callers get the included layout's views through
      // emptyView.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      LayoutEmptyBinding binding_emptyView = LayoutEmptyBinding.bind(emptyView);

      id = R.id.image_search_engine;
      QMUIAlphaImageButton imageSearchEngine = ViewBindings.findChildViewById(rootView, id);
      if (imageSearchEngine == null) {
        break missingId;
      }

      // The root is cast and used directly. It is never searched for, so it cannot cause a
      // missing-ID failure; the cast fails with ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout layoutCancel = (ConstraintLayout) rootView;

      id = R.id.layout_search;
      LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.layout_search_bar;
      ConstraintLayout layoutSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view2;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views; rootView is passed both as the root and
      // as layoutCancel.
      return new FragmentSearchBinding((ConstraintLayout) rootView, btnBack, btnCancel, btnSearch,
          editSearch, binding_emptyView, imageSearchEngine, layoutCancel, layoutSearch,
          layoutSearchBar, recyclerView, recyclerView2);
    }
    // Resolves the ID that broke out of the block to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
