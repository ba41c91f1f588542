/*
 * Wraps one inflated item_mx layout, whose root is a ConstraintLayout, and exposes two image views
 * and five text views by field. Inflating goes through the three-argument inflate, which always
 * ends in bind. bind looks up each child by id, stopping at the first one that is missing, and
 * builds the binding only when all seven are present. The missing id is reported through a
 * NullPointerException carrying its resource name.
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

public final class ItemMxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final TextView flagTv;

  @NonNull
  public final ImageView mxKuDeleteIv;

  @NonNull
  public final ImageView mxKuEditIv;

  /**
   * Bound as a TextView, like the other text fields; bind requires the mx_ku_id view to exist.
   */
  @NonNull
  public final TextView mxKuId;

  @NonNull
  public final TextView mxKuNameTv;

  @NonNull
  public final TextView statusTv;

  /**
   * Reachable only from bind, so every field is non-null once the object exists.
   */
  private ItemMxBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgIv,
      @NonNull TextView flagTv, @NonNull ImageView mxKuDeleteIv, @NonNull ImageView mxKuEditIv,
      @NonNull TextView mxKuId, @NonNull TextView mxKuNameTv, @NonNull TextView statusTv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.flagTv = flagTv;
    this.mxKuDeleteIv = mxKuDeleteIv;
    this.mxKuEditIv = mxKuEditIv;
    this.mxKuId = mxKuId;
    this.mxKuNameTv = mxKuNameTv;
    this.statusTv = statusTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so the layout still gets parameters from parent, then
   * attaches the root by hand when asked. attachToParent true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static ItemMxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMxBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order of checks is bg_iv, flag_tv, mx_ku_delete_iv, mx_ku_edit_iv, mx_ku_id, mx_ku_name_tv,
    // status_tv; the break leaves id at the first failing entry in that order.
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.flag_tv;
      TextView flagTv = ViewBindings.findChildViewById(rootView, id);
      if (flagTv == null) {
        break missingId;
      }

      id = R.id.mx_ku_delete_iv;
      ImageView mxKuDeleteIv = ViewBindings.findChildViewById(rootView, id);
      if (mxKuDeleteIv == null) {
        break missingId;
      }

      id = R.id.mx_ku_edit_iv;
      ImageView mxKuEditIv = ViewBindings.findChildViewById(rootView, id);
      if (mxKuEditIv == null) {
        break missingId;
      }

      id = R.id.mx_ku_id;
      TextView mxKuId = ViewBindings.findChildViewById(rootView, id);
      if (mxKuId == null) {
        break missingId;
      }

      id = R.id.mx_ku_name_tv;
      TextView mxKuNameTv = ViewBindings.findChildViewById(rootView, id);
      if (mxKuNameTv == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      // The cast of the root runs only when every child was found, so a non-ConstraintLayout root
      // throws ClassCastException instead of the missing-view exception.
      return new ItemMxBinding((ConstraintLayout) rootView, bgIv, flagTv, mxKuDeleteIv, mxKuEditIv,
          mxKuId, mxKuNameTv, statusTv);
    }
    // Converts the leftover id to its full resource name, for example package:id/status_tv when
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
