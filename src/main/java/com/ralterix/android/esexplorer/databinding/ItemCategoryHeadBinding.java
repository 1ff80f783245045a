/*
 * Wraps an inflated item_category_head layout and exposes eight child views: a button, a circular
 * progress bar, a search text view, three linear layouts and two percent text views. The inflate
 * overloads create the tree and delegate to bind. bind resolves each ID in a fixed sequence and
 * constructs the binding only when all eight exist. A missing child stops the sequence at once and
 * raises a NullPointerException naming that child's resource ID.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;
import com.qmuiteam.qmui.widget.QMUIProgressBar;

/**
 * The binding holds no state beyond these final view references, so rebinding the same root yields
 * an equivalent object pointing at the same views.
 */
public final class ItemCategoryHeadBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonOpenPermisson;

    @NonNull
    public final QMUIProgressBar circleProgressBar;

    @NonNull
    public final TextView editSearch;

    @NonNull
    public final LinearLayout layoutCheck;

    @NonNull
    public final LinearLayout layoutSearch;

    @NonNull
    public final LinearLayout layoutStorge;

    @NonNull
    public final TextView textPercentNum;

    @NonNull
    public final TextView textPercentText;

    private ItemCategoryHeadBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button buttonOpenPermisson, @NonNull QMUIProgressBar circleProgressBar,
            @NonNull TextView editSearch, @NonNull LinearLayout layoutCheck,
            @NonNull LinearLayout layoutSearch, @NonNull LinearLayout layoutStorge,
            @NonNull TextView textPercentNum, @NonNull TextView textPercentText) {
        this.rootView = rootView;
        this.buttonOpenPermisson = buttonOpenPermisson;
        this.circleProgressBar = circleProgressBar;
        this.editSearch = editSearch;
        this.layoutCheck = layoutCheck;
        this.layoutSearch = layoutSearch;
        this.layoutStorge = layoutStorge;
        this.textPercentNum = textPercentNum;
        this.textPercentText = textPercentText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCategoryHeadBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attaching, so the caller decides where the root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCategoryHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params at inflation; the separate addView step
        // performs attachment, and it runs only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_category_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCategoryHeadBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is button_open_permisson, circleProgressBar, edit_search, layout_check,
        // layout_search, layout_storge, text_percent_num, text_percent_text; if only layout_search
        // is absent, the first four succeed, id becomes R.id.layout_search, and the last three are
        // never searched.
        missingId: {
            id = R.id.button_open_permisson;
            Button buttonOpenPermisson = ViewBindings.findChildViewById(rootView, id);
            if (buttonOpenPermisson == null) {
                break missingId;
            }

            id = R.id.circleProgressBar;
            QMUIProgressBar circleProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (circleProgressBar == null) {
                break missingId;
            }

            id = R.id.edit_search;
            TextView editSearch = ViewBindings.findChildViewById(rootView, id);
            if (editSearch == null) {
                break missingId;
            }

            id = R.id.layout_check;
            LinearLayout layoutCheck = ViewBindings.findChildViewById(rootView, id);
            if (layoutCheck == null) {
                break missingId;
            }

            id = R.id.layout_search;
            LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
            if (layoutSearch == null) {
                break missingId;
            }

            id = R.id.layout_storge;
            LinearLayout layoutStorge = ViewBindings.findChildViewById(rootView, id);
            if (layoutStorge == null) {
                break missingId;
            }

            id = R.id.text_percent_num;
            TextView textPercentNum = ViewBindings.findChildViewById(rootView, id);
            if (textPercentNum == null) {
                break missingId;
            }

            id = R.id.text_percent_text;
            TextView textPercentText = ViewBindings.findChildViewById(rootView, id);
            if (textPercentText == null) {
                break missingId;
            }

            // All eight views were found, so every public field is non-null; the root cast needs a
            // ConstraintLayout at the top of the layout.
            return new ItemCategoryHeadBinding((ConstraintLayout) rootView, buttonOpenPermisson,
                    circleProgressBar, editSearch, layoutCheck, layoutSearch, layoutStorge,
                    textPercentNum, textPercentText);
        }
        // Reached only by a break, with id still set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
