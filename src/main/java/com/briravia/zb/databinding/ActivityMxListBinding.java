/*
 * Binds the activity_mx_list layout to typed fields. Both inflate overloads build the view tree
 * and hand its root to bind, which looks up five child ids and passes them, with the
 * ConstraintLayout root, to the private constructor. Because every route to an instance goes
 * through bind, a returned binding never holds a null field. The fields are final, so a new view
 * tree needs a new bind call.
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

public final class ActivityMxListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final TextView modelAddTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Private so that bind, after every lookup has succeeded, is the only place an instance is made.
   */
  private ActivityMxListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull ImageView logoIv, @NonNull TextView modelAddTv, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.logoIv = logoIv;
    this.modelAddTv = modelAddTv;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMxListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMxListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // which is what bind needs. The parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_mx_list, parent, false);
    // Attaching by hand keeps the returned view as the layout root. When this flag is true, parent
    // must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMxListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order, so when several views are missing the error names the first one;
    // with both back_iv and logo_iv absent, the message names back_iv.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.logo_iv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.model_add_tv;
      TextView modelAddTv = ViewBindings.findChildViewById(rootView, id);
      if (modelAddTv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast throws ClassCastException if the
      // layout's top element is not a ConstraintLayout.
      return new ActivityMxListBinding((ConstraintLayout) rootView, backIv, logoIv, modelAddTv,
          recyclerView, refreshLayout);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
