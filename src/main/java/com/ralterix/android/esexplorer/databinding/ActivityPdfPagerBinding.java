/*
 * Holds the views of activity_pdf_pager: a top bar, a RecyclerView, an empty-state include and
 * three text items that a Flow helper arranges. inflate creates the tree and bind walks the
 * required ids in a fixed order. It collects each view and wraps the include in its own
 * LayoutEmptyBinding before the private constructor builds the holder. Any absent id stops bind
 * with a NullPointerException naming that id, so callers never receive a partly filled binding.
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

public final class ActivityPdfPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow actionFlow;

  @NonNull
  public final AppCompatTextView itemCancel;

  @NonNull
  public final AppCompatTextView itemConvert;

  @NonNull
  public final AppCompatTextView itemDetail;

  /**
   * Holds a nested binding, not a raw View, so the included empty layout's children are reached
   * through this object.
   */
  @NonNull
  public final LayoutEmptyBinding layoutEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final QMUITopBarLayout topBarLayout;

  private ActivityPdfPagerBinding(@NonNull ConstraintLayout rootView, @NonNull Flow actionFlow,
      @NonNull AppCompatTextView itemCancel, @NonNull AppCompatTextView itemConvert,
      @NonNull AppCompatTextView itemDetail, @NonNull LayoutEmptyBinding layoutEmpty,
      @NonNull RecyclerView recyclerView, @NonNull QMUITopBarLayout topBarLayout) {
    this.rootView = rootView;
    this.actionFlow = actionFlow;
    this.itemCancel = itemCancel;
    this.itemConvert = itemConvert;
    this.itemDetail = itemDetail;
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
  public static ActivityPdfPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, and attaching is done by addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pdf_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfPagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven lookups run in order: action_flow, item_cancel, item_convert, item_detail,
    // layout_empty, recycler_view, top_bar_layout. The first one that returns null decides the id
    // in the exception, even if later ones are missing too.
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

      id = R.id.item_detail;
      AppCompatTextView itemDetail = ViewBindings.findChildViewById(rootView, id);
      if (itemDetail == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      // The include is first found as a plain View, because its concrete type comes from the
      // included layout, and only then is it handed to LayoutEmptyBinding.bind.
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // This runs before recycler_view is checked, so any exception from the nested bind leaves
      // this method before the remaining ids are looked up.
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

      return new ActivityPdfPagerBinding((ConstraintLayout) rootView, actionFlow, itemCancel,
          itemConvert, itemDetail, binding_layoutEmpty, recyclerView, topBarLayout);
    }
    // Reached only through a break, with id holding the last id assigned, which is the one whose
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
