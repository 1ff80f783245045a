/*
 * Keeps typed references to the children of the inflated R.layout.fragment_trash_scan tree, so
 * callers read fields instead of calling findViewById. Both inflate overloads end in bind, and
 * bind can also be called on a view that already exists. bind looks up each required child by id
 * in a fixed order, throws on the first one it can't find, and otherwise hands them all to the
 * private constructor. The resulting object only stores these views, and getRoot gives back the
 * root that bind received.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Instances come only from bind, since the constructor is private, and bind builds one only after
 * every lookup has succeeded, so no field is ever null.
 */
public final class FragmentTrashScanBinding implements ViewBinding {
  /**
   * The root passed to bind, stored as ConstraintLayout because bind casts it to that type; it is
   * private and read through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgHeader;

  @NonNull
  public final ConstraintLayout btnScan;

  @NonNull
  public final AppCompatImageView imageScanState;

  @NonNull
  public final ConstraintLayout itemTrash1;

  @NonNull
  public final ConstraintLayout itemTrash2;

  @NonNull
  public final ConstraintLayout itemTrash3;

  @NonNull
  public final ConstraintLayout itemTrash4;

  /**
   * A ConstraintLayout Flow is a helper that positions the views it references; it is looked up
   * like any other child.
   */
  @NonNull
  public final Flow itemsFlow;

  @NonNull
  public final AppCompatTextView labelTrash1;

  @NonNull
  public final AppCompatTextView labelTrash2;

  @NonNull
  public final AppCompatTextView labelTrash3;

  @NonNull
  public final AppCompatTextView labelTrash4;

  @NonNull
  public final AppCompatTextView textScanState;

  @NonNull
  public final AppCompatTextView textScanTips;

  @NonNull
  public final QMUITopBarLayout topBarLayout;

  @NonNull
  public final AppCompatTextView totalTrashSize;

  @NonNull
  public final AppCompatTextView trashSize1;

  @NonNull
  public final AppCompatTextView trashSize2;

  @NonNull
  public final AppCompatTextView trashSize3;

  @NonNull
  public final AppCompatTextView trashSize4;

  /**
   * Only assigns fields; bind, its only caller, has already done all lookup and null checking.
   */
  private FragmentTrashScanBinding(@NonNull ConstraintLayout rootView, @NonNull View bgHeader,
      @NonNull ConstraintLayout btnScan, @NonNull AppCompatImageView imageScanState,
      @NonNull ConstraintLayout itemTrash1, @NonNull ConstraintLayout itemTrash2,
      @NonNull ConstraintLayout itemTrash3, @NonNull ConstraintLayout itemTrash4,
      @NonNull Flow itemsFlow, @NonNull AppCompatTextView labelTrash1,
      @NonNull AppCompatTextView labelTrash2, @NonNull AppCompatTextView labelTrash3,
      @NonNull AppCompatTextView labelTrash4, @NonNull AppCompatTextView textScanState,
      @NonNull AppCompatTextView textScanTips, @NonNull QMUITopBarLayout topBarLayout,
      @NonNull AppCompatTextView totalTrashSize, @NonNull AppCompatTextView trashSize1,
      @NonNull AppCompatTextView trashSize2, @NonNull AppCompatTextView trashSize3,
      @NonNull AppCompatTextView trashSize4) {
    this.rootView = rootView;
    this.bgHeader = bgHeader;
    this.btnScan = btnScan;
    this.imageScanState = imageScanState;
    this.itemTrash1 = itemTrash1;
    this.itemTrash2 = itemTrash2;
    this.itemTrash3 = itemTrash3;
    this.itemTrash4 = itemTrash4;
    this.itemsFlow = itemsFlow;
    this.labelTrash1 = labelTrash1;
    this.labelTrash2 = labelTrash2;
    this.labelTrash3 = labelTrash3;
    this.labelTrash4 = labelTrash4;
    this.textScanState = textScanState;
    this.textScanTips = textScanTips;
    this.topBarLayout = topBarLayout;
    this.totalTrashSize = totalTrashSize;
    this.trashSize1 = trashSize1;
    this.trashSize2 = trashSize2;
    this.trashSize3 = trashSize3;
    this.trashSize4 = trashSize4;
  }

