/*
 * Wraps an inflated item_app_permission layout and exposes a "more" icon and three text views for
 * the permission, its name and a description. inflate creates the view tree, optionally adds it to
 * a parent, and hands it to bind. bind checks the four IDs in order and builds the binding only if
 * every one resolves. Otherwise it throws, naming the first ID that did not resolve.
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

/**
 * Unlike the other fields, iconMore is typed as an image view; all four children are resolved by
 * ID inside the root rather than being the root.
 */
public final class ItemAppPermissionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView iconMore;

    @NonNull
    public final AppCompatTextView textDesc;

    @NonNull
    public final AppCompatTextView textPermission;

    @NonNull
    public final AppCompatTextView textPermissionName;

    private ItemAppPermissionBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView iconMore, @NonNull AppCompatTextView textDesc,
            @NonNull AppCompatTextView textPermission,
            @NonNull AppCompatTextView textPermissionName) {
        this.rootView = rootView;
        this.iconMore = iconMore;
        this.textDesc = textDesc;
        this.textPermission = textPermission;
        this.textPermissionName = textPermissionName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAppPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a container, leaving the caller to attach getRoot() where needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAppPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation itself never attaches; when attachToParent is true, the following addView does
        // it, so a null parent is allowed only with false.
        View root = inflater.inflate(R.layout.item_app_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAppPermissionBinding bind(@NonNull View rootView) {
        int id;
        // The order is icon_more, text_desc, text_permission, text_permission_name; id tracks the
        // current step so a break carries the failing ID out of the block.
        missingId: {
            id = R.id.icon_more;
            AppCompatImageView iconMore = ViewBindings.findChildViewById(rootView, id);
            if (iconMore == null) {
                break missingId;
            }

            id = R.id.text_desc;
            AppCompatTextView textDesc = ViewBindings.findChildViewById(rootView, id);
            if (textDesc == null) {
                break missingId;
            }

            id = R.id.text_permission;
            AppCompatTextView textPermission = ViewBindings.findChildViewById(rootView, id);
            if (textPermission == null) {
                break missingId;
            }

            id = R.id.text_permission_name;
            AppCompatTextView textPermissionName = ViewBindings.findChildViewById(rootView, id);
            if (textPermissionName == null) {
                break missingId;
            }

            // All four children were found by this point; casting the root requires the item
            // layout's top element to be a ConstraintLayout.
            return new ItemAppPermissionBinding((ConstraintLayout) rootView, iconMore, textDesc,
                    textPermission, textPermissionName);
        }
        // For example, a layout lacking text_desc yields "Missing required view with ID:
        // com.ralterix.android.esexplorer:id/text_desc".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
