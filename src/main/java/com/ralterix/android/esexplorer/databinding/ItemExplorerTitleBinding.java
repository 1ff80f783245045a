/*
 * Wraps the item_explorer_title layout, whose outer view is a single AppCompatTextView. There are
 * no children to look up, so bind only checks for null and casts the view.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ralterix.android.esexplorer.R;

public final class ItemExplorerTitleBinding implements ViewBinding {
  /**
   * The text view itself; callers set the header text on getRoot, because there are no child
   * fields.
   */
  @NonNull
  private final AppCompatTextView rootView;

  private ItemExplorerTitleBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExplorerTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExplorerTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; an attach with attachToParent true calls
    // addView on it, so it must be non-null.
    View root = inflater.inflate(R.layout.item_explorer_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExplorerTitleBinding bind(@NonNull View rootView) {
    // An explicit check, because no child lookup runs that would otherwise fail on a null view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's outer element is not an AppCompatTextView.
    return new ItemExplorerTitleBinding((AppCompatTextView) rootView);
  }
}
