/*
 * Gives typed access to the item_hs layout's root and its five required children: three ImageViews
 * and two TextViews. inflate creates the tree and can attach it to a parent, then bind finds each
 * child by id and builds the instance. bind can also be called alone on a tree already inflated
 * from this layout. A missing child ends binding with a NullPointerException naming its id.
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

public final class ItemHsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgIv;

  /**
   * deleteIv and editIv are ImageViews, so the delete_iv and edit_iv views must be ImageViews for
   * bind to assign them.
   */
  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final ImageView editIv;

  @NonNull
  public final TextView hsId;

  @NonNull
  public final TextView hsNameTv;

  private ItemHsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgIv,
      @NonNull ImageView deleteIv, @NonNull ImageView editIv, @NonNull TextView hsId,
      @NonNull TextView hsNameTv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.deleteIv = deleteIv;
    this.editIv = editIv;
    this.hsId = hsId;
    this.hsNameTv = hsNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so the inflater returns the item root. The root is added to parent below
    // only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_hs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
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

      // All five views were found; the root must itself be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new ItemHsBinding((ConstraintLayout) rootView, bgIv, deleteIv, editIv, hsId, hsNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
