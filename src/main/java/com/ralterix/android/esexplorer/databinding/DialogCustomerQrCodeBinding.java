/*
 * Binds the dialog_customer_qr_code layout to typed fields: a close icon, a round button, a
 * QMUIAspectRatioRadiusImageView, a QMUIConstraintLayout container and a hint text. Either inflate
 * overload inflates the layout and hands its root to bind. bind resolves all five children by id
 * and throws a NullPointerException naming the first one it cannot find. Only when all five exist
 * does it build the binding through the private constructor.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;
import com.ralterix.android.esexplorer.views.QMUIAspectRatioRadiusImageView;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class DialogCustomerQrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final QMUIRoundButton btnSure;

  @NonNull
  public final QMUIAspectRatioRadiusImageView imageQrCode;

  @NonNull
  public final QMUIConstraintLayout privacyContainer;

  @NonNull
  public final AppCompatTextView textSaveHint;

  /**
   * Callable only from bind, which guarantees every view argument is non-null.
   */
  private DialogCustomerQrCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull QMUIRoundButton btnSure,
      @NonNull QMUIAspectRatioRadiusImageView imageQrCode,
      @NonNull QMUIConstraintLayout privacyContainer, @NonNull AppCompatTextView textSaveHint) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSure = btnSure;
    this.imageQrCode = imageQrCode;
    this.privacyContainer = privacyContainer;
    this.textSaveHint = textSaveHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomerQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the return value is the layout root, not the parent; the parent,
   * if given, still provides layout params. Passing true with a null parent throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static DialogCustomerQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_customer_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomerQrCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Checks run in the order btn_close, btn_sure, image_qr_code, privacy_container,
    // text_save_hint. A failure breaks to the throw with id still set to that lookup, so only the
    // earliest missing view is named.
    missingId: {
      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      QMUIRoundButton btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.image_qr_code;
      QMUIAspectRatioRadiusImageView imageQrCode = ViewBindings.findChildViewById(rootView, id);
      if (imageQrCode == null) {
        break missingId;
      }

      id = R.id.privacy_container;
      QMUIConstraintLayout privacyContainer = ViewBindings.findChildViewById(rootView, id);
      if (privacyContainer == null) {
        break missingId;
      }

      id = R.id.text_save_hint;
      AppCompatTextView textSaveHint = ViewBindings.findChildViewById(rootView, id);
      if (textSaveHint == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new DialogCustomerQrCodeBinding((ConstraintLayout) rootView, btnClose, btnSure,
          imageQrCode, privacyContainer, textSaveHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
