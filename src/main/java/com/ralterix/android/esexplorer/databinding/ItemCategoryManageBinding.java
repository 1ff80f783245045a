/*
 * Wraps an inflated item_category_manage layout and exposes two IconTextView children and one text
 * view. inflate builds the tree, adds it to a parent only when asked, and passes it to bind. bind
 * resolves the three IDs in order and throws on the first one not present.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;
import com.ralterix.android.esexplorer.views.IconTextView;

/**
 * The two IconTextView fields use the app's own view class, so the IDs must name views of that
 * type in the layout.
 */
public final class ItemCategoryManageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final IconTextView iconTextViewManager;

    @NonNull
    public final IconTextView iconTextViewZip;

    @NonNull
    public final TextView textViewRecent;

    private ItemCategoryManageBinding(@NonNull ConstraintLayout rootView,
            @NonNull IconTextView iconTextViewManager, @NonNull IconTextView iconTextViewZip,
            @NonNull TextView textViewRecent) {
        this.rootView = rootView;
        this.iconTextViewManager = iconTextViewManager;
        this.iconTextViewZip = iconTextViewZip;
        this.textViewRecent = textViewRecent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCategoryManageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached; the returned root has no parent until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCategoryManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is kept out of inflation and done by addView below, so a true attachToParent
        // with a null parent cannot succeed.
        View root = inflater.inflate(R.layout.item_category_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCategoryManageBinding bind(@NonNull View rootView) {
        int id;
        // The three lookups run as icon_text_view_manager, icon_text_view_zip, text_view_recent; a
        // break from any of them leaves id on that lookup for the error message.
        missingId: {
            id = R.id.icon_text_view_manager;
            IconTextView iconTextViewManager = ViewBindings.findChildViewById(rootView, id);
            if (iconTextViewManager == null) {
                break missingId;
            }

            id = R.id.icon_text_view_zip;
            IconTextView iconTextViewZip = ViewBindings.findChildViewById(rootView, id);
            if (iconTextViewZip == null) {
                break missingId;
            }

            id = R.id.text_view_recent;
            TextView textViewRecent = ViewBindings.findChildViewById(rootView, id);
            if (textViewRecent == null) {
                break missingId;
            }

            // Only reached with all three children found; the root must be a ConstraintLayout for
            // this cast.
            return new ItemCategoryManageBinding((ConstraintLayout) rootView, iconTextViewManager,
                    iconTextViewZip, textViewRecent);
        }
        // Converts the failing ID into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
