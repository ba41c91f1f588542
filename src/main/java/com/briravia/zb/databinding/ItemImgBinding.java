/*
 * Wraps the item_img layout, whose single bound child is the ImageView thumb_iv under a
 * ConstraintLayout root; inflate builds the tree and bind resolves that child.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class ItemImgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView thumbIv;

  private ItemImgBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView thumbIv) {
    this.rootView = rootView;
    this.thumbIv = thumbIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the lookups on both inflate paths, so a freshly inflated tree is checked the same
    // way as one passed in directly.
    return bind(root);
  }

  @NonNull
  public static ItemImgBinding bind(@NonNull View rootView) {
    int id;
    // When the lookup returns null, the labelled block exits with id still set to thumb_iv, which
    // leads to the throw below naming it.
    missingId: {
      id = R.id.thumb_iv;
      ImageView thumbIv = ViewBindings.findChildViewById(rootView, id);
      if (thumbIv == null) {
        break missingId;
      }

      // Needs rootView to be a ConstraintLayout; the cast fails with ClassCastException for any
      // other root type.
      return new ItemImgBinding((ConstraintLayout) rootView, thumbIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
