/*
 * Gives typed access to the views of the item_video layout. Both inflate overloads build the view
 * tree and pass it to bind. bind looks up select_iv and then thumb_iv, casts the root to
 * ConstraintLayout, and stores all three in final fields. Because the constructor is private, an
 * instance can only come from bind.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class ItemVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView selectIv;

  @NonNull
  public final ImageView thumbIv;

  private ItemVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView selectIv,
      @NonNull ImageView thumbIv) {
    this.rootView = rootView;
    this.selectIv = selectIv;
    this.thumbIv = thumbIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot lets a non-null parent supply layout params without adding
    // the view yet. The branch below does the attaching, and it throws NullPointerException if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.select_iv;
      ImageView selectIv = ViewBindings.findChildViewById(rootView, id);
      if (selectIv == null) {
        break missingId;
      }

      id = R.id.thumb_iv;
      ImageView thumbIv = ViewBindings.findChildViewById(rootView, id);
      if (thumbIv == null) {
        break missingId;
      }

      return new ItemVideoBinding((ConstraintLayout) rootView, selectIv, thumbIv);
    }
    // This line is reached only through a break, so id still holds the ID whose lookup failed. If
    // select_iv is found but thumb_iv is not, the message names thumb_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
