/*
 * Wraps an inflated item_category_tip layout and exposes a button and a linear layout. Inflation
 * optionally adds the root to a parent, then bind resolves button_open_permissons and
 * layout_check2 in that order. It returns a binding only when both are found and otherwise throws,
 * naming the missing one.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;

/**
 * The two public fields are final and non-null once construction through bind succeeds.
 */
public final class ItemCategoryTipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonOpenPermissons;

    @NonNull
    public final LinearLayout layoutCheck2;

    private ItemCategoryTipBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button buttonOpenPermissons, @NonNull LinearLayout layoutCheck2) {
        this.rootView = rootView;
        this.buttonOpenPermissons = buttonOpenPermissons;
        this.layoutCheck2 = layoutCheck2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCategoryTipBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a container or attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCategoryTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; the conditional addView does that, so attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.item_category_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCategoryTipBinding bind(@NonNull View rootView) {
        int id;
        // If button_open_permissons is missing, the break leaves id on it and layout_check2 is not
        // searched; only a found button lets the second lookup run.
        missingId: {
            id = R.id.button_open_permissons;
            Button buttonOpenPermissons = ViewBindings.findChildViewById(rootView, id);
            if (buttonOpenPermissons == null) {
                break missingId;
            }

            id = R.id.layout_check2;
            LinearLayout layoutCheck2 = ViewBindings.findChildViewById(rootView, id);
            if (layoutCheck2 == null) {
                break missingId;
            }

            // Both children were found; casting the root needs a ConstraintLayout as the layout's
            // top element.
            return new ItemCategoryTipBinding((ConstraintLayout) rootView, buttonOpenPermissons,
                    layoutCheck2);
        }
        // Reached only via a break, with id naming the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
