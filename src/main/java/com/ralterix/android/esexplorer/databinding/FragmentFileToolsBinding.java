/*
 * Binds the file-tools layout: six action text views, a search text view and a FrameLayout ad
 * container under a ConstraintLayout root. bind resolves the eight children in declaration order
 * and stops at the first absent one, throwing a NullPointerException that names it; only a fully
 * resolved set reaches the private constructor. inflate goes through bind too, so every binding
 * obtained here has all eight fields non-null for its lifetime.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;

public final class FragmentFileToolsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView actionAccelerate;

  @NonNull
  public final AppCompatTextView actionCleanTrash;

  @NonNull
  public final AppCompatTextView actionImage2pdf;

  @NonNull
  public final AppCompatTextView actionPdf2image;

  @NonNull
  public final AppCompatTextView actionUnzip;

  @NonNull
  public final AppCompatTextView actionZip;

  /**
   * The only non-text child; as a FrameLayout it can hold child views added at run time.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppCompatTextView btnSearch;

  /**
   * Every field is final and set once here, so the references cannot change after bind returns.
   */
  private FragmentFileToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView actionAccelerate, @NonNull AppCompatTextView actionCleanTrash,
      @NonNull AppCompatTextView actionImage2pdf, @NonNull AppCompatTextView actionPdf2image,
      @NonNull AppCompatTextView actionUnzip, @NonNull AppCompatTextView actionZip,
      @NonNull FrameLayout adContainer, @NonNull AppCompatTextView btnSearch) {
    this.rootView = rootView;
    this.actionAccelerate = actionAccelerate;
    this.actionCleanTrash = actionCleanTrash;
    this.actionImage2pdf = actionImage2pdf;
    this.actionPdf2image = actionPdf2image;
    this.actionUnzip = actionUnzip;
    this.actionZip = actionZip;
    this.adContainer = adContainer;
    this.btnSearch = btnSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until one adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false attaches nothing yet but sizes the root's layout params for
    // parent; the manual addView keeps that behaviour when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_file_tools, parent, false);
    // Requires parent to be non-null when true; otherwise NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileToolsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // break missingId leaves the block early; the block's end is never reached without a break,
    // because its last statement returns.
    missingId: {
      id = R.id.action_accelerate;
      // Lookup order matters only for the error: if both action_zip and btn_search are missing,
      // the message names action_zip, the earlier one.
      AppCompatTextView actionAccelerate = ViewBindings.findChildViewById(rootView, id);
      if (actionAccelerate == null) {
        break missingId;
      }

      id = R.id.action_clean_trash;
      AppCompatTextView actionCleanTrash = ViewBindings.findChildViewById(rootView, id);
      if (actionCleanTrash == null) {
        break missingId;
      }

      id = R.id.action_image2pdf;
      AppCompatTextView actionImage2pdf = ViewBindings.findChildViewById(rootView, id);
      if (actionImage2pdf == null) {
        break missingId;
      }

      id = R.id.action_pdf2image;
      AppCompatTextView actionPdf2image = ViewBindings.findChildViewById(rootView, id);
      if (actionPdf2image == null) {
        break missingId;
      }

      id = R.id.action_unzip;
      AppCompatTextView actionUnzip = ViewBindings.findChildViewById(rootView, id);
      if (actionUnzip == null) {
        break missingId;
      }

      id = R.id.action_zip;
      AppCompatTextView actionZip = ViewBindings.findChildViewById(rootView, id);
      if (actionZip == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btn_search;
      AppCompatTextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentFileToolsBinding((ConstraintLayout) rootView, actionAccelerate,
          actionCleanTrash, actionImage2pdf, actionPdf2image, actionUnzip, actionZip, adContainer,
          btnSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
