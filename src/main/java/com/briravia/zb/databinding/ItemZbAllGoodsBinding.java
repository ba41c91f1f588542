/*
 * Binds the item_zb_all_goods layout to five typed child views and its ConstraintLayout root.
 * inflate creates the tree, optionally attaches it, and hands it to bind. bind checks bg_iv,
 * content_tv, goods_iv, goods_no_tv and title_tv in that order, and either constructs the binding
 * or throws for the first one absent. getRoot returns the same root view that bind received.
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

public final class ItemZbAllGoodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field is assigned once in the private constructor. It is never null, because bind throws
   * before construction if any lookup fails.
   */
  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView goodsIv;

  @NonNull
  public final TextView goodsNoTv;

  @NonNull
  public final TextView titleTv;

  private ItemZbAllGoodsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgIv,
      @NonNull TextView contentTv, @NonNull ImageView goodsIv, @NonNull TextView goodsNoTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.contentTv = contentTv;
    this.goodsIv = goodsIv;
    this.goodsNoTv = goodsNoTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZbAllGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent. The inflated root gets no layout params from
    // a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZbAllGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand below keeps the parent's
    // layout params. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_zb_all_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZbAllGoodsBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the views beneath rootView, not rootView itself.
      // Each of these IDs must therefore sit on a descendant.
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

      id = R.id.goods_iv;
      ImageView goodsIv = ViewBindings.findChildViewById(rootView, id);
      if (goodsIv == null) {
        break missingId;
      }

      id = R.id.goods_no_tv;
      TextView goodsNoTv = ViewBindings.findChildViewById(rootView, id);
      if (goodsNoTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ItemZbAllGoodsBinding((ConstraintLayout) rootView, bgIv, contentTv, goodsIv,
          goodsNoTv, titleTv);
    }
    // If goods_iv is the first missing view, id equals R.id.goods_iv. getResourceName then turns
    // it into a name such as com.briravia.zb:id/goods_iv for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
