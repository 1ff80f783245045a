/*
 * Wraps an inflated item_apk_simple layout and exposes its file icon and three text views (date,
 * name, size) as typed fields. Both inflate overloads end in bind, which looks up each required
 * child by ID in a fixed order. It either builds the binding or throws an exception naming the
 * first ID it could not find.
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

/**
 * All view fields are final and set once by the private constructor, so one instance always refers
 * to the same row of views.
 */
public final class ItemApkSimpleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final QMUIRadiusImageView iconFile;

    @NonNull
    public final AppCompatTextView textDate;

    @NonNull
    public final AppCompatTextView textFileName;

    @NonNull
    public final AppCompatTextView textFileSize;

    private ItemApkSimpleBinding(@NonNull ConstraintLayout rootView,
            @NonNull QMUIRadiusImageView iconFile, @NonNull AppCompatTextView textDate,
            @NonNull AppCompatTextView textFileName, @NonNull AppCompatTextView textFileSize) {
        this.rootView = rootView;
        this.iconFile = iconFile;
        this.textDate = textDate;
        this.textFileName = textFileName;
        this.textFileSize = textFileSize;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemApkSimpleBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the XML root's layout attributes are not turned into layout
        // params for any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemApkSimpleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so its layout params apply, but attaching is always deferred to the
        // addView below; a true attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.item_apk_simple, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemApkSimpleBinding bind(@NonNull View rootView) {
        // id always holds the lookup in progress, so after a break it names the missing view; for
        // example, if icon_file is found but text_date is not, the break leaves id as
        // R.id.text_date and the later lookups never run.
        int id;
        missingId: {
            id = R.id.icon_file;
            QMUIRadiusImageView iconFile = ViewBindings.findChildViewById(rootView, id);
            if (iconFile == null) {
                break missingId;
            }

            id = R.id.text_date;
            AppCompatTextView textDate = ViewBindings.findChildViewById(rootView, id);
            if (textDate == null) {
                break missingId;
            }

            id = R.id.text_file_name;
            AppCompatTextView textFileName = ViewBindings.findChildViewById(rootView, id);
            if (textFileName == null) {
                break missingId;
            }

            id = R.id.text_file_size;
            AppCompatTextView textFileSize = ViewBindings.findChildViewById(rootView, id);
            if (textFileSize == null) {
                break missingId;
            }

            // Reached only when all four lookups returned non-null; the cast fails with
            // ClassCastException if the inflated root is not a ConstraintLayout.
            return new ItemApkSimpleBinding((ConstraintLayout) rootView, iconFile, textDate,
                    textFileName, textFileSize);
        }
        // Gives the package:type/entry form, e.g. "com.ralterix.android.esexplorer:id/text_date".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
