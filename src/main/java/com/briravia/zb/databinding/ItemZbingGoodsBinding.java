/*
 * Connects the item_zbing_goods layout to four typed children and its ConstraintLayout root.
 * Inflation always goes through bind. bind resolves bg_iv, goods_name_tv, goods_no_tv and iv one
 * after another, stopping at the first missing one. The private constructor only stores what bind
 * found.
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

public final class ItemZbingGoodsBinding implements ViewBinding {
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

  private ItemZbingGoodsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgIv,
      @NonNull TextView goodsNameTv, @NonNull TextView goodsNoTv, @NonNull ImageView iv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.goodsNameTv = goodsNameTv;
    this.goodsNoTv = goodsNoTv;
    this.iv = iv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZbingGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZbingGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching happens separately,
    // and attachToParent true requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.item_zbing_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZbingGoodsBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    missingId: {
      // The order of these four lookups decides which ID is reported when several are missing.
      // bg_iv is checked first and iv last.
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

      // This cast throws ClassCastException if the layout root is not a ConstraintLayout, even
      // though every child was found.
      return new ItemZbingGoodsBinding((ConstraintLayout) rootView, bgIv, goodsNameTv, goodsNoTv,
          iv);
    }
    // getResourceName throws Resources.NotFoundException instead if id has no resource name.
    // Otherwise the message carries the full name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
