/*
 * Binds the item_bread_crumbs layout, whose root is itself a text view, so no children are looked
 * up by ID. bind only checks the view for null and casts it. getRoot() returns that same text
 * view.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ralterix.android.esexplorer.R;

/**
 * The only view reference is the root, typed as AppCompatTextView because the layout has no child
 * views to expose.
 */
public final class ItemBreadCrumbsBinding implements ViewBinding {
    @NonNull
    private final AppCompatTextView rootView;

    private ItemBreadCrumbsBinding(@NonNull AppCompatTextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBreadCrumbsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBreadCrumbsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_bread_crumbs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBreadCrumbsBinding bind(@NonNull View rootView) {
        // The view is passed straight to the cast with no ID lookup, so this null check is the
        // only validation bind performs.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any type other than AppCompatTextView fails here with ClassCastException.
        return new ItemBreadCrumbsBinding((AppCompatTextView) rootView);
    }
}
