/*
 * Binds the fragment_convert_result layout: a ConstraintLayout root with six child views, two of
 * them QMUI round buttons. inflate creates the tree and calls bind, which finds each child by id
 * in a fixed order and passes them to the private constructor. Only a complete set of views
 * produces an instance; the first id not found raises an exception naming it instead.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class FragmentConvertResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final QMUIRoundButton btnConvert;

  @NonNull
  public final QMUIRoundButton btnViewRecord;

  @NonNull
  public final AppCompatImageView imageOperate;

  @NonNull
  public final AppCompatTextView textResult;

  @NonNull
  public final QMUITopBarLayout topBarLayout;

  /**
   * Only bind calls this, after confirming each view exists, so every final field holds a non-null
   * view.
   */
  private FragmentConvertResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull QMUIRoundButton btnConvert,
      @NonNull QMUIRoundButton btnViewRecord, @NonNull AppCompatImageView imageOperate,
      @NonNull AppCompatTextView textResult, @NonNull QMUITopBarLayout topBarLayout) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnConvert = btnConvert;
    this.btnViewRecord = btnViewRecord;
    this.imageOperate = imageOperate;
    this.textResult = textResult;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConvertResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root receives no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConvertResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is always the layout's root, which
    // bind needs; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_convert_result, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConvertResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Setting id before each search means that at a break it still identifies the missing view,
      // reported after the block.
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btn_convert;
      QMUIRoundButton btnConvert = ViewBindings.findChildViewById(rootView, id);
      if (btnConvert == null) {
        break missingId;
      }

      id = R.id.btn_view_record;
      QMUIRoundButton btnViewRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnViewRecord == null) {
        break missingId;
      }

      id = R.id.image_operate;
      AppCompatImageView imageOperate = ViewBindings.findChildViewById(rootView, id);
      if (imageOperate == null) {
        break missingId;
      }

      id = R.id.text_result;
      AppCompatTextView textResult = ViewBindings.findChildViewById(rootView, id);
      if (textResult == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      QMUITopBarLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }

      // Casts rootView to ConstraintLayout; a tree with a different top view type cannot be bound.
      return new FragmentConvertResultBinding((ConstraintLayout) rootView, adContainer,
          btnConvert, btnViewRecord, imageOperate, textResult, topBarLayout);
    }
    // Converts the missing numeric id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
