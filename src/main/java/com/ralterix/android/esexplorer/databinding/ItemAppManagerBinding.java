/*
 * Wraps an inflated item_app_manager layout and exposes its uninstall button, cover image and text
 * views for title, date and size. The inflate overloads build the view tree and pass it to bind.
 * bind finds each child by ID and returns a binding only when all five are present. Otherwise it
 * throws a NullPointerException carrying the resource name of the first missing ID.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * The root stays private and is reached through getRoot(), while the child views are public final
 * fields filled once at construction.
 */
public final class ItemAppManagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final QMUIRoundButton btnUninstall;

    @NonNull
    public final QMUIRadiusImageView cover;

    @NonNull
    public final AppCompatTextView textDate;

    @NonNull
    public final AppCompatTextView textSize;

    @NonNull
    public final AppCompatTextView title;

    private ItemAppManagerBinding(@NonNull ConstraintLayout rootView,
            @NonNull QMUIRoundButton btnUninstall, @NonNull QMUIRadiusImageView cover,
            @NonNull AppCompatTextView textDate, @NonNull AppCompatTextView textSize,
            @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.btnUninstall = btnUninstall;
        this.cover = cover;
        this.textDate = textDate;
        this.textSize = textSize;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAppManagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for the three-argument overload with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAppManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed to false here; a true attachToParent adds the view afterwards,
        // which requires parent to be non-null.
        View root = inflater.inflate(R.layout.item_app_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAppManagerBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order btn_uninstall, cover, text_date, text_size, title; a missing
        // cover, for example, breaks with id set to R.id.cover and skips the remaining three
        // searches.
        missingId: {
            id = R.id.btn_uninstall;
            QMUIRoundButton btnUninstall = ViewBindings.findChildViewById(rootView, id);
            if (btnUninstall == null) {
                break missingId;
            }

            id = R.id.cover;
            QMUIRadiusImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.text_date;
            AppCompatTextView textDate = ViewBindings.findChildViewById(rootView, id);
            if (textDate == null) {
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

            // The root is cast rather than searched for because it is the view passed in; a
            // non-ConstraintLayout root raises ClassCastException here.
            return new ItemAppManagerBinding((ConstraintLayout) rootView, btnUninstall, cover,
                    textDate, textSize, title);
        }
        // Both this line and the next are reached only through a break, which leaves id on the
        // view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
