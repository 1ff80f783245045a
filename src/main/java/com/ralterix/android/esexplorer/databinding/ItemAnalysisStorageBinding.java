/*
 * Binds the item_analysis_storage layout's root ConstraintLayout and its size, title and view
 * children to final typed fields. inflate inflates the layout and delegates to bind. bind resolves
 * the three ids in order and, rather than return a partial binding, throws with the resource name
 * of the first missing id.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;
import com.ralterix.android.esexplorer.views.CircleView;

public final class ItemAnalysisStorageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView title;

  /**
   * CircleView is a class of this app; the layout's view element must be a CircleView or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleView view;

  private ItemAnalysisStorageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView size,
      @NonNull TextView title, @NonNull CircleView view) {
    this.rootView = rootView;
    this.size = size;
    this.title = title;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnalysisStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the root's layout params; attaching happens only through addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_analysis_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnalysisStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnalysisStorageBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view;
      CircleView view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when size, title and view are all non-null; the cast of the root to
      // ConstraintLayout can still throw ClassCastException.
      return new ItemAnalysisStorageBinding((ConstraintLayout) rootView, size, title, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
