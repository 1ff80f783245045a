/*
 * Binds the storage-analysis header layout: an inner ConstraintLayout, a RecyclerView, a
 * SandwichView and two TextViews. inflate builds the layout and hands its root to bind. bind finds
 * each of the five children by id and passes them to the private constructor. The binding exists
 * only once every view is found, so callers can use the fields without null checks.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;
import com.ralterix.android.esexplorer.views.SandwichView;

public final class LayoutAnalysisStorageHeadBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so this layout's top-level element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutAnalysis;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SandwichView sandwichView;

  @NonNull
  public final TextView textProgress;

  @NonNull
  public final TextView textViewPhoneAnalysis;

  private LayoutAnalysisStorageHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutAnalysis, @NonNull RecyclerView recyclerView,
      @NonNull SandwichView sandwichView, @NonNull TextView textProgress,
      @NonNull TextView textViewPhoneAnalysis) {
    this.rootView = rootView;
    this.layoutAnalysis = layoutAnalysis;
    this.recyclerView = recyclerView;
    this.sandwichView = sandwichView;
    this.textProgress = textProgress;
    this.textViewPhoneAnalysis = textViewPhoneAnalysis;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnalysisStorageHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAnalysisStorageHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the header root itself. Attaching is left to addView,
    // which requires parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_analysis_storage_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAnalysisStorageHeadBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // Each step assigns id before searching, so a break leaves id on the view not found. Checks
    // run in the order layout_analysis, recycler_view, sandwich_view, text_progress, then
    // text_view_phone_analysis, and only the first missing one is reported.
    missingId: {
      id = R.id.layout_analysis;
      ConstraintLayout layoutAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnalysis == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sandwich_view;
      SandwichView sandwichView = ViewBindings.findChildViewById(rootView, id);
      if (sandwichView == null) {
        break missingId;
      }

      id = R.id.text_progress;
      TextView textProgress = ViewBindings.findChildViewById(rootView, id);
      if (textProgress == null) {
        break missingId;
      }

      id = R.id.text_view_phone_analysis;
      TextView textViewPhoneAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhoneAnalysis == null) {
        break missingId;
      }

      // The cast happens only after all children are found, so a wrong root type shows up as
      // ClassCastException, not as a missing-id error.
      return new LayoutAnalysisStorageHeadBinding((ConstraintLayout) rootView, layoutAnalysis,
          recyclerView, sandwichView, textProgress, textViewPhoneAnalysis);
    }
    // The resource name makes the message readable, for example ending in id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
