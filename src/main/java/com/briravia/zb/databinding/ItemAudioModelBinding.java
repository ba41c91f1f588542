/*
 * Binds the item_audio_model layout: a ConstraintLayout root plus ten required children of mixed
 * types. These are five TextViews, three ImageViews, a CheckBox and one child kept only as a plain
 * View. inflate creates the tree, and bind resolves each child by id in a fixed order, returning a
 * fully populated binding or throwing with the resource name of the first id it could not resolve.
 * Fields are final, so a binding always refers to the same view objects.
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

public final class ItemAudioModelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView afterTv;

  /**
   * Held as a TextView, so callers set text on it, not an image.
   */
  @NonNull
  public final TextView badgeIv;

  /**
   * Held only as a plain View; callers needing a more specific type must cast it themselves.
   */
  @NonNull
  public final View bgIv;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView confirmButton;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final TextView editCountTv;

  @NonNull
  public final ImageView headIv;

  @NonNull
  public final TextView originTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Takes the ten children in the same order bind resolves them; only bind calls it.
   */
  private ItemAudioModelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView afterTv,
      @NonNull TextView badgeIv, @NonNull View bgIv, @NonNull CheckBox checkbox,
      @NonNull ImageView confirmButton, @NonNull ImageView editButton,
      @NonNull TextView editCountTv, @NonNull ImageView headIv, @NonNull TextView originTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.afterTv = afterTv;
    this.badgeIv = badgeIv;
    this.bgIv = bgIv;
    this.checkbox = checkbox;
    this.confirmButton = confirmButton;
    this.editButton = editButton;
    this.editCountTv = editCountTv;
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
  public static ItemAudioModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params only; a true attachToParent needs a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.item_audio_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioModelBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block; id then names the missing view.
    int id;
    // Ten lookups run alphabetically by id from after_tv to title_tv, each typed to match its
    // field; the first null ends the block.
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
      // Any view type satisfies this lookup, so bg_iv may be any View subclass in the layout.
      View bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      ImageView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.edit_button;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.edit_count_tv;
      TextView editCountTv = ViewBindings.findChildViewById(rootView, id);
      if (editCountTv == null) {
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

      // Reached only when all ten children exist; the cast then requires a ConstraintLayout root.
      return new ItemAudioModelBinding((ConstraintLayout) rootView, afterTv, badgeIv, bgIv, checkbox,
          confirmButton, editButton, editCountTv, headIv, originTv, titleTv);
    }
    // For example, a missing edit_count_tv leaves id at R.id.edit_count_tv, so the message ends
    // with a name like package:id/edit_count_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
