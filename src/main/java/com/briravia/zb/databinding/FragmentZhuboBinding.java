/*
 * Binds the fragment_zhubo layout and keeps typed handles to its ConstraintLayout root, a
 * TextView, a RecyclerView and a SwipeRefreshLayout. Both inflate overloads create the view tree
 * and pass it to bind. bind resolves every child by id and either returns a complete instance or
 * throws, naming the first id it did not find.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class FragmentZhuboBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addTv;

  @NonNull
  public final RecyclerView aiRecycleView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Private and reached only from bind, once all three lookups have succeeded, so every field is
   * set and none is ever null.
   */
  private FragmentZhuboBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addTv,
      @NonNull RecyclerView aiRecycleView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.addTv = addTv;
    this.aiRecycleView = aiRecycleView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZhuboBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZhuboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent supply layout params without attaching the root.
    // Attaching happens below only when asked, and then parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.fragment_zhubo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZhuboBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      id = R.id.add_tv;
      TextView addTv = ViewBindings.findChildViewById(rootView, id);
      if (addTv == null) {
        break missingId;
      }

      id = R.id.ai_recycle_view;
      RecyclerView aiRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (aiRecycleView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, and it is only tried after all
      // children have been found.
      return new FragmentZhuboBinding((ConstraintLayout) rootView, addTv, aiRecycleView,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
