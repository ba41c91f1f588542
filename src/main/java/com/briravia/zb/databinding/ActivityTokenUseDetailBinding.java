/*
 * Binds the activity_token_use_detail layout to final typed fields: a back image, a RecyclerView
 * wrapped in a SwipeRefreshLayout, and a title text view. Both inflate overloads create the tree
 * and pass its root to bind. bind finds the four children by id in alphabetical order and
 * constructs the binding only when all are present. Callers reach the children through public
 * fields and the root through getRoot.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class ActivityTokenUseDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so bind, after all four lookups succeed, is the only place an instance is made.
   */
  private ActivityTokenUseDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIv, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTokenUseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTokenUseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not the parent, is returned. The parent only
    // contributes layout params for the root.
    View root = inflater.inflate(R.layout.activity_token_use_detail, parent, false);
    // Manual attachment keeps bind working on the layout root. A true flag needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTokenUseDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // id is updated before each lookup, so a break carries the failing id to the throw; with
    // recycler_view and swipe_layout both missing, only recycler_view is reported.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      // Assigning to SwipeRefreshLayout checks the found view's class, so a view of another type
      // under this id throws ClassCastException.
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Runs only when all four lookups succeed. The cast throws ClassCastException if the top
      // element is not a ConstraintLayout.
      return new ActivityTokenUseDetailBinding((ConstraintLayout) rootView, backIv, recyclerView,
          swipeLayout, titleTv);
    }
    // Reached only through a break. getResourceName turns the id into a readable name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
