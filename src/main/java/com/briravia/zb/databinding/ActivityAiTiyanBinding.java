/*
 * Binds the layout R.layout.activity_ai_tiyan to typed fields: two ImageViews, an EditText, a
 * TextView and a RecyclerView. Both inflate paths end in bind, which looks up each view by id and
 * either returns a complete binding or throws, naming the first absent id.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class ActivityAiTiyanBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts it to ConstraintLayout, so this layout's root must be
   * one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final EditText msgEt;

  @NonNull
  public final TextView sendTv;

  @NonNull
  public final RecyclerView talkRecycleView;

  private ActivityAiTiyanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull ImageView logoIv, @NonNull EditText msgEt, @NonNull TextView sendTv,
      @NonNull RecyclerView talkRecycleView) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.logoIv = logoIv;
    this.msgEt = msgEt;
    this.sendTv = sendTv;
    this.talkRecycleView = talkRecycleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiTiyanBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiTiyanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. When attachToParent is true the root is added
    // by hand, and a null parent then throws on addView.
    View root = inflater.inflate(R.layout.activity_ai_tiyan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiTiyanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run back_iv, logo_iv, msg_et, send_tv, talk_recycle_view in that order. Each writes
    // its id to id first, so the code after the block can report whichever one was not found.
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

      id = R.id.msg_et;
      EditText msgEt = ViewBindings.findChildViewById(rootView, id);
      if (msgEt == null) {
        break missingId;
      }

      id = R.id.send_tv;
      TextView sendTv = ViewBindings.findChildViewById(rootView, id);
      if (sendTv == null) {
        break missingId;
      }

      id = R.id.talk_recycle_view;
      RecyclerView talkRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (talkRecycleView == null) {
        break missingId;
      }

      return new ActivityAiTiyanBinding((ConstraintLayout) rootView, backIv, logoIv, msgEt, sendTv,
          talkRecycleView);
    }
    // Reached only through a break, so id is the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
