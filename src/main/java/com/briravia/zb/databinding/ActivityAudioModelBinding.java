/*
 * Gives typed access to the seven child views of the activity_audio_model layout. inflate builds
 * the tree and passes its root to bind, which fetches each child by id in a fixed order and
 * throws, naming the first one absent. The views include a RecyclerView, a SwipeRefreshLayout and
 * a ViewStub, all held in final fields that only the private constructor fills.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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

public final class ActivityAudioModelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addTv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView deleteTv;

  /**
   * Holds the ViewStub itself, not what it later inflates into. Once the stub is inflated it
   * leaves the tree, but this field still points at the stub.
   */
  @NonNull
  public final ViewStub emptyVs;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleTv;

  /**
   * Called only from bind, with every view already checked for null. Arguments must stay in this
   * order, since addTv, deleteTv and titleTv share a type and a swap would still compile.
   */
  private ActivityAudioModelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addTv,
      @NonNull ImageView backIv, @NonNull TextView deleteTv, @NonNull ViewStub emptyVs,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.addTv = addTv;
    this.backIv = backIv;
    this.deleteTv = deleteTv;
    this.emptyVs = emptyVs;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the returned view is the layout root; parent, if
    // given, only provides layout params. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_audio_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioModelBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Each id is stored before its lookup, so a break leaves the failing id for the message below.
    // add_tv is checked first, so it is the one reported when it and any later view are both
    // missing.
    missingId: {
      id = R.id.add_tv;
      TextView addTv = ViewBindings.findChildViewById(rootView, id);
      if (addTv == null) {
        break missingId;
      }

      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.delete_tv;
      TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.empty_vs;
      ViewStub emptyVs = ViewBindings.findChildViewById(rootView, id);
      if (emptyVs == null) {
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

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; this cast runs only after all seven lookups have
      // succeeded.
      return new ActivityAudioModelBinding((ConstraintLayout) rootView, addTv, backIv, deleteTv,
          emptyVs, recyclerView, refreshLayout, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
