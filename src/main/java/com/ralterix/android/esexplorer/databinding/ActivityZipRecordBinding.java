/*
 * Binds the activity_zip_record layout to typed fields: a top bar, a RecyclerView, a Flow helper
 * with five text items, and an included layout wrapped in its own binding. Both inflate overloads
 * funnel into bind. bind checks every required child in the order the fields are declared and only
 * then calls the private constructor. The first id that resolves to no view becomes a
 * NullPointerException carrying its resource name, so no partly filled binding is ever returned.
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

public final class ActivityZipRecordBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow actionFlow;

  @NonNull
  public final AppCompatTextView itemCancel;

  @NonNull
  public final AppCompatTextView itemDelete;

  @NonNull
  public final AppCompatTextView itemDetail;

  @NonNull
  public final AppCompatTextView itemRename;

  @NonNull
  public final AppCompatTextView itemShare;

  /**
   * A binding for the included layout rather than a View; bind builds it from the view found at
   * R.id.layout_empty.
   */
  @NonNull
  public final LayoutEmptyBinding layoutEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final QMUITopBarLayout topBarLayout;

  /**
   * Only bind calls this, after every view argument has passed its null check; the fields are
   * final and set once.
   */
  private ActivityZipRecordBinding(@NonNull ConstraintLayout rootView, @NonNull Flow actionFlow,
      @NonNull AppCompatTextView itemCancel, @NonNull AppCompatTextView itemDelete,
      @NonNull AppCompatTextView itemDetail, @NonNull AppCompatTextView itemRename,
      @NonNull AppCompatTextView itemShare, @NonNull LayoutEmptyBinding layoutEmpty,
      @NonNull RecyclerView recyclerView, @NonNull QMUITopBarLayout topBarLayout) {
    this.rootView = rootView;
    this.actionFlow = actionFlow;
    this.itemCancel = itemCancel;
    this.itemDelete = itemDelete;
    this.itemDetail = itemDetail;
    this.itemRename = itemRename;
    this.itemShare = itemShare;
    this.layoutEmpty = layoutEmpty;
    this.recyclerView = recyclerView;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no parent layout params and is left unattached.
   */
  @NonNull
  public static ActivityZipRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZipRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself; with true it would
    // return the parent instead. If attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_zip_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZipRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out past the return to the throw below, with id left on the failing
    // lookup. For example, if item_delete and item_share are both missing, item_delete is reported
    // because it is checked first.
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

      id = R.id.item_delete;
      AppCompatTextView itemDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemDelete == null) {
        break missingId;
      }

      id = R.id.item_detail;
      AppCompatTextView itemDetail = ViewBindings.findChildViewById(rootView, id);
      if (itemDetail == null) {
        break missingId;
      }

      id = R.id.item_rename;
      AppCompatTextView itemRename = ViewBindings.findChildViewById(rootView, id);
      if (itemRename == null) {
        break missingId;
      }

      id = R.id.item_share;
      AppCompatTextView itemShare = ViewBindings.findChildViewById(rootView, id);
      if (itemShare == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      // Looked up as a plain View and then passed to LayoutEmptyBinding.bind, so the stored field
      // is that binding, not the View.
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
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

      return new ActivityZipRecordBinding((ConstraintLayout) rootView, actionFlow, itemCancel,
          itemDelete, itemDetail, itemRename, itemShare, binding_layoutEmpty, recyclerView,
          topBarLayout);
    }
    // The name has the package:type/entry form, for example <package>:id/item_delete in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
