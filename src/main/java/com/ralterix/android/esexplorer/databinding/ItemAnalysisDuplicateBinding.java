/*
 * Binds the item_analysis_duplicate layout, a ConstraintLayout with twelve required children, to
 * final typed fields. inflate inflates the layout and passes its root to bind, and bind can also
 * wrap a view inflated elsewhere. bind searches for the twelve ids in declaration order and stops
 * at the first one not found. Only when all are found does it cast the root and call the private
 * constructor, so a returned binding has every field set.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;

public final class ItemAnalysisDuplicateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnDetail;

  @NonNull
  public final ConstraintLayout btnNum;

  @NonNull
  public final ConstraintLayout btnSize;

  @NonNull
  public final AppCompatTextView textDesc;

  /**
   * Declared as plain TextView rather than AppCompatTextView, so bind accepts any TextView
   * subclass for text_num, including AppCompatTextView.
   */
  @NonNull
  public final TextView textNum;

  @NonNull
  public final TextView textSize;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ConstraintLayout titleContainer;

  /**
   * Typed as plain View, so bind accepts any view class for this id, and callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view4;

  private ItemAnalysisDuplicateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnDetail, @NonNull ConstraintLayout btnNum,
      @NonNull ConstraintLayout btnSize, @NonNull AppCompatTextView textDesc,
      @NonNull TextView textNum, @NonNull TextView textSize, @NonNull TextView textView2,
      @NonNull TextView textView5, @NonNull AppCompatTextView title,
      @NonNull ConstraintLayout titleContainer, @NonNull View view1, @NonNull View view4) {
    this.rootView = rootView;
    this.btnDetail = btnDetail;
    this.btnNum = btnNum;
    this.btnSize = btnSize;
    this.textDesc = textDesc;
    this.textNum = textNum;
    this.textSize = textSize;
    this.textView2 = textView2;
    this.textView5 = textView5;
    this.title = title;
    this.titleContainer = titleContainer;
    this.view1 = view1;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnalysisDuplicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params; addView below attaches it when asked, so
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.item_analysis_duplicate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnalysisDuplicateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnalysisDuplicateBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Each failed check breaks out here, past the return. For example, a layout missing
    // title_container stops at the tenth lookup and reports that id, and view1 and view4 are never
    // checked.
    missingId: {
      id = R.id.btn_detail;
      AppCompatTextView btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.btn_num;
      ConstraintLayout btnNum = ViewBindings.findChildViewById(rootView, id);
      if (btnNum == null) {
        break missingId;
      }

      id = R.id.btn_size;
      ConstraintLayout btnSize = ViewBindings.findChildViewById(rootView, id);
      if (btnSize == null) {
        break missingId;
      }

      id = R.id.text_desc;
      AppCompatTextView textDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      id = R.id.text_num;
      TextView textNum = ViewBindings.findChildViewById(rootView, id);
      if (textNum == null) {
        break missingId;
      }

      id = R.id.text_size;
      TextView textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      id = R.id.text_view2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.text_view5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // Every local is non-null at this point, so the cast to ConstraintLayout is the only
      // remaining way for bind to fail before returning.
      return new ItemAnalysisDuplicateBinding((ConstraintLayout) rootView, btnDetail, btnNum,
          btnSize, textDesc, textNum, textSize, textView2, textView5, title, titleContainer, view1,
          view4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
