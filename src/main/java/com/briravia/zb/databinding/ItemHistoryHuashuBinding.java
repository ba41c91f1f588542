/*
 * Binds the item_history_huashu layout: an ImageView and five TextViews under a ConstraintLayout
 * root. inflate creates the tree from the resource, can add it to a parent, and hands it to bind,
 * which resolves the six children by id in a fixed order. The first id that cannot be found stops
 * the lookups and is reported by its resource name in a NullPointerException.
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

public final class ItemHistoryHuashuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final TextView detailTv;

  /**
   * hsId is a TextView like the name, status, time and detail fields, so the hs_id view in the
   * layout has to be a TextView.
   */
  @NonNull
  public final TextView hsId;

  @NonNull
  public final TextView hsNameTv;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final TextView timeTv;

  private ItemHistoryHuashuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgIv,
      @NonNull TextView detailTv, @NonNull TextView hsId, @NonNull TextView hsNameTv,
      @NonNull TextView statusTv, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.detailTv = detailTv;
    this.hsId = hsId;
    this.hsNameTv = hsNameTv;
    this.statusTv = statusTv;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryHuashuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryHuashuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned even when it is added to parent, because attaching happens by
    // hand after inflating with attach set to false.
    View root = inflater.inflate(R.layout.item_history_huashu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryHuashuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each break leaves id set to the lookup that just failed; the return inside the block is the
    // only way past the throw below.
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.detail_tv;
      TextView detailTv = ViewBindings.findChildViewById(rootView, id);
      if (detailTv == null) {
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

      id = R.id.status_tv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      return new ItemHistoryHuashuBinding((ConstraintLayout) rootView, bgIv, detailTv, hsId,
          hsNameTv, statusTv, timeTv);
    }
    // Example: if status_tv and time_tv are both absent, status_tv is searched first, so its name
    // appears in the message and time_tv is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
