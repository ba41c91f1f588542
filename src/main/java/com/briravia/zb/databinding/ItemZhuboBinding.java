/*
 * Exposes the item_zhubo layout as a binding with three required children: bg_iv, head_iv and
 * name_tv. The inflate overloads inflate the layout and pass the root to bind. bind finds each
 * child in that order, casts the root to ConstraintLayout, and returns a new binding, or throws
 * naming the first child it could not find.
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

public final class ItemZhuboBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final ImageView headIv;

  @NonNull
  public final TextView nameTv;

  /**
   * Only bind calls this constructor, and only after all three lookups succeed, so none of the
   * stored views is null.
   */
  private ItemZhuboBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgIv,
      @NonNull ImageView headIv, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.headIv = headIv;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZhuboBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZhuboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that a given parent only supplies layout params. The branch
    // below attaches the view and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_zhubo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZhuboBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.head_iv;
      ImageView headIv = ViewBindings.findChildViewById(rootView, id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      return new ItemZhuboBinding((ConstraintLayout) rootView, bgIv, headIv, nameTv);
    }
    // id holds whichever lookup broke out of the block. If bg_iv and head_iv exist but name_tv
    // does not, it is R.id.name_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
