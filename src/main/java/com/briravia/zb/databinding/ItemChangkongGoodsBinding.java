/*
 * Maps the item_changkong_goods layout to one object holding five typed child views and its
 * ConstraintLayout root. inflate creates the tree from the resource and forwards it to bind. bind
 * resolves each child by id in a fixed order and builds the instance through the private
 * constructor. A missing id ends the lookups and is reported by name in a NullPointerException.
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

public final class ItemChangkongGoodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgIv;

  /**
   * goodsTv, hsId, hsNameTv and settingTv are all TextViews, so each matching view in the layout
   * must be a TextView for bind to succeed.
   */
  @NonNull
  public final TextView goodsTv;

  @NonNull
  public final TextView hsId;

  @NonNull
  public final TextView hsNameTv;

  @NonNull
  public final TextView settingTv;

  private ItemChangkongGoodsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgIv,
      @NonNull TextView goodsTv, @NonNull TextView hsId, @NonNull TextView hsNameTv,
      @NonNull TextView settingTv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.goodsTv = goodsTv;
    this.hsId = hsId;
    this.hsNameTv = hsNameTv;
    this.settingTv = settingTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChangkongGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChangkongGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_changkong_goods, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChangkongGoodsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.goods_tv;
      TextView goodsTv = ViewBindings.findChildViewById(rootView, id);
      if (goodsTv == null) {
        break missingId;
      }

      id = R.id.hs_id;
      TextView hsId = ViewBindings.findChildViewById(rootView, id);
      if (hsId == null) {
        break missingId;
      }

      id = R.id.hs_name_tv;
      TextView hsNameTv = ViewBindings.findChildViewById(rootView, id);
      if (hsNameTv == null) {
        break missingId;
      }

      id = R.id.setting_tv;
      TextView settingTv = ViewBindings.findChildViewById(rootView, id);
      if (settingTv == null) {
        break missingId;
      }

      // The order of the lookups above decides which id is reported. If goods_tv and setting_tv
      // are both missing, goods_tv is checked first, so it is the one named.
      return new ItemChangkongGoodsBinding((ConstraintLayout) rootView, bgIv, goodsTv, hsId,
          hsNameTv, settingTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
