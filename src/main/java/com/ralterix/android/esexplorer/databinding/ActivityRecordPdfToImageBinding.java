/*
 * Typed holder for activity_record_pdf_to_image, with an empty-state include, a RecyclerView and a
 * top bar. inflate builds the tree and calls bind. bind looks up the three ids in order, turns the
 * include into a LayoutEmptyBinding and then constructs the object. If any lookup returns null,
 * bind throws a NullPointerException naming that id instead of returning.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public final class ActivityRecordPdfToImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutEmptyBinding layoutEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final QMUITopBarLayout topBarLayout;

  private ActivityRecordPdfToImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutEmptyBinding layoutEmpty, @NonNull RecyclerView recyclerView,
      @NonNull QMUITopBarLayout topBarLayout) {
    this.rootView = rootView;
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
  public static ActivityRecordPdfToImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no parent layout parameters for the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordPdfToImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; when attachToParent is true, the separate addView attaches it
    // and requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_record_pdf_to_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordPdfToImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is layout_empty, recycler_view, then top_bar_layout; the id assigned just before a
    // failed lookup is the one reported.
    missingId: {
      id = R.id.layout_empty;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // Wraps the found include so the layoutEmpty field exposes the included layout's views
      // through their own binding. This happens before recycler_view is checked.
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

      // Casting requires the layout's root element to be a ConstraintLayout; another root type
      // throws ClassCastException here.
      return new ActivityRecordPdfToImageBinding((ConstraintLayout) rootView, binding_layoutEmpty,
          recyclerView, topBarLayout);
    }
    // Only reached by a break, so id always names a view that was not found below the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
