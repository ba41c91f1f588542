/*
 * Wraps one inflated item_mxxl_goods layout, whose root is a ConstraintLayout, exposing three
 * image views and two text views through final fields. The two inflate methods read the layout and
 * always finish by calling bind on the new root. bind checks each required child by id, in a fixed
 * order, and returns a binding only if all six exist. Otherwise it throws a NullPointerException
 * that names the first absent id.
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

public final class ItemMxxlGoodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final ImageView editIv;

  @NonNull
  public final ImageView goodsIv;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so instances come only from bind after every child view has been found.
   */
  private ItemMxxlGoodsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgIv,
      @NonNull TextView contentTv, @NonNull ImageView deleteIv, @NonNull ImageView editIv,
      @NonNull ImageView goodsIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.contentTv = contentTv;
    this.deleteIv = deleteIv;
    this.editIv = editIv;
    this.goodsIv = goodsIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMxxlGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so the parent only contributes layout parameters, then calls addView when
   * attachToParent is true. That path needs a non-null parent, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ItemMxxlGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mxxl_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMxxlGoodsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order is bg_iv, content_tv, delete_iv, edit_iv, goods_iv, title_tv. id is set before
    // each lookup, so a break leaves it naming the first failure.
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.delete_iv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.edit_iv;
      ImageView editIv = ViewBindings.findChildViewById(rootView, id);
      if (editIv == null) {
        break missingId;
      }

      id = R.id.goods_iv;
      ImageView goodsIv = ViewBindings.findChildViewById(rootView, id);
      if (goodsIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root cast happens only after all six lookups succeed; another root type throws
      // ClassCastException here.
      return new ItemMxxlGoodsBinding((ConstraintLayout) rootView, bgIv, contentTv, deleteIv,
          editIv, goodsIv, titleTv);
    }
    // Full resource name of the failing id, in package:id/entry form, appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
