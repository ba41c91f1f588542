/*
 * Maps the item_video_path layout onto five typed child fields plus its ConstraintLayout root. The
 * inflate overloads create the tree, optionally add it to a parent, and delegate to bind. bind
 * checks bg_iv, delete_iv, num_tv, path_tv and play_iv in that order, then either builds a new
 * binding or throws for the first ID it cannot find. Nothing is cached between calls.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class ItemVideoPathBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is typed as plain View rather than ImageView. bind therefore accepts any view type
   * under bg_iv, and callers get only View methods without a cast.
   */
  @NonNull
  public final View bgIv;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final TextView numTv;

  @NonNull
  public final TextView pathTv;

  @NonNull
  public final ImageView playIv;

  private ItemVideoPathBinding(@NonNull ConstraintLayout rootView, @NonNull View bgIv,
      @NonNull ImageView deleteIv, @NonNull TextView numTv, @NonNull TextView pathTv,
      @NonNull ImageView playIv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.deleteIv = deleteIv;
    this.numTv = numTv;
    this.pathTv = pathTv;
    this.playIv = playIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoPathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent, when given, only supplies layout params. The view is added by the branch
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_video_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoPathBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.bg_iv;
      View bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.delete_iv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.num_tv;
      TextView numTv = ViewBindings.findChildViewById(rootView, id);
      if (numTv == null) {
        break missingId;
      }

      id = R.id.path_tv;
      TextView pathTv = ViewBindings.findChildViewById(rootView, id);
      if (pathTv == null) {
        break missingId;
      }

      id = R.id.play_iv;
      ImageView playIv = ViewBindings.findChildViewById(rootView, id);
      if (playIv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all five lookups have already succeeded.
      return new ItemVideoPathBinding((ConstraintLayout) rootView, bgIv, deleteIv, numTv, pathTv,
          playIv);
    }
    // id is the first ID whose lookup returned null. For example, it is R.id.num_tv when bg_iv and
    // delete_iv were found, so the exception names that one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
