/*
 * Binds the fragment_changkong_audio layout. inflate builds the view tree, and bind resolves a
 * RecyclerView and a SwipeRefreshLayout by ID, storing them with the ConstraintLayout root in the
 * private constructor. A missing child makes bind throw, so a returned binding always holds both.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class FragmentChangkongAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycleGridView;

  /**
   * Both this field and recycleGridView are found by ID below the root. bind does not check how
   * the two views are nested.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentChangkongAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recycleGridView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recycleGridView = recycleGridView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangkongAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangkongAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root rather than parent. Attaching
    // happens by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_changkong_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangkongAudioBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    missingId: {
      id = R.id.recycle_grid_view;
      RecyclerView recycleGridView = ViewBindings.findChildViewById(rootView, id);
      if (recycleGridView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentChangkongAudioBinding((ConstraintLayout) rootView, recycleGridView,
          refreshLayout);
    }
    // For example, if refresh_layout is absent, recycle_grid_view was found and id now holds
    // R.id.refresh_layout, so that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
