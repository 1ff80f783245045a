/*
 * Gives typed access to the children of the inflated R.layout.fragment_unzip_prepare tree. Either
 * inflate overload inflates that layout and forwards the root to bind, which can also be used
 * directly on an existing view. bind resolves each child by id one after another, throws naming
 * the first id it can't resolve, and otherwise constructs the object. Fields are final and public,
 * and getRoot returns the root that bind was given.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * The private constructor leaves bind as the sole way to build an instance, so a successful bind
 * guarantees the root and all fifteen looked-up children are present.
 */
public final class FragmentUnzipPrepareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * FrameLayout gives a plain container into which other views can be added at runtime; such views
   * are not tracked by this binding.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppCompatTextView btnChoosePath;

  @NonNull
  public final ConstraintLayout btnConvert;

  @NonNull
  public final AppCompatRadioButton btnDelete;

  @NonNull
  public final AppCompatRadioButton btnNotDelete;

  @NonNull
  public final AppCompatImageView imageScanState;

  @NonNull
  public final AppCompatTextView labelOutPath;

  @NonNull
  public final AppCompatTextView labelPdfName;

  @NonNull
  public final AppCompatTextView labelZipFormat;

  @NonNull
  public final ConstraintLayout layoutSetting;

  /**
   * A RadioGroup allows at most one of its RadioButton children to be checked; which one is
   * checked can be read from the group as well as from the buttons themselves.
   */
  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Declared as plain TextView, unlike the other text fields, so the lookup accepts any TextView
   * subclass carrying this id.
   */
  @NonNull
  public final TextView textOutPath;

  /**
   * Editable field; the binding holds only the view, so its current text must be read from the
   * view each time it is needed.
   */
  @NonNull
  public final AppCompatEditText textPdfName;

  @NonNull
  public final AppCompatTextView textScanState;

  @NonNull
  public final QMUITopBarLayout topBarLayout;

  /**
   * Stores each argument unchanged; validation happens in bind before this is reached.
   */
  private FragmentUnzipPrepareBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull AppCompatTextView btnChoosePath,
      @NonNull ConstraintLayout btnConvert, @NonNull AppCompatRadioButton btnDelete,
      @NonNull AppCompatRadioButton btnNotDelete, @NonNull AppCompatImageView imageScanState,
      @NonNull AppCompatTextView labelOutPath, @NonNull AppCompatTextView labelPdfName,
      @NonNull AppCompatTextView labelZipFormat, @NonNull ConstraintLayout layoutSetting,
      @NonNull RadioGroup radioGroup, @NonNull TextView textOutPath,
      @NonNull AppCompatEditText textPdfName, @NonNull AppCompatTextView textScanState,
      @NonNull QMUITopBarLayout topBarLayout) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnChoosePath = btnChoosePath;
    this.btnConvert = btnConvert;
    this.btnDelete = btnDelete;
    this.btnNotDelete = btnNotDelete;
    this.imageScanState = imageScanState;
    this.labelOutPath = labelOutPath;
    this.labelPdfName = labelPdfName;
    this.labelZipFormat = labelZipFormat;
    this.layoutSetting = layoutSetting;
    this.radioGroup = radioGroup;
    this.textOutPath = textOutPath;
    this.textPdfName = textPdfName;
    this.textScanState = textScanState;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so the root gets no layout params until it is
   * placed in a container.
   */
  @NonNull
  public static FragmentUnzipPrepareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnzipPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the new root instead of parent; the explicit
    // addView then does the attach and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_unzip_prepare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnzipPrepareBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    // The first absent view ends the lookups, so only one missing id is ever reported even when
    // several are gone; for example, only ad_container is named if it and radio_group are both
    // absent.
    missingId: {
      id = R.id.ad_container;
      // findChildViewById looks through rootView's descendants but not rootView itself; a null
      // result means no such id was found there.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btn_choose_path;
      AppCompatTextView btnChoosePath = ViewBindings.findChildViewById(rootView, id);
      if (btnChoosePath == null) {
        break missingId;
      }

      id = R.id.btn_convert;
      ConstraintLayout btnConvert = ViewBindings.findChildViewById(rootView, id);
      if (btnConvert == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      AppCompatRadioButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_not_delete;
      AppCompatRadioButton btnNotDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnNotDelete == null) {
        break missingId;
      }

      id = R.id.image_scan_state;
      AppCompatImageView imageScanState = ViewBindings.findChildViewById(rootView, id);
      if (imageScanState == null) {
        break missingId;
      }

      id = R.id.label_out_path;
      AppCompatTextView labelOutPath = ViewBindings.findChildViewById(rootView, id);
      if (labelOutPath == null) {
        break missingId;
      }

      id = R.id.label_pdf_name;
      AppCompatTextView labelPdfName = ViewBindings.findChildViewById(rootView, id);
      if (labelPdfName == null) {
        break missingId;
      }

      id = R.id.label_zip_format;
      AppCompatTextView labelZipFormat = ViewBindings.findChildViewById(rootView, id);
      if (labelZipFormat == null) {
        break missingId;
      }

      id = R.id.layout_setting;
      ConstraintLayout layoutSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetting == null) {
        break missingId;
      }

      id = R.id.radio_group;
      // A view with this id that isn't a RadioGroup throws ClassCastException at this assignment
      // rather than being reported as missing.
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.text_out_path;
      TextView textOutPath = ViewBindings.findChildViewById(rootView, id);
      if (textOutPath == null) {
        break missingId;
      }

      id = R.id.text_pdf_name;
      AppCompatEditText textPdfName = ViewBindings.findChildViewById(rootView, id);
      if (textPdfName == null) {
        break missingId;
      }

      id = R.id.text_scan_state;
      AppCompatTextView textScanState = ViewBindings.findChildViewById(rootView, id);
      if (textScanState == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      QMUITopBarLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }

      // rootView is cast only once every child has resolved, so a root that isn't a
      // ConstraintLayout throws ClassCastException at this point.
      return new FragmentUnzipPrepareBinding((ConstraintLayout) rootView, adContainer,
          btnChoosePath, btnConvert, btnDelete, btnNotDelete, imageScanState, labelOutPath,
          labelPdfName, labelZipFormat, layoutSetting, radioGroup, textOutPath, textPdfName,
          textScanState, topBarLayout);
    }
    // Converts the id of the failed lookup into its package:id/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
