/*
 * Wraps the fragment_phone_login layout in an object that holds ten typed view references plus its
 * ConstraintLayout root. Both inflate overloads end in bind(), which looks up each required child
 * in a fixed order. If every lookup succeeds, bind() builds the immutable binding. Otherwise it
 * throws a NullPointerException naming the first ID it could not find. bgHeader is the project's
 * own QMUIAspectRatioRadiusImageView, so the layout must declare exactly that view class under
 * bg_header.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;
import com.ralterix.android.esexplorer.views.QMUIAspectRatioRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class FragmentPhoneLoginBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot(); callers should use that instead of a lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIAspectRatioRadiusImageView bgHeader;

  @NonNull
  public final QMUIRoundButton btnLogin;

  @NonNull
  public final AppCompatTextView btnSendCode;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final AppCompatEditText editPhone;

  @NonNull
  public final AppCompatEditText editVerifyCode;

  @NonNull
  public final AppCompatTextView labelPhoneNumber;

  @NonNull
  public final AppCompatTextView labelTitle;

  @NonNull
  public final AppCompatTextView labelVerifyCode;

  @NonNull
  public final QMUITopBarLayout topBarLayout;

  private FragmentPhoneLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIAspectRatioRadiusImageView bgHeader, @NonNull QMUIRoundButton btnLogin,
      @NonNull AppCompatTextView btnSendCode, @NonNull AppCompatCheckBox checkbox,
      @NonNull AppCompatEditText editPhone, @NonNull AppCompatEditText editVerifyCode,
      @NonNull AppCompatTextView labelPhoneNumber, @NonNull AppCompatTextView labelTitle,
      @NonNull AppCompatTextView labelVerifyCode, @NonNull QMUITopBarLayout topBarLayout) {
    this.rootView = rootView;
    this.bgHeader = bgHeader;
    this.btnLogin = btnLogin;
    this.btnSendCode = btnSendCode;
    this.checkbox = checkbox;
    this.editPhone = editPhone;
    this.editVerifyCode = editVerifyCode;
    this.labelPhoneNumber = labelPhoneNumber;
    this.labelTitle = labelTitle;
    this.labelVerifyCode = labelVerifyCode;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the returned view is always the layout root
    // that bind() expects. The optional parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_phone_login, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first null, and id still names that view. If bg_header and btn_login are
    // found but btn_send_code is not, the exception reports btn_send_code and the last seven IDs
    // go unchecked.
    missingId: {
      id = R.id.bg_header;
      // findChildViewById searches only the descendants of rootView, so an ID on the root itself
      // would not match.
      QMUIAspectRatioRadiusImageView bgHeader = ViewBindings.findChildViewById(rootView, id);
      if (bgHeader == null) {
        break missingId;
      }

      id = R.id.btn_login;
      QMUIRoundButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      AppCompatTextView btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      // checkbox and top_bar_layout reuse the same ID names as the login screen binding. Each
      // lookup is limited to this root's descendants, so the layouts do not interfere.
      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      AppCompatEditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.edit_verify_code;
      AppCompatEditText editVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (editVerifyCode == null) {
        break missingId;
      }

      id = R.id.label_phone_number;
      AppCompatTextView labelPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (labelPhoneNumber == null) {
        break missingId;
      }

      id = R.id.label_title;
      AppCompatTextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.label_verify_code;
      AppCompatTextView labelVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (labelVerifyCode == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      QMUITopBarLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }

      // The constructor is reached only once all ten views are non-null. The root must be a
      // ConstraintLayout or this cast throws.
      return new FragmentPhoneLoginBinding((ConstraintLayout) rootView, bgHeader, btnLogin,
          btnSendCode, checkbox, editPhone, editVerifyCode, labelPhoneNumber, labelTitle,
          labelVerifyCode, topBarLayout);
    }
    // The numeric ID becomes a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
