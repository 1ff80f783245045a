/*
 * Gives typed access to the views of the fragment_login_main layout. Both inflate overloads expand
 * the layout and pass its root to bind(). bind() finds six required children by ID and hands them
 * to the private constructor, so no field is ever left null. Callers then use the public final
 * fields, and use getRoot() for the root ConstraintLayout. A layout that lacks any of the six IDs
 * fails at bind time with a NullPointerException that names the ID.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundFrameLayout;

public final class FragmentLoginMainBinding implements ViewBinding {
  /**
   * Private, but exposed through getRoot(); it is the same object bind() received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRadiusImageView appLogo;

  @NonNull
  public final AppCompatTextView appName;

  @NonNull
  public final QMUIRoundFrameLayout btnPhoneLogin;

  @NonNull
  public final QMUIRoundFrameLayout btnWechatLogin;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final QMUITopBarLayout topBarLayout;

  private FragmentLoginMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView appLogo, @NonNull AppCompatTextView appName,
      @NonNull QMUIRoundFrameLayout btnPhoneLogin, @NonNull QMUIRoundFrameLayout btnWechatLogin,
      @NonNull AppCompatCheckBox checkbox, @NonNull QMUITopBarLayout topBarLayout) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.appName = appName;
    this.btnPhoneLogin = btnPhoneLogin;
    this.btnWechatLogin = btnWechatLogin;
    this.checkbox = checkbox;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when the caller asks to attach, because inflate(..., true) would
    // return the parent instead of the layout root. A non-null parent still supplies the root's
    // layout params here.
    View root = inflater.inflate(R.layout.fragment_login_main, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a null result leaves id holding the missing ID when the
    // block breaks out. For example, if app_logo is found but app_name is not, the message names
    // app_name and the remaining four IDs are never checked.
    missingId: {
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

      id = R.id.btn_phone_login;
      QMUIRoundFrameLayout btnPhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneLogin == null) {
        break missingId;
      }

      id = R.id.btn_wechat_login;
      QMUIRoundFrameLayout btnWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnWechatLogin == null) {
        break missingId;
      }

      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      QMUITopBarLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FragmentLoginMainBinding((ConstraintLayout) rootView, appLogo, appName,
          btnPhoneLogin, btnWechatLogin, checkbox, topBarLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
