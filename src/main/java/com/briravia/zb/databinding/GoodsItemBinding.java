/*
 * Binds the goods_item layout and keeps typed handles to its ConstraintLayout root, two TextViews
 * and three ImageViews. Either inflate overload builds the tree and forwards it to bind. bind
 * resolves the five children in a fixed order and builds the binding only when all of them exist;
 * otherwise it throws with the resource name of the first absent id.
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

public final class GoodsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final TextView goodsNameTv;

  @NonNull
  public final TextView goodsNoTv;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView selectIv;

  /**
   * Called only from bind with the children already resolved, so the public fields are final and
   * non-null for the binding's whole life.
   */
  private GoodsItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgIv,
      @NonNull TextView goodsNameTv, @NonNull TextView goodsNoTv, @NonNull ImageView iv,
      @NonNull ImageView selectIv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.goodsNameTv = goodsNameTv;
    this.goodsNoTv = goodsNoTv;
    this.iv = iv;
    this.selectIv = selectIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root detached and without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.goods_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsItemBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block; id then names the missing view.
    int id;
    // Lookups run in the order bg_iv, goods_name_tv, goods_no_tv, iv, select_iv. If two children
    // are absent, only the earlier one is reported.
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.goods_name_tv;
      TextView goodsNameTv = ViewBindings.findChildViewById(rootView, id);
      if (goodsNameTv == null) {
        break missingId;
      }

      id = R.id.goods_no_tv;
      TextView goodsNoTv = ViewBindings.findChildViewById(rootView, id);
      if (goodsNoTv == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.select_iv;
      ImageView selectIv = ViewBindings.findChildViewById(rootView, id);
      if (selectIv == null) {
        break missingId;
      }

      return new GoodsItemBinding((ConstraintLayout) rootView, bgIv, goodsNameTv, goodsNoTv, iv,
          selectIv);
    }
    // For example, when goods_name_tv is absent, id still holds R.id.goods_name_tv, so the message
    // ends with a name like package:id/goods_name_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
