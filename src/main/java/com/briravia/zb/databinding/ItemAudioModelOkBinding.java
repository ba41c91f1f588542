/*
 * Gives typed access to the views of the item_audio_model_ok layout. inflate builds the tree from
 * that resource and can add it to a parent, then passes it to bind. bind finds seven child views
 * by id and wraps them with the root in a new instance. bind can also be called on its own for a
 * view already inflated from that layout, such as a reused list row. All fields are final and set
 * once, so an instance stays tied to the tree it was built from.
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

public final class ItemAudioModelOkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView afterTv;

  /**
   * Typed as TextView, so badge_iv in the layout must be a TextView; otherwise bind fails with a
   * ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final TextView badgeIv;

  /**
   * Typed as plain View, so bg_iv may be any kind of view in the layout.
   */
  @NonNull
  public final View bgIv;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView headIv;

  @NonNull
  public final TextView originTv;

  @NonNull
  public final TextView titleTv;

  private ItemAudioModelOkBinding(@NonNull ConstraintLayout rootView, @NonNull TextView afterTv,
      @NonNull TextView badgeIv, @NonNull View bgIv, @NonNull CheckBox checkbox,
      @NonNull ImageView headIv, @NonNull TextView originTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.afterTv = afterTv;
    this.badgeIv = badgeIv;
    this.bgIv = bgIv;
    this.checkbox = checkbox;
    this.headIv = headIv;
    this.originTv = originTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioModelOkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioModelOkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false reads the root's layout attributes against the
    // parent, yet returns the root itself rather than the parent. Attaching is done by hand below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_audio_model_ok, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioModelOkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.after_tv;
      TextView afterTv = ViewBindings.findChildViewById(rootView, id);
      if (afterTv == null) {
        break missingId;
      }

      id = R.id.badge_iv;
      TextView badgeIv = ViewBindings.findChildViewById(rootView, id);
      if (badgeIv == null) {
        break missingId;
      }

      id = R.id.bg_iv;
      View bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.head_iv;
      ImageView headIv = ViewBindings.findChildViewById(rootView, id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.origin_tv;
      TextView originTv = ViewBindings.findChildViewById(rootView, id);
      if (originTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast needs rootView itself to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ItemAudioModelOkBinding((ConstraintLayout) rootView, afterTv, badgeIv, bgIv,
          checkbox, headIv, originTv, titleTv);
    }
    // Example: if after_tv is found but badge_iv and title_tv are both absent, id still holds
    // badge_iv here, so only badge_iv is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
