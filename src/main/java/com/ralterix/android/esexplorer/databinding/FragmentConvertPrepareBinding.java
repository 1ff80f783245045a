/*
 * Binds the fragment_convert_prepare layout, giving typed access to its twelve child views and its
 * ConstraintLayout root. The two inflate overloads create the tree and delegate to bind, which can
 * also wrap a tree inflated elsewhere. bind searches for each child by id in a fixed sequence and
 * builds the binding only when all twelve are present; otherwise it throws at the first id not
 * found. Because the fields are final and filled once, code that holds the binding can reach every
 * view directly instead of repeating findViewById calls.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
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

public final class FragmentConvertPrepareBinding implements ViewBinding {
  /**
   * Private; callers obtain this view from getRoot, the method the ViewBinding interface defines.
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
  public final ConstraintLayout layoutSetting;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Typed as a plain TextView, unlike the AppCompat text views around it, so only TextView members
   * are available through this field.
   */
  @NonNull
  public final TextView textOutPath;

  /**
   * An editable text field, so its content can change through user input after binding.
   */
  @NonNull
  public final AppCompatEditText textPdfName;

  @NonNull
  public final AppCompatTextView textScanState;

  /**
   * A QMUITopBarLayout from the QMUI library, typed as such so its own members can be called on
   * it.
   */
  @NonNull
  public final QMUITopBarLayout topBarLayout;

  /**
   * Reachable only from bind, which passes views that are all non-null; each is stored once in a
   * final field.
   */
  private FragmentConvertPrepareBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull AppCompatTextView btnChoosePath,
      @NonNull ConstraintLayout btnConvert, @NonNull AppCompatImageView imageScanState,
      @NonNull AppCompatTextView labelOutPath, @NonNull AppCompatTextView labelPdfName,
      @NonNull ConstraintLayout layoutSetting, @NonNull ScrollView scrollView,
      @NonNull TextView textOutPath, @NonNull AppCompatEditText textPdfName,
      @NonNull AppCompatTextView textScanState, @NonNull QMUITopBarLayout topBarLayout) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnChoosePath = btnChoosePath;
    this.btnConvert = btnConvert;
    this.imageScanState = imageScanState;
    this.labelOutPath = labelOutPath;
    this.labelPdfName = labelPdfName;
    this.layoutSetting = layoutSetting;
    this.scrollView = scrollView;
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

  @NonNull
  public static FragmentConvertPrepareBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so layout_* attributes on the root are not
    // applied to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConvertPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root; attaching, if requested,
    // happens in the next step instead.
    View root = inflater.inflate(R.layout.fragment_convert_prepare, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent cannot be honoured, so a parent must be given in
      // that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConvertPrepareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is assigned ahead of each lookup so the exception after the block can report which view
      // was absent; the first missing view in this sequence is the one named.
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

      id = R.id.layout_setting;
      ConstraintLayout layoutSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetting == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      // rootView must itself be a ConstraintLayout for this cast to succeed, regardless of the
      // children found.
      return new FragmentConvertPrepareBinding((ConstraintLayout) rootView, adContainer,
          btnChoosePath, btnConvert, imageScanState, labelOutPath, labelPdfName, layoutSetting,
          scrollView, textOutPath, textPdfName, textScanState, topBarLayout);
    }
    // Only a break leads here, with id holding the missing view; getResourceName turns it into a
    // readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The binding is never returned partly filled: an absent view always ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
