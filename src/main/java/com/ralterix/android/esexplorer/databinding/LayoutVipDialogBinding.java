/*
 * Binds the VIP dialog layout, whose root is a ConstraintLayout, to ten views found beneath it.
 * These are the cancel text, the close and title images, a QMUI alpha frame used as the confirm
 * control, an inner content layout, a Flow helper and the description and three feature texts. The
 * inflate overloads create a detached tree and pass it to bind. bind looks up every child in a
 * fixed order and builds the binding only when all ten are present. Otherwise it throws a
 * NullPointerException naming the first id it failed to find.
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
import com.qmuiteam.qmui.alpha.QMUIAlphaFrameLayout;

public final class LayoutVipDialogBinding implements ViewBinding {
  /**
   * Kept as ConstraintLayout so getRoot returns the concrete type; it is distinct from
   * contentLayout, which is a second ConstraintLayout found inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatImageView btnClose;

  /**
   * The confirm control is a QMUI alpha frame layout rather than a button, so callers attach click
   * handling to a container.
   */
  @NonNull
  public final QMUIAlphaFrameLayout btnConfirm;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * A ConstraintLayout Flow helper that arranges the feature text views; it is a virtual helper,
   * not a visible widget.
   */
  @NonNull
  public final Flow featureFlow;

  /**
   * Although named title, this reference is an image view, not a text view.
   */
  @NonNull
  public final AppCompatImageView title;

  @NonNull
  public final AppCompatTextView titleDesc;

  @NonNull
  public final AppCompatTextView vipFeature1;

  @NonNull
  public final AppCompatTextView vipFeature2;

  @NonNull
  public final AppCompatTextView vipFeature3;

  /**
   * The constructor is private, so instances come only from bind, which supplies the ten children
   * already checked to be non-null.
   */
  private LayoutVipDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatImageView btnClose,
      @NonNull QMUIAlphaFrameLayout btnConfirm, @NonNull ConstraintLayout contentLayout,
      @NonNull Flow featureFlow, @NonNull AppCompatImageView title,
      @NonNull AppCompatTextView titleDesc, @NonNull AppCompatTextView vipFeature1,
      @NonNull AppCompatTextView vipFeature2, @NonNull AppCompatTextView vipFeature3) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.contentLayout = contentLayout;
    this.featureFlow = featureFlow;
    this.title = title;
    this.titleDesc = titleDesc;
    this.vipFeature1 = vipFeature1;
    this.vipFeature2 = vipFeature2;
    this.vipFeature3 = vipFeature3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so a non-null parent only supplies layout params; the view is added to the
    // parent below only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_vip_dialog, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups follow the constructor's argument order: cancel, close, confirm, content layout,
    // flow, title, description, then the three features. If feature2 and feature3 are both
    // missing, the message names vip_feature2, because the search stops there.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      QMUIAlphaFrameLayout btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.feature_flow;
      Flow featureFlow = ViewBindings.findChildViewById(rootView, id);
      if (featureFlow == null) {
        break missingId;
      }

      // The same title id is found here as an image view, while the detail and storage bindings
      // find a title id as a text view. The view's type must match each layout it appears in.
      id = R.id.title;
      AppCompatImageView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_desc;
      AppCompatTextView titleDesc = ViewBindings.findChildViewById(rootView, id);
      if (titleDesc == null) {
        break missingId;
      }

      id = R.id.vip_feature1;
      AppCompatTextView vipFeature1 = ViewBindings.findChildViewById(rootView, id);
      if (vipFeature1 == null) {
        break missingId;
      }

      id = R.id.vip_feature2;
      AppCompatTextView vipFeature2 = ViewBindings.findChildViewById(rootView, id);
      if (vipFeature2 == null) {
        break missingId;
      }

      id = R.id.vip_feature3;
      AppCompatTextView vipFeature3 = ViewBindings.findChildViewById(rootView, id);
      if (vipFeature3 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all ten children are found; a root of
      // another type throws ClassCastException here.
      return new LayoutVipDialogBinding((ConstraintLayout) rootView, btnCancel, btnClose, btnConfirm,
          contentLayout, featureFlow, title, titleDesc, vipFeature1, vipFeature2, vipFeature3);
    }
    // The numeric id is turned into its resource name only on failure, so the message shows which
    // of the ten views was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
