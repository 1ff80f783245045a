/*
 * Binds the image pager screen: a top bar, a RecyclerView, an included empty-state layout, and two
 * text actions grouped by a ConstraintLayout Flow helper. inflate builds the tree and passes it to
 * bind. bind resolves six ids in a fixed order, wraps the include in a LayoutEmptyBinding, and
 * throws, naming the first id it cannot find. Callers use the final fields after construction, and
 * nothing is looked up again later.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public final class ActivityImagePagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Flow is a ConstraintLayout helper that arranges the views it references; it is still looked up
   * by id like any other child.
   */
  @NonNull
  public final Flow actionFlow;

  @NonNull
  public final AppCompatTextView itemCancel;

  @NonNull
  public final AppCompatTextView itemConvert;

  /**
   * Holds the nested binding for the include, not the include's root view.
   */
  @NonNull
  public final LayoutEmptyBinding layoutEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final QMUITopBarLayout topBarLayout;

  private ActivityImagePagerBinding(@NonNull ConstraintLayout rootView, @NonNull Flow actionFlow,
      @NonNull AppCompatTextView itemCancel, @NonNull AppCompatTextView itemConvert,
      @NonNull LayoutEmptyBinding layoutEmpty, @NonNull RecyclerView recyclerView,
      @NonNull QMUITopBarLayout topBarLayout) {
    this.rootView = rootView;
    this.actionFlow = actionFlow;
    this.itemCancel = itemCancel;
    this.itemConvert = itemConvert;
    this.layoutEmpty = layoutEmpty;
    this.recyclerView = recyclerView;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params. addView attaches the view afterwards, so the returned
    // root is this layout, and passing attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_image_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePagerBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this labeled block with id left at the missing view, skipping
    // all later lookups.
    missingId: {
      id = R.id.action_flow;
      Flow actionFlow = ViewBindings.findChildViewById(rootView, id);
      if (actionFlow == null) {
        break missingId;
      }

      id = R.id.item_cancel;
      AppCompatTextView itemCancel = ViewBindings.findChildViewById(rootView, id);
      if (itemCancel == null) {
        break missingId;
      }

      id = R.id.item_convert;
      AppCompatTextView itemConvert = ViewBindings.findChildViewById(rootView, id);
      if (itemConvert == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // The include is bound right after it is found, before recycler_view and top_bar_layout are
      // checked.
      LayoutEmptyBinding binding_layoutEmpty = LayoutEmptyBinding.bind(layoutEmpty);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      QMUITopBarLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }

      return new ActivityImagePagerBinding((ConstraintLayout) rootView, actionFlow, itemCancel,
          itemConvert, binding_layoutEmpty, recyclerView, topBarLayout);
    }
    // For example, if recycler_view were absent, id would hold R.id.recycler_view and the message
    // would end with its resource name, id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
