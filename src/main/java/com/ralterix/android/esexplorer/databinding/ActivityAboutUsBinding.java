/*
 * Wraps the about-us layout so callers reach its six required child views through typed final
 * fields instead of repeated lookups. Either inflate overload builds the view tree and hands it to
 * bind, which resolves every child by id and fails fast if one is absent. bind can also be called
 * directly on a tree inflated elsewhere, and the root is kept privately and exposed through
 * getRoot.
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
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView appBeian;

  @NonNull
  public final AppCompatTextView appCode;

  @NonNull
  public final QMUIRadiusImageView appLogo;

  @NonNull
  public final AppCompatTextView appName;

  @NonNull
  public final AppCompatTextView appVersion;

  @NonNull
  public final QMUITopBarLayout topBarLayout;

  private ActivityAboutUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appBeian, @NonNull AppCompatTextView appCode,
      @NonNull QMUIRadiusImageView appLogo, @NonNull AppCompatTextView appName,
      @NonNull AppCompatTextView appVersion, @NonNull QMUITopBarLayout topBarLayout) {
    this.rootView = rootView;
    this.appBeian = appBeian;
    this.appCode = appCode;
    this.appLogo = appLogo;
    this.appName = appName;
    this.appVersion = appVersion;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // from the parent but still return the inflated root itself rather than the parent, which bind
    // needs. When attachToParent is true the parent must be non-null, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a lookup returns null the break leaves id
    // naming exactly that view. Lookups run in this fixed order, and only the first missing view
    // is reported.
    missingId: {
      id = R.id.app_beian;
      AppCompatTextView appBeian = ViewBindings.findChildViewById(rootView, id);
      if (appBeian == null) {
        break missingId;
      }

      id = R.id.app_code;
      AppCompatTextView appCode = ViewBindings.findChildViewById(rootView, id);
      if (appCode == null) {
        break missingId;
      }

      id = R.id.app_logo;
      QMUIRadiusImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.app_name;
      AppCompatTextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_version;
      AppCompatTextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      QMUITopBarLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivityAboutUsBinding((ConstraintLayout) rootView, appBeian, appCode, appLogo,
          appName, appVersion, topBarLayout);
    }
    // getResourceName turns the numeric id into a readable package:type/name string; for example,
    // a missing app_code view gives a message ending in id/app_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
