/*
 * Holds typed references to the views of the file-analysis layout. inflate builds the view tree
 * and hands it to bind, which looks up each child by id in a fixed order. bind either returns a
 * binding holding all six views or throws, naming the first one missing. getRoot returns the
 * ConstraintLayout that the layout's root must be, since bind casts it.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ralterix.android.esexplorer.R;

/**
 * Binding for fragment_file_analysis: the tab title, the storage head list, the category list and
 * the three analysis buttons; all six children must be present.
 */
public final class FragmentFileAnalysisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRoundButton btnAnalysis;

  @NonNull
  public final QMUIRoundButton btnApp;

  @NonNull
  public final QMUIRoundButton btnZip;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final AppCompatTextView textViewFileAnalysis;

  /**
   * Private, so a binding only comes from bind, which has already checked that every view is
   * non-null.
   */
  private FragmentFileAnalysisBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRoundButton btnAnalysis, @NonNull QMUIRoundButton btnApp,
      @NonNull QMUIRoundButton btnZip, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerView1, @NonNull AppCompatTextView textViewFileAnalysis) {
    this.rootView = rootView;
    this.btnAnalysis = btnAnalysis;
    this.btnApp = btnApp;
    this.btnZip = btnZip;
    this.recyclerView = recyclerView;
    this.recyclerView1 = recyclerView1;
    this.textViewFileAnalysis = textViewFileAnalysis;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to parent;
    // attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_file_analysis, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileAnalysisBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block and skips the return, so control reaches the
    // throw below with id still set to the view that was not found.
    missingId: {
      id = R.id.btn_analysis;
      // findChildViewById searches the root's descendants, never the root itself.
      QMUIRoundButton btnAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (btnAnalysis == null) {
        break missingId;
      }

      id = R.id.btn_app;
      QMUIRoundButton btnApp = ViewBindings.findChildViewById(rootView, id);
      if (btnApp == null) {
        break missingId;
      }

      id = R.id.btn_zip;
      QMUIRoundButton btnZip = ViewBindings.findChildViewById(rootView, id);
      if (btnZip == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view1;
      RecyclerView recyclerView1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView1 == null) {
        break missingId;
      }

      id = R.id.text_view_file_analysis;
      AppCompatTextView textViewFileAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (textViewFileAnalysis == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound view is not a
      // ConstraintLayout.
      return new FragmentFileAnalysisBinding((ConstraintLayout) rootView, btnAnalysis, btnApp,
          btnZip, recyclerView, recyclerView1, textViewFileAnalysis);
    }
    // For example, with btn_zip absent but both buttons before it present, id is R.id.btn_zip and
    // the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
