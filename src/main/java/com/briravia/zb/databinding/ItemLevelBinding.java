/*
 * Wraps one inflated item_level layout, whose root is a LinearLayout, and keeps typed references
 * to its text view and five image views so callers avoid repeated id lookups. Both inflate
 * overloads read the layout and pass the resulting root to bind. bind finds each required child by
 * id in a fixed order, then either builds the binding or throws, naming the first id it could not
 * find. Instances can only be made through bind and never change afterwards.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class ItemLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView downIv;

  @NonNull
  public final ImageView lockIv;

  /**
   * Holds the same object that getRoot returns, because bind passes the cast root view in both
   * constructor positions.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView seeIv;

  @NonNull
  public final ImageView setIv;

  @NonNull
  public final ImageView upIv;

  /**
   * Private, so a binding exists only after bind has found every child view.
   */
  private ItemLevelBinding(@NonNull LinearLayout rootView, @NonNull TextView contentTv,
      @NonNull ImageView downIv, @NonNull ImageView lockIv, @NonNull LinearLayout rootView2,
      @NonNull ImageView seeIv, @NonNull ImageView setIv, @NonNull ImageView upIv) {
    this.rootView_ = rootView;
    this.contentTv = contentTv;
    this.downIv = downIv;
    this.lockIv = lockIv;
    this.rootView = rootView2;
    this.seeIv = seeIv;
    this.setIv = setIv;
    this.upIv = upIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  /**
   * Same as calling the three-argument overload with no parent, so the root gets no layout
   * parameters from a parent.
   */
  @NonNull
  public static ItemLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the parent only supplies layout parameters, then adds the root
   * itself when attachToParent is true. In that case parent must be non-null, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ItemLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLevelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so after a break id still holds the view that failed
    // and no separate flag is needed.
    missingId: {
      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.down_iv;
      ImageView downIv = ViewBindings.findChildViewById(rootView, id);
      if (downIv == null) {
        break missingId;
      }

      id = R.id.lock_iv;
      ImageView lockIv = ViewBindings.findChildViewById(rootView, id);
      if (lockIv == null) {
        break missingId;
      }

      // This cast runs only after the first three lookups succeed; a root that is not a
      // LinearLayout throws ClassCastException here rather than the missing-view exception.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.see_iv;
      ImageView seeIv = ViewBindings.findChildViewById(rootView, id);
      if (seeIv == null) {
        break missingId;
      }

      id = R.id.set_iv;
      ImageView setIv = ViewBindings.findChildViewById(rootView, id);
      if (setIv == null) {
        break missingId;
      }

      id = R.id.up_iv;
      ImageView upIv = ViewBindings.findChildViewById(rootView, id);
      if (upIv == null) {
        break missingId;
      }

      return new ItemLevelBinding((LinearLayout) rootView, contentTv, downIv, lockIv, rootView2,
          seeIv, setIv, upIv);
    }
    // getResourceName returns the full resource name, so a missing lock_iv gives a message ending
    // in package:id/lock_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
