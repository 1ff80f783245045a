/*
 * Gives typed access to the views of the item_package_summary layout: a title, count and size
 * labels with their value texts, and a QMUIProgressBar. inflate creates the tree and always goes
 * through bind. bind fetches six children by id in a fixed order and constructs the binding only
 * when none is null. If one is missing, its resource name goes into a NullPointerException. The
 * result keeps the root and the six views for the caller to fill. Nothing is read from or written
 * to the views here.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;
import com.qmuiteam.qmui.widget.QMUIProgressBar;

public final class ItemPackageSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView labelCount;

  @NonNull
  public final AppCompatTextView labelSize;

  @NonNull
  public final QMUIProgressBar progress;

  @NonNull
  public final AppCompatTextView textCount;

  @NonNull
  public final AppCompatTextView textSize;

  @NonNull
  public final AppCompatTextView textTitle;

  /**
   * Only bind calls this constructor, so each field is known to be non-null once an instance
   * exists.
   */
  private ItemPackageSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView labelCount, @NonNull AppCompatTextView labelSize,
      @NonNull QMUIProgressBar progress, @NonNull AppCompatTextView textCount,
      @NonNull AppCompatTextView textSize, @NonNull AppCompatTextView textTitle) {
    this.rootView = rootView;
    this.labelCount = labelCount;
    this.labelSize = labelSize;
    this.progress = progress;
    this.textCount = textCount;
    this.textSize = textSize;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackageSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes cannot be turned into LayoutParams here, so it
    // should be added to a container before its size matters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackageSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation so bind always receives the inflated root
    // itself; true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_package_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackageSummaryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Both label_size and text_size are looked up as separate ids; should progress be absent, the
    // block exits with id equal to R.id.progress and neither text_count, text_size nor text_title
    // is searched.
    missingId: {
      id = R.id.label_count;
      AppCompatTextView labelCount = ViewBindings.findChildViewById(rootView, id);
      if (labelCount == null) {
        break missingId;
      }

      id = R.id.label_size;
      AppCompatTextView labelSize = ViewBindings.findChildViewById(rootView, id);
      if (labelSize == null) {
        break missingId;
      }

      id = R.id.progress;
      QMUIProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text_count;
      AppCompatTextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.text_size;
      AppCompatTextView textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      id = R.id.text_title;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException after all
      // six lookups have passed.
      return new ItemPackageSummaryBinding((ConstraintLayout) rootView, labelCount, labelSize,
          progress, textCount, textSize, textTitle);
    }
    // getResourceName gives the full package, type and entry name of the id, which makes the
    // message point to the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
