/*
 * Holds the views of activity_simple_browser: a top bar, a loading indicator, a horizontal-style
 * ProgressBar and a QMUIWebViewContainer, with a QMUIConstraintLayout as root. inflate creates the
 * tree and passes its root to bind. bind looks up the four children in order and builds the
 * holder. A missing child causes bind to throw a NullPointerException naming the id that failed,
 * so a returned object has all four views.
 */
package com.ralterix.android.esexplorer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralterix.android.esexplorer.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewContainer;

public final class ActivitySimpleBrowserBinding implements ViewBinding {
  /**
   * Typed as QMUIConstraintLayout rather than plain ConstraintLayout, so getRoot gives callers
   * that type without a cast.
   */
  @NonNull
  private final QMUIConstraintLayout rootView;

  @NonNull
  public final QMUITopBarLayout layoutTopBar;

  @NonNull
  public final QMUILoadingView loadingView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final QMUIWebViewContainer webViewContainer;

  private ActivitySimpleBrowserBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull QMUITopBarLayout layoutTopBar, @NonNull QMUILoadingView loadingView,
      @NonNull ProgressBar progressBar, @NonNull QMUIWebViewContainer webViewContainer) {
    this.rootView = rootView;
    this.layoutTopBar = layoutTopBar;
    this.loadingView = loadingView;
    this.progressBar = progressBar;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public QMUIConstraintLayout getRoot() {
    // Returns the QMUIConstraintLayout root as passed to bind, which is the view an activity would
    // set as its content.
    return rootView;
  }

  @NonNull
  public static ActivitySimpleBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind always receives this layout's own root; the addView below
    // attaches it only when asked, and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_simple_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleBrowserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order layout_top_bar, loadingView, progress_bar, web_view_container. The
    // id is set before each one, so if progress_bar is missing, the break leaves id equal to
    // R.id.progress_bar.
    missingId: {
      id = R.id.layout_top_bar;
      QMUITopBarLayout layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }

      // This id is written loadingView in camel case, unlike the other ids here; renaming it in
      // the layout requires changing it here too.
      id = R.id.loadingView;
      QMUILoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.web_view_container;
      QMUIWebViewContainer webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // The root is cast to QMUIConstraintLayout, so the layout's root element must be that class
      // or a subclass; otherwise a ClassCastException is thrown.
      return new ActivitySimpleBrowserBinding((QMUIConstraintLayout) rootView, layoutTopBar,
          loadingView, progressBar, webViewContainer);
    }
    // getResourceName converts the failed int id into a readable package:id/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