  /**
   * Returns the inflated or bound view itself, never the parent it may have been attached to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has no container to build layout params from, so the root's
   * layout_* attributes are not applied until a container gives it new params.
   */
  @NonNull
  public static FragmentTrashScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrashScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new view itself, which bind needs, while parent is
    // still used to build its layout params; the manual addView below then does the attach.
    View root = inflater.inflate(R.layout.fragment_trash_scan, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrashScanBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    // Lookups run in the order below and stop at the first miss, so if both btn_scan and
    // items_flow are absent only btn_scan is reported.
    missingId: {
      id = R.id.bg_header;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // when none has this id.
      View bgHeader = ViewBindings.findChildViewById(rootView, id);
      if (bgHeader == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      // The generic result is cast to the declared type at this assignment, so a view of another
      // class with this id throws ClassCastException instead of counting as missing.
      ConstraintLayout btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.image_scan_state;
      AppCompatImageView imageScanState = ViewBindings.findChildViewById(rootView, id);
      if (imageScanState == null) {
        break missingId;
      }

      id = R.id.item_trash_1;
      ConstraintLayout itemTrash1 = ViewBindings.findChildViewById(rootView, id);
      if (itemTrash1 == null) {
        break missingId;
      }

      id = R.id.item_trash_2;
      ConstraintLayout itemTrash2 = ViewBindings.findChildViewById(rootView, id);
      if (itemTrash2 == null) {
        break missingId;
      }

      id = R.id.item_trash_3;
      ConstraintLayout itemTrash3 = ViewBindings.findChildViewById(rootView, id);
      if (itemTrash3 == null) {
        break missingId;
      }

      id = R.id.item_trash_4;
      ConstraintLayout itemTrash4 = ViewBindings.findChildViewById(rootView, id);
      if (itemTrash4 == null) {
        break missingId;
      }

      id = R.id.items_flow;
      Flow itemsFlow = ViewBindings.findChildViewById(rootView, id);
      if (itemsFlow == null) {
        break missingId;
      }

      id = R.id.label_trash_1;
      AppCompatTextView labelTrash1 = ViewBindings.findChildViewById(rootView, id);
      if (labelTrash1 == null) {
        break missingId;
      }

      id = R.id.label_trash_2;
      AppCompatTextView labelTrash2 = ViewBindings.findChildViewById(rootView, id);
      if (labelTrash2 == null) {
        break missingId;
      }

      id = R.id.label_trash_3;
      AppCompatTextView labelTrash3 = ViewBindings.findChildViewById(rootView, id);
      if (labelTrash3 == null) {
        break missingId;
      }

      id = R.id.label_trash_4;
      AppCompatTextView labelTrash4 = ViewBindings.findChildViewById(rootView, id);
      if (labelTrash4 == null) {
        break missingId;
      }

      id = R.id.text_scan_state;
      AppCompatTextView textScanState = ViewBindings.findChildViewById(rootView, id);
      if (textScanState == null) {
        break missingId;
      }

      id = R.id.text_scan_tips;
      AppCompatTextView textScanTips = ViewBindings.findChildViewById(rootView, id);
      if (textScanTips == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      QMUITopBarLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }

      id = R.id.total_trash_size;
      AppCompatTextView totalTrashSize = ViewBindings.findChildViewById(rootView, id);
      if (totalTrashSize == null) {
        break missingId;
      }

      id = R.id.trash_size_1;
      AppCompatTextView trashSize1 = ViewBindings.findChildViewById(rootView, id);
      if (trashSize1 == null) {
        break missingId;
      }

      id = R.id.trash_size_2;
      AppCompatTextView trashSize2 = ViewBindings.findChildViewById(rootView, id);
      if (trashSize2 == null) {
        break missingId;
      }

      id = R.id.trash_size_3;
      AppCompatTextView trashSize3 = ViewBindings.findChildViewById(rootView, id);
      if (trashSize3 == null) {
        break missingId;
      }

      id = R.id.trash_size_4;
      AppCompatTextView trashSize4 = ViewBindings.findChildViewById(rootView, id);
      if (trashSize4 == null) {
        break missingId;
      }

      // The cast of rootView runs only after all children were found, so a root that isn't a
      // ConstraintLayout fails here with ClassCastException.
      return new FragmentTrashScanBinding((ConstraintLayout) rootView, bgHeader, btnScan,
          imageScanState, itemTrash1, itemTrash2, itemTrash3, itemTrash4, itemsFlow, labelTrash1,
          labelTrash2, labelTrash3, labelTrash4, textScanState, textScanTips, topBarLayout,
          totalTrashSize, trashSize1, trashSize2, trashSize3, trashSize4);
    }
    // getResourceName turns the int left in id into a name of the form package:id/entry, for
    // example one ending in id/trash_size_4 when that was the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partial object is what keeps every field non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
