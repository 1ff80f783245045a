/*
 * Binds the fragment_process_summary layout, which needs just one text view inside a
 * ConstraintLayout root. inflate() expands the layout and passes its root to bind(). bind()
 * resolves text_summary and builds the binding, or throws if that view is missing.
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

public final class FragmentProcessSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView textSummary;

  private FragmentProcessSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textSummary) {
    this.rootView = rootView;
    this.textSummary = textSummary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProcessSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProcessSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not the parent, must reach bind(), so attaching happens separately below;
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_process_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProcessSummaryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With one lookup there is no labeled block; a miss throws right here, naming text_summary.
    id = R.id.text_summary;
    AppCompatTextView textSummary = ViewBindings.findChildViewById(rootView, id);
    if (textSummary == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casts the root only after the lookup succeeds; a non-ConstraintLayout root throws
    // ClassCastException.
    return new FragmentProcessSummaryBinding((ConstraintLayout) rootView, textSummary);
  }
}
