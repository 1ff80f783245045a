/*
 * Binds the children of the inflated R.layout.fragment_user_profile tree to typed final fields. A
 * caller gets an instance from one of the inflate overloads, which inflate the layout and call
 * bind, or from bind on a view it already holds. bind fetches each child by id in a set order,
 * throws for the first id with no view, and otherwise builds the instance through the private
 * constructor. getRoot then returns the root view that bind received.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * Because bind is the only path to the constructor, and it returns only when all seventeen
 * children were found, no public field is ever null.
 */
public final class FragmentUserProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final QMUIRadiusImageView avatar;

  @NonNull
  public final AppCompatImageView btnCustomerService;

  @NonNull
  public final AppCompatImageView btnFeedback;

  /**
   * The dividers are typed as plain View, so any view class with these ids is accepted and only
   * View methods are available without a cast.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final AppCompatImageView imageVip;

  @NonNull
  public final AppCompatTextView itemAboutUs;

  @NonNull
  public final AppCompatTextView itemLogout;

  @NonNull
  public final AppCompatTextView itemPrivacyPolicy;

  @NonNull
  public final AppCompatTextView itemUnregister;

  @NonNull
  public final AppCompatTextView itemUserAgreement;

  /**
   * A Flow helper positions the views it references; it holds no content itself.
   */
  @NonNull
  public final Flow itemsFlow;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so setting it
   * shows or hides those views together.
   */
  @NonNull
  public final Group loginGroup;

  @NonNull
  public final AppCompatTextView textNickname;

  /**
   * Plain assignment of already-validated views; bind is its only caller.
   */
  private FragmentUserProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull QMUIRadiusImageView avatar,
      @NonNull AppCompatImageView btnCustomerService, @NonNull AppCompatImageView btnFeedback,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3, @NonNull View divider4,
      @NonNull AppCompatImageView imageVip, @NonNull AppCompatTextView itemAboutUs,
      @NonNull AppCompatTextView itemLogout, @NonNull AppCompatTextView itemPrivacyPolicy,
      @NonNull AppCompatTextView itemUnregister, @NonNull AppCompatTextView itemUserAgreement,
      @NonNull Flow itemsFlow, @NonNull Group loginGroup, @NonNull AppCompatTextView textNickname) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.avatar = avatar;
    this.btnCustomerService = btnCustomerService;
    this.btnFeedback = btnFeedback;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.imageVip = imageVip;
    this.itemAboutUs = itemAboutUs;
    this.itemLogout = itemLogout;
    this.itemPrivacyPolicy = itemPrivacyPolicy;
    this.itemUnregister = itemUnregister;
    this.itemUserAgreement = itemUserAgreement;
    this.itemsFlow = itemsFlow;
    this.loginGroup = loginGroup;
    this.textNickname = textNickname;
  }

  /**
   * Returns the root bind received, not a parent it may have been added to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new root rather than parent, which bind needs;
    // parent still supplies layout params, and the addView below attaches the root, failing with
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    // No further ids are tried after a miss, so with both avatar and login_group absent only
    // avatar is named.
    missingId: {
      id = R.id.ad_container;
      // findChildViewById returns null when no descendant of rootView, excluding rootView itself,
      // carries this id.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.avatar;
      // The generic result is cast to QMUIRadiusImageView here, so a view of another class under
      // this id throws ClassCastException rather than counting as missing.
      QMUIRadiusImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btn_customer_service;
      AppCompatImageView btnCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerService == null) {
        break missingId;
      }

      id = R.id.btn_feedback;
      AppCompatImageView btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.image_vip;
      AppCompatImageView imageVip = ViewBindings.findChildViewById(rootView, id);
      if (imageVip == null) {
        break missingId;
      }

      id = R.id.item_about_us;
      AppCompatTextView itemAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (itemAboutUs == null) {
        break missingId;
      }

      id = R.id.item_logout;
      AppCompatTextView itemLogout = ViewBindings.findChildViewById(rootView, id);
      if (itemLogout == null) {
        break missingId;
      }

      id = R.id.item_privacy_policy;
      AppCompatTextView itemPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.item_unregister;
      AppCompatTextView itemUnregister = ViewBindings.findChildViewById(rootView, id);
      if (itemUnregister == null) {
        break missingId;
      }

      id = R.id.item_user_agreement;
      AppCompatTextView itemUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (itemUserAgreement == null) {
        break missingId;
      }

      id = R.id.items_flow;
      Flow itemsFlow = ViewBindings.findChildViewById(rootView, id);
      if (itemsFlow == null) {
        break missingId;
      }

      id = R.id.login_group;
      Group loginGroup = ViewBindings.findChildViewById(rootView, id);
      if (loginGroup == null) {
        break missingId;
      }

      id = R.id.text_nickname;
      AppCompatTextView textNickname = ViewBindings.findChildViewById(rootView, id);
      if (textNickname == null) {
        break missingId;
      }

      // Only now is rootView cast to ConstraintLayout, so a root of another type is caught after
      // all child lookups and throws ClassCastException.
      return new FragmentUserProfileBinding((ConstraintLayout) rootView, adContainer, avatar,
          btnCustomerService, btnFeedback, divider1, divider2, divider3, divider4, imageVip,
          itemAboutUs, itemLogout, itemPrivacyPolicy, itemUnregister, itemUserAgreement, itemsFlow,
          loginGroup, textNickname);
    }
    // getResourceName produces a package:id/entry string for the failed id, for example one ending
    // in id/text_nickname when the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning a partial object is what guarantees non-null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
