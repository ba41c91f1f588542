/*
 * Binds the item_action layout: a ConstraintLayout root with three ImageViews and three TextViews,
 * exposed as final public fields. A caller holding an already inflated item_action view can call
 * bind directly; the inflate overloads just create the tree and then do the same. bind either
 * returns an instance with all six children or throws.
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

public final class ItemActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final ImageView editIv;

  @NonNull
  public final TextView hsId;

  @NonNull
  public final TextView hsNameTv;

  @NonNull
  public final TextView typeTv;

  /**
   * Only bind constructs instances, and only after every lookup has returned a view.
   */
  private ItemActionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgIv,
      @NonNull ImageView deleteIv, @NonNull ImageView editIv, @NonNull TextView hsId,
      @NonNull TextView hsNameTv, @NonNull TextView typeTv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.deleteIv = deleteIv;
    this.editIv = editIv;
    this.hsId = hsId;
    this.hsNameTv = hsNameTv;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params here. A true attachToParent with a null
    // parent makes the addView call below throw NullPointerException.
    View root = inflater.inflate(R.layout.item_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActionBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block; id then names the missing view.
    int id;
    // The first miss in the order bg_iv, delete_iv, edit_iv, hs_id, hs_name_tv, type_tv ends the
    // search, so later children are never looked up.
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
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

      id = R.id.type_tv;
      TextView typeTv = ViewBindings.findChildViewById(rootView, id);
      if (typeTv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes every lookup but fails at this cast with
      // ClassCastException.
      return new ItemActionBinding((ConstraintLayout) rootView, bgIv, deleteIv, editIv, hsId,
          hsNameTv, typeTv);
    }
    // Resolves the failing id to its resource name, so the NullPointerException message names a
    // layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
