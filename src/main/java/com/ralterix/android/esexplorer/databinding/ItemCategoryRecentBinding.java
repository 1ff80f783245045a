/*
 * Wraps an inflated item_category_recent layout and exposes its RecyclerView and a text view. The
 * inflate overloads delegate to bind. bind checks recycler_view and then text_view_recent, and
 * throws on the first one missing.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;

/**
 * Exposes the list view only as a field; no adapter or layout manager is set here, so callers must
 * configure it.
 */
public final class ItemCategoryRecentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textViewRecent;

    private ItemCategoryRecentBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull TextView textViewRecent) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.textViewRecent = textViewRecent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCategoryRecentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCategoryRecentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation leaves the view detached; addView then attaches it when requested, which needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.item_category_recent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCategoryRecentBinding bind(@NonNull View rootView) {
        int id;
        // recycler_view is checked first, so a layout missing both children reports recycler_view
        // and never searches for text_view_recent.
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.text_view_recent;
            TextView textViewRecent = ViewBindings.findChildViewById(rootView, id);
            if (textViewRecent == null) {
                break missingId;
            }

            // Both children exist at this point; the root cast assumes a ConstraintLayout.
            return new ItemCategoryRecentBinding((ConstraintLayout) rootView, recyclerView,
                    textViewRecent);
        }
        // id still holds the ID whose lookup failed, so its resource name identifies the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
