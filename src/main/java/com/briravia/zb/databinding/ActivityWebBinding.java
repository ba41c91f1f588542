/*
 * Binds the activity_web layout. inflate loads it, and bind collects the back button, title,
 * swipe-refresh container and web view from the root, which also fills the main field. A missing
 * child stops bind with a NullPointerException naming it, checked in the order back_iv,
 * swipe_layout, title_tv, web_view.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final WebView webView;

  private ActivityWebBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull ConstraintLayout main, @NonNull SwipeRefreshLayout swipeLayout,
      @NonNull TextView titleTv, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.main = main;
    this.swipeLayout = swipeLayout;
    this.titleTv = titleTv;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * As in every inflate here, attachment is never delegated to the inflater. When attachToParent
   * is true, parent must be non-null for addView.
   */
  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      // main is the root itself, which findChildViewById would never return because it searches
      // only descendants, so it is taken by casting. A root of another type fails here with
      // ClassCastException, after back_iv was found but before the later lookups.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.swipe_layout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rootView and main are the same ConstraintLayout object, so getRoot() and main are
      // interchangeable.
      return new ActivityWebBinding((ConstraintLayout) rootView, backIv, main, swipeLayout, titleTv,
          webView);
    }
    // If swipe_layout is the first absent id, back_iv has already been found and the message ends
    // with package:id/swipe_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
