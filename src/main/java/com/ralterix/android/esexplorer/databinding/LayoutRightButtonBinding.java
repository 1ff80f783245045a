/*
 * Wraps a layout whose root is a single QMUI round button, exposing that same view as both root
 * and btnAction. inflate creates the tree and passes it to bind, which only casts the root and
 * performs no id lookup.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralterix.android.esexplorer.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class LayoutRightButtonBinding implements ViewBinding {
  @NonNull
  private final QMUIRoundButton rootView;

  @NonNull
  public final QMUIRoundButton btnAction;

  private LayoutRightButtonBinding(@NonNull QMUIRoundButton rootView,
      @NonNull QMUIRoundButton btnAction) {
    this.rootView = rootView;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public QMUIRoundButton getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRightButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRightButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so a non-null parent gives layout params without adding the view;
    // adding happens below only when requested.
    View root = inflater.inflate(R.layout.layout_right_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRightButtonBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts and leave the binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // btnAction and the root are one object. A root that is not a QMUIRoundButton throws
    // ClassCastException at this cast.
    QMUIRoundButton btnAction = (QMUIRoundButton) rootView;

    return new LayoutRightButtonBinding((QMUIRoundButton) rootView, btnAction);
  }
}
