/*
 * Binds the item_ai_chat_user layout: a ConstraintLayout root with the msg_tv TextView and the
 * user_head_iv ImageView. Inflation feeds into bind, which resolves both children and returns the
 * binding, or throws a NullPointerException naming the first id it could not find.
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

public final class ItemAiChatUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView msgTv;

  @NonNull
  public final ImageView userHeadIv;

  /**
   * Reached only from bind, so both child fields are guaranteed non-null.
   */
  private ItemAiChatUserBinding(@NonNull ConstraintLayout rootView, @NonNull TextView msgTv,
      @NonNull ImageView userHeadIv) {
    this.rootView = rootView;
    this.msgTv = msgTv;
    this.userHeadIv = userHeadIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiChatUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiChatUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching happens in the next step
    // and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_ai_chat_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiChatUserBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block; id then names the missing view.
    int id;
    // Lookup order is msg_tv then user_head_iv; the first null ends the block.
    missingId: {
      id = R.id.msg_tv;
      TextView msgTv = ViewBindings.findChildViewById(rootView, id);
      if (msgTv == null) {
        break missingId;
      }

      id = R.id.user_head_iv;
      ImageView userHeadIv = ViewBindings.findChildViewById(rootView, id);
      if (userHeadIv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemAiChatUserBinding((ConstraintLayout) rootView, msgTv, userHeadIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
