/*
 * Wraps an inflated item_apk_with_operation layout and exposes its two round buttons, its icon and
 * three text views for name, size and version. Callers either inflate a new row, optionally adding
 * it to a parent, or bind an existing view. bind checks the six IDs in a fixed order (btn_open,
 * btn_uninstall, icon_file, text_file_name, text_size, text_version). It stops at the first one
 * absent, so a layout missing several views reports only the earliest.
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
 * Instances come only from bind, which guarantees every public field is non-null before the
 * private constructor runs.
 */
public final class ItemApkWithOperationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final QMUIRoundButton btnOpen;

    @NonNull
    public final QMUIRoundButton btnUninstall;

    @NonNull
    public final QMUIRadiusImageView iconFile;

    @NonNull
    public final AppCompatTextView textFileName;

    @NonNull
    public final AppCompatTextView textSize;

    @NonNull
    public final AppCompatTextView textVersion;

    private ItemApkWithOperationBinding(@NonNull ConstraintLayout rootView,
            @NonNull QMUIRoundButton btnOpen, @NonNull QMUIRoundButton btnUninstall,
            @NonNull QMUIRadiusImageView iconFile, @NonNull AppCompatTextView textFileName,
            @NonNull AppCompatTextView textSize, @NonNull AppCompatTextView textVersion) {
        this.rootView = rootView;
        this.btnOpen = btnOpen;
        this.btnUninstall = btnUninstall;
        this.iconFile = iconFile;
        this.textFileName = textFileName;
        this.textSize = textSize;
        this.textVersion = textVersion;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemApkWithOperationBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attaching, so the caller must place
        // getRoot() into a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemApkWithOperationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly; attachment happens in the separate addView step, so
        // bind always receives the row root itself rather than the parent.
        View root = inflater.inflate(R.layout.item_apk_with_operation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemApkWithOperationBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every missing-view case share one error path; each break leaves
        // the failing ID in id for the message below.
        missingId: {
            id = R.id.btn_open;
            QMUIRoundButton btnOpen = ViewBindings.findChildViewById(rootView, id);
            if (btnOpen == null) {
                break missingId;
            }

            id = R.id.btn_uninstall;
            QMUIRoundButton btnUninstall = ViewBindings.findChildViewById(rootView, id);
            if (btnUninstall == null) {
                break missingId;
            }

            id = R.id.icon_file;
            QMUIRadiusImageView iconFile = ViewBindings.findChildViewById(rootView, id);
            if (iconFile == null) {
                break missingId;
            }

            id = R.id.text_file_name;
            AppCompatTextView textFileName = ViewBindings.findChildViewById(rootView, id);
            if (textFileName == null) {
                break missingId;
            }

            id = R.id.text_size;
            AppCompatTextView textSize = ViewBindings.findChildViewById(rootView, id);
            if (textSize == null) {
                break missingId;
            }

            id = R.id.text_version;
            AppCompatTextView textVersion = ViewBindings.findChildViewById(rootView, id);
            if (textVersion == null) {
                break missingId;
            }

            // Both buttons are checked before the icon, so a layout lacking btn_uninstall and
            // icon_file fails on btn_uninstall.
            return new ItemApkWithOperationBinding((ConstraintLayout) rootView, btnOpen,
                    btnUninstall, iconFile, textFileName, textSize, textVersion);
        }
        // Turns the numeric ID into its resource name so the exception message is readable; this
        // is reached only through a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
