/*
 * Binds the item_ai_chat_robot layout: a ConstraintLayout root with a TextView and an ImageView.
 * inflate creates the tree, and bind resolves both children by id and returns the binding, or
 * throws naming the first id it could not find.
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

public final class ItemAiChatRobotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView msgTv;

  @NonNull
  public final ImageView robotHeadIv;

  private ItemAiChatRobotBinding(@NonNull ConstraintLayout rootView, @NonNull TextView msgTv,
      @NonNull ImageView robotHeadIv) {
    this.rootView = rootView;
    this.msgTv = msgTv;
    this.robotHeadIv = robotHeadIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiChatRobotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiChatRobotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but never attaches here. A requested attach is
    // done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ai_chat_robot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiChatRobotBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block; id then names the missing view.
    int id;
    // msg_tv is checked before robot_head_iv, so when both are absent the error names msg_tv.
    missingId: {
      id = R.id.msg_tv;
      TextView msgTv = ViewBindings.findChildViewById(rootView, id);
      if (msgTv == null) {
        break missingId;
      }

      id = R.id.robot_head_iv;
      ImageView robotHeadIv = ViewBindings.findChildViewById(rootView, id);
      if (robotHeadIv == null) {
        break missingId;
      }

      // Built only after both lookups succeed; the cast fails if the layout root is not a
      // ConstraintLayout.
      return new ItemAiChatRobotBinding((ConstraintLayout) rootView, msgTv, robotHeadIv);
    }
    // getResourceName turns the stored int id into a readable name such as
    // package:id/robot_head_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
