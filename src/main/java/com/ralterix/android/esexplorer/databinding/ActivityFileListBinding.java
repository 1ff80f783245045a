/*
 * Binds the file-list screen: a top bar holding back and edit buttons and a title, above a
 * SkinTabLayout and a ViewPager2. inflate builds the view tree and passes it to bind. bind
 * resolves each of the six children by id in declaration order and throws, naming the first one
 * that is absent. The binding only holds references and does not connect the tabs to the pager.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ralterix.android.esexplorer.R;
import com.ralterix.android.esexplorer.views.SkinTabLayout;

public final class ActivityFileListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final SkinTabLayout tabLayout;

  @NonNull
  public final AppCompatTextView textTitle;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityFileListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull Button btnEdit,
      @NonNull SkinTabLayout tabLayout, @NonNull AppCompatTextView textTitle,
      @NonNull ConstraintLayout topBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnEdit = btnEdit;
    this.tabLayout = tabLayout;
    this.textTitle = textTitle;
    this.topBar = topBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the inflater does not attach, so the returned view is
    // this layout's root. Attaching happens in the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileListBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so the error path after the block can report which
    // view was null.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      Button btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // The lookup matches by id only, and the generic result is cast on assignment. A view with
      // this id but of another class fails here with ClassCastException.
      SkinTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.text_title;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, as the cast assumes.
      return new ActivityFileListBinding((ConstraintLayout) rootView, btnBack, btnEdit, tabLayout,
          textTitle, topBar, viewPager);
    }
    // Converts the numeric id into its resource name for the message; the exception raised is a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
