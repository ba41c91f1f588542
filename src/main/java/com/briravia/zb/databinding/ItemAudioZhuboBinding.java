/*
 * Gives typed access to the views of the item_audio_zhubo layout. inflate creates the tree and,
 * when asked, adds it to a parent; bind then looks up six required children by id and returns them
 * with the root in one instance. Calling bind alone reuses a tree that was already inflated from
 * this layout. Lookup stops at the first absent id, which is turned into its resource name for the
 * exception message.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class ItemAudioZhuboBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView, so bg_iv in this layout must be an ImageView or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView mxKuDeleteIv;

  @NonNull
  public final ImageView mxKuEditIv;

  @NonNull
  public final TextView mxKuId;

  @NonNull
  public final TextView mxKuNameTv;

  private ItemAudioZhuboBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgIv,
      @NonNull CheckBox checkbox, @NonNull ImageView mxKuDeleteIv, @NonNull ImageView mxKuEditIv,
      @NonNull TextView mxKuId, @NonNull TextView mxKuNameTv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.checkbox = checkbox;
    this.mxKuDeleteIv = mxKuDeleteIv;
    this.mxKuEditIv = mxKuEditIv;
    this.mxKuId = mxKuId;
    this.mxKuNameTv = mxKuNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioZhuboBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioZhuboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added afterwards, so the returned binding wraps the
    // layout's own root. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.item_audio_zhubo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioZhuboBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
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

      // Only reached when all six lookups returned non-null, so every field of the new instance
      // holds a real view.
      return new ItemAudioZhuboBinding((ConstraintLayout) rootView, bgIv, checkbox, mxKuDeleteIv,
          mxKuEditIv, mxKuId, mxKuNameTv);
    }
    // id names the lookup that failed; getResourceName turns it into the full package:type/entry
    // form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
