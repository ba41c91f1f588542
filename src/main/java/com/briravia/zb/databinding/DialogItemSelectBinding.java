/*
 * Binds the dialog_item_select layout, whose root is a ConstraintLayout, to its three TextViews.
 * It follows the same inflate-then-bind path as the other binding: inflate builds the tree, and
 * bind checks cancel_tv, image_tv and video_tv in that order before calling the private
 * constructor.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class DialogItemSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView imageTv;

  @NonNull
  public final TextView videoTv;

  private DialogItemSelectBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView imageTv, @NonNull TextView videoTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.imageTv = imageTv;
    this.videoTv = videoTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogItemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for LayoutParams; attaching happens below so the returned view is this
    // layout's root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_item_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogItemSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If image_tv is absent, the break leaves id holding image_tv's id and the error names it;
    // video_tv is never looked up.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.image_tv;
      TextView imageTv = ViewBindings.findChildViewById(rootView, id);
      if (imageTv == null) {
        break missingId;
      }

      id = R.id.video_tv;
      TextView videoTv = ViewBindings.findChildViewById(rootView, id);
      if (videoTv == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after all three lookups, so a wrong root class fails here
      // with ClassCastException.
      return new DialogItemSelectBinding((ConstraintLayout) rootView, cancelTv, imageTv, videoTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
