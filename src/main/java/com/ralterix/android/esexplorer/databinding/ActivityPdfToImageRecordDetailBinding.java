/*
 * Binds activity_pdf_to_image_record_detail, whose top bar, list and empty-state include sit
 * beside a Flow of five text items. inflate produces the view tree and defers to bind, which
 * resolves the nine children one at a time. It wraps the include in a LayoutEmptyBinding and only
 * then constructs the holder. A missing id ends bind with a NullPointerException carrying the
 * resource name of that id, so every field of a returned binding refers to a view that exists.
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

public final class ActivityPdfToImageRecordDetailBinding implements ViewBinding {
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
   * A nested binding object for the included empty layout, built by LayoutEmptyBinding.bind during
   * this class's bind.
   */
  @NonNull
  public final LayoutEmptyBinding layoutEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final QMUITopBarLayout topBarLayout;

  private ActivityPdfToImageRecordDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow actionFlow, @NonNull AppCompatTextView itemCancel,
      @NonNull AppCompatTextView itemDelete, @NonNull AppCompatTextView itemDetail,
      @NonNull AppCompatTextView itemRename, @NonNull AppCompatTextView itemShare,
      @NonNull LayoutEmptyBinding layoutEmpty, @NonNull RecyclerView recyclerView,
      @NonNull QMUITopBarLayout topBarLayout) {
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

  @NonNull
  public static ActivityPdfToImageRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfToImageRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned root is this layout's ConstraintLayout and
    // never the parent; when attachToParent is true, the addView call attaches it, and that call
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pdf_to_image_record_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfToImageRecordDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow field order: action_flow, item_cancel, item_delete, item_detail, item_rename,
    // item_share, layout_empty, recycler_view, top_bar_layout. If both item_rename and
    // recycler_view are absent, only item_rename is reported, because id holds R.id.item_rename
    // when the break happens.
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
      // Found as a plain View first, because the include's root type is set by the included
      // layout, and then converted into its own binding below.
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // The nested bind runs before recycler_view and top_bar_layout are checked, so a failure
      // inside it propagates before those ids are tried.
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

      // The constructor receives the nested binding rather than the raw include view, matching the
      // type of the layoutEmpty field.
      return new ActivityPdfToImageRecordDetailBinding((ConstraintLayout) rootView, actionFlow,
          itemCancel, itemDelete, itemDetail, itemRename, itemShare, binding_layoutEmpty,
          recyclerView, topBarLayout);
    }
    // Resolves the failed int id into its resource name so the exception text identifies the view,
    // for example package:id/item_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
