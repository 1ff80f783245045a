/*
 * Binds the views of the activity_storage_explorer layout to typed, non-null fields. Callers
 * either inflate the layout through one of the inflate overloads or pass an already inflated root
 * to bind. Both paths end in bind, which looks up each required child by id in a fixed order and
 * only then calls the private constructor. If any child is absent, no instance is created and bind
 * throws a NullPointerException naming the first missing id. The root itself must be a
 * ConstraintLayout, because bind casts it before construction.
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
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.ralterix.android.esexplorer.R;

public final class ActivityStorageExplorerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as the ConstraintLayout it was
   * cast to in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomActionContainer;

  @NonNull
  public final RecyclerView breadCrumbs;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final ConstraintLayout btnCancel;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final ConstraintLayout btnSure;

  @NonNull
  public final AppBarLayout dirBar;

  @NonNull
  public final AppCompatImageView iconCancel;

  @NonNull
  public final AppCompatImageView iconSure;

  /**
   * Holds a binding for the included layout, not a View; bind builds it from the view found at
   * R.id.layout_empty.
   */
  @NonNull
  public final LayoutEmptyBinding layoutEmpty;

  @NonNull
  public final Flow moveActionContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView rootDir;

  @NonNull
  public final AppCompatTextView textCancel;

  @NonNull
  public final AppCompatTextView textSure;

  @NonNull
  public final AppCompatTextView textTitle;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Private, so bind is the only way to build an instance, and each view argument has already
   * passed its null check there; the fields are final and set once.
   */
  private ActivityStorageExplorerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomActionContainer, @NonNull RecyclerView breadCrumbs,
      @NonNull AppCompatImageView btnBack, @NonNull ConstraintLayout btnCancel,
      @NonNull Button btnEdit, @NonNull ConstraintLayout btnSure, @NonNull AppBarLayout dirBar,
      @NonNull AppCompatImageView iconCancel, @NonNull AppCompatImageView iconSure,
      @NonNull LayoutEmptyBinding layoutEmpty, @NonNull Flow moveActionContainer,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView rootDir,
      @NonNull AppCompatTextView textCancel, @NonNull AppCompatTextView textSure,
      @NonNull AppCompatTextView textTitle, @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.bottomActionContainer = bottomActionContainer;
    this.breadCrumbs = breadCrumbs;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnEdit = btnEdit;
    this.btnSure = btnSure;
    this.dirBar = dirBar;
    this.iconCancel = iconCancel;
    this.iconSure = iconSure;
    this.layoutEmpty = layoutEmpty;
    this.moveActionContainer = moveActionContainer;
    this.recyclerView = recyclerView;
    this.rootDir = rootDir;
    this.textCancel = textCancel;
    this.textSure = textSure;
    this.textTitle = textTitle;
    this.topBar = topBar;
  }

  /**
   * Returns the same root object bind received, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a parent and is left unattached.
   */
  @NonNull
  public static ActivityStorageExplorerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStorageExplorerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, which bind needs; with
    // true it would return the parent instead. The parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_storage_explorer, parent, false);
    // If attachToParent is true and parent is null, this throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStorageExplorerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup jump past the return to the throw below, with id
    // still holding the id that failed. Lookups run in the order below, so if both bread_crumbs
    // and btn_back are absent, only bread_crumbs is reported.
    missingId: {
      id = R.id.bottom_action_container;
      // findChildViewById searches the views beneath rootView at any depth. A null result means
      // the layout has no view with that id.
      ConstraintLayout bottomActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionContainer == null) {
        break missingId;
      }

      id = R.id.bread_crumbs;
      RecyclerView breadCrumbs = ViewBindings.findChildViewById(rootView, id);
      if (breadCrumbs == null) {
        break missingId;
      }

      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      ConstraintLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      Button btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      ConstraintLayout btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.dir_bar;
      AppBarLayout dirBar = ViewBindings.findChildViewById(rootView, id);
      if (dirBar == null) {
        break missingId;
      }

      id = R.id.icon_cancel;
      AppCompatImageView iconCancel = ViewBindings.findChildViewById(rootView, id);
      if (iconCancel == null) {
        break missingId;
      }

      id = R.id.icon_sure;
      AppCompatImageView iconSure = ViewBindings.findChildViewById(rootView, id);
      if (iconSure == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      // The included layout is looked up as a plain View and passed to LayoutEmptyBinding.bind on
      // the next line, so the stored field is that binding.
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      LayoutEmptyBinding binding_layoutEmpty = LayoutEmptyBinding.bind(layoutEmpty);

      id = R.id.move_action_container;
      Flow moveActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (moveActionContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.root_dir;
      AppCompatTextView rootDir = ViewBindings.findChildViewById(rootView, id);
      if (rootDir == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      AppCompatTextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.text_sure;
      AppCompatTextView textSure = ViewBindings.findChildViewById(rootView, id);
      if (textSure == null) {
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

      // This is reached only after every lookup succeeds. If the root is not a ConstraintLayout,
      // the cast throws ClassCastException here; a missing child would have been reported first.
      return new ActivityStorageExplorerBinding((ConstraintLayout) rootView, bottomActionContainer,
          breadCrumbs, btnBack, btnCancel, btnEdit, btnSure, dirBar, iconCancel, iconSure,
          binding_layoutEmpty, moveActionContainer, recyclerView, rootDir, textCancel, textSure,
          textTitle, topBar);
    }
    // getResourceName gives the package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/bread_crumbs".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
