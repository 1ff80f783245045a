/*
 * Binds the item_media_directory layout, a row with a cover image, a video play icon and three
 * text views, to typed fields. inflate builds the tree from the layout and defers to bind, so both
 * paths use the same checks. bind looks each child up by id under the given root and stops at the
 * first one that is absent, turning that id into its resource name for the exception. Once built,
 * the references never change and the root is exposed through getRoot.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemMediaDirectoryBinding implements ViewBinding {
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final QMUIRadiusImageView cover;

  @NonNull
  public final AppCompatImageView iconVideoPlay;

  @NonNull
  public final AppCompatTextView textDesc;

  @NonNull
  public final AppCompatTextView textSize;

  @NonNull
  public final AppCompatTextView title;

  private ItemMediaDirectoryBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull QMUIRadiusImageView cover, @NonNull AppCompatImageView iconVideoPlay,
      @NonNull AppCompatTextView textDesc, @NonNull AppCompatTextView textSize,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.iconVideoPlay = iconVideoPlay;
    this.textDesc = textDesc;
    this.textSize = textSize;
    this.title = title;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from a container, so its layout_ sizes are
    // not applied until some caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaDirectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets callers such as a list adapter get a row
    // that is sized for the parent but left for the list to add.
    View root = inflater.inflate(R.layout.item_media_directory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaDirectoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The five lookups run in the order cover, icon_video_play, text_desc, text_size, title; a
    // missing text_desc ends the block with id set to R.id.text_desc even if text_size and title
    // are missing too.
    missingId: {
      id = R.id.cover;
      QMUIRadiusImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.icon_video_play;
      AppCompatImageView iconVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (iconVideoPlay == null) {
        break missingId;
      }

      id = R.id.text_desc;
      AppCompatTextView textDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      id = R.id.text_size;
      AppCompatTextView textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a QMUIConstraintLayout or this cast throws ClassCastException.
      return new ItemMediaDirectoryBinding((QMUIConstraintLayout) rootView, cover, iconVideoPlay,
          textDesc, textSize, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
