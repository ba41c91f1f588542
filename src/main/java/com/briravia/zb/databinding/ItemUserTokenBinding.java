/*
 * Wraps one inflated item_user_token layout, whose root is a ConstraintLayout, holding a
 * background view, an icon image view and three text views. The inflate overloads read the layout
 * and finish by calling bind on the root. bind checks all five children by id in a fixed order and
 * returns a binding only when every one is present. The first absent id is reported through a
 * NullPointerException with its resource name.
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

public final class ItemUserTokenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods are reachable through it without a cast.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so only bind creates instances, and only after all five lookups return views.
   */
  private ItemUserTokenBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull TextView countTv, @NonNull ImageView iconIv, @NonNull TextView timeTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.countTv = countTv;
    this.iconIv = iconIv;
    this.timeTv = timeTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserTokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so parent only supplies layout parameters, then adds the root when
   * attachToParent is true. parent must be non-null then, or addView throws NullPointerException.
   */
  @NonNull
  public static ItemUserTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserTokenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order is bg_view, count_tv, icon_iv, time_tv, title_tv. If count_tv and title_tv are both
    // absent, id stops at count_tv and only that name is reported.
    missingId: {
      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.count_tv;
      TextView countTv = ViewBindings.findChildViewById(rootView, id);
      if (countTv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Casting the root waits until every child is found, so a non-ConstraintLayout root throws
      // ClassCastException instead of the missing-view exception.
      return new ItemUserTokenBinding((ConstraintLayout) rootView, bgView, countTv, iconIv, timeTv,
          titleTv);
    }
    // The id left by the break becomes its full resource name, in package:id/entry form, in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
