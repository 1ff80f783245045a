/*
 * Binds the views of the fragment_zip_prepare layout to typed fields, so callers can reach them
 * without repeated id lookups. Callers get an instance from inflate, which inflates the layout and
 * passes its root to bind, or by calling bind on a view that is already inflated. bind looks up
 * thirteen child views in a fixed order and builds the binding only when every one is found;
 * otherwise it throws. All fields are final and set once by the private constructor.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public final class FragmentZipPrepareBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot. bind casts the
   * passed view to ConstraintLayout, but only after all child lookups succeed, so a root of
   * another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppCompatTextView btnChoosePath;

  @NonNull
  public final ConstraintLayout btnConvert;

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

  @NonNull
  public final TextView textOutPath;

  /**
   * Declared as AppCompatEditText, so unlike the other text fields it accepts user input by
   * default, and its getText returns an Editable.
   */
  @NonNull
  public final AppCompatEditText textPdfName;

  @NonNull
  public final AppCompatTextView textScanState;

  @NonNull
  public final AppCompatTextView textZipFormat;

  @NonNull
  public final QMUITopBarLayout topBarLayout;

  /**
   * Private, so instances come only from bind, which passes a view it actually found for every
   * argument.
   */
  private FragmentZipPrepareBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull AppCompatTextView btnChoosePath,
      @NonNull ConstraintLayout btnConvert, @NonNull AppCompatImageView imageScanState,
      @NonNull AppCompatTextView labelOutPath, @NonNull AppCompatTextView labelPdfName,
      @NonNull AppCompatTextView labelZipFormat, @NonNull ConstraintLayout layoutSetting,
      @NonNull TextView textOutPath, @NonNull AppCompatEditText textPdfName,
      @NonNull AppCompatTextView textScanState, @NonNull AppCompatTextView textZipFormat,
      @NonNull QMUITopBarLayout topBarLayout) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnChoosePath = btnChoosePath;
    this.btnConvert = btnConvert;
    this.imageScanState = imageScanState;
    this.labelOutPath = labelOutPath;
    this.labelPdfName = labelPdfName;
    this.labelZipFormat = labelZipFormat;
    this.layoutSetting = layoutSetting;
    this.textOutPath = textOutPath;
    this.textPdfName = textPdfName;
    this.textScanState = textScanState;
    this.textZipFormat = textZipFormat;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZipPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets LayoutInflater build the root's layout
    // params from parent without adding it; attaching, if requested, is done next by addView.
    View root = inflater.inflate(R.layout.fragment_zip_prepare, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly; with false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no parent, the root gets no layout params derived from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentZipPrepareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Throws NullPointerException naming the first missing id in lookup order. For example, if both
   * btn_convert and top_bar_layout are absent, btn_convert is reported because it is checked
   * earlier.
   */
  @NonNull
  public static FragmentZipPrepareBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Any failed lookup breaks out of this labelled block to the error path below and skips
    // construction; only passing every check reaches the return.
    missingId: {
      id = R.id.ad_container;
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

      id = R.id.text_zip_format;
      AppCompatTextView textZipFormat = ViewBindings.findChildViewById(rootView, id);
      if (textZipFormat == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      QMUITopBarLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }

      // The cast happens only after all thirteen lookups succeed, so a missing child is reported
      // before a wrong root type could be.
      return new FragmentZipPrepareBinding((ConstraintLayout) rootView, adContainer, btnChoosePath,
          btnConvert, imageScanState, labelOutPath, labelPdfName, labelZipFormat, layoutSetting,
          textOutPath, textPdfName, textScanState, textZipFormat, topBarLayout);
    }
    // id still holds the value from the lookup that broke out, so the message names that view's
    // resource in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
