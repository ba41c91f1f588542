/*
 * Binds the item_hd_msg layout. inflate turns the resource into a view tree, can add it to a
 * parent, and passes it to bind, which fetches five children by id and packs them with the root.
 * bind can also be used on its own for an existing tree from this layout. Nothing is cached
 * between calls: each bind does fresh lookups and returns a new instance.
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

public final class ItemHdMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as plain View, while titleIv must be an ImageView and the other three fields TextViews,
   * to match the local types in bind.
   */
  @NonNull
  public final View bgIv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView msgTv;

  @NonNull
  public final ImageView titleIv;

  @NonNull
  public final TextView titleTv;

  private ItemHdMsgBinding(@NonNull ConstraintLayout rootView, @NonNull View bgIv,
      @NonNull TextView dateTv, @NonNull TextView msgTv, @NonNull ImageView titleIv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.dateTv = dateTv;
    this.msgTv = msgTv;
    this.titleIv = titleIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHdMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHdMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the call returns the new root rather than parent; the explicit
    // addView below then attaches it only when asked.
    View root = inflater.inflate(R.layout.item_hd_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHdMsgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.bg_iv;
      View bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.msg_tv;
      TextView msgTv = ViewBindings.findChildViewById(rootView, id);
      if (msgTv == null) {
        break missingId;
      }

      id = R.id.title_iv;
      ImageView titleIv = ViewBindings.findChildViewById(rootView, id);
      if (titleIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ItemHdMsgBinding((ConstraintLayout) rootView, bgIv, dateTv, msgTv, titleIv,
          titleTv);
    }
    // Example: with bg_iv present and date_tv missing, the block exits after the second lookup, so
    // date_tv is named and msg_tv onward are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
