/*
 * Binds the item_hd_msg_robot layout with the same five child ids and view types as the
 * item_hd_msg binding, but from its own layout resource. inflate builds the tree and can attach it
 * to a parent. bind resolves bg_iv, date_tv, msg_tv, title_iv and title_tv in that order and
 * returns them with the root. bind checks only that those ids exist with the expected types and
 * that the root is a ConstraintLayout.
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

public final class ItemHdMsgRobotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  private ItemHdMsgRobotBinding(@NonNull ConstraintLayout rootView, @NonNull View bgIv,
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
  public static ItemHdMsgRobotBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and its own layout_* attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHdMsgRobotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hd_msg_robot, parent, false);
    // Needs a non-null parent. addView runs only here because inflate was told not to attach,
    // which keeps the returned view the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHdMsgRobotBinding bind(@NonNull View rootView) {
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

      // Reaching this line means all five lookups succeeded; the cast then throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new ItemHdMsgRobotBinding((ConstraintLayout) rootView, bgIv, dateTv, msgTv, titleIv,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
