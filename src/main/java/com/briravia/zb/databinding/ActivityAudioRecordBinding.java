/*
 * Gives typed access to the thirteen child views of the activity_audio_record layout. inflate
 * builds the view tree and passes its root to bind, which looks each child up by id in a fixed
 * order. bind either returns a binding or throws, naming the first id not found. Fields are final
 * and filled only by the private constructor, so a binding always holds every view.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class ActivityAudioRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  /**
   * Typed as plain View, so bind accepts whatever view class the layout declares for bg_view;
   * bgView1, by contrast, must be a TextView.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final TextView bgView1;

  @NonNull
  public final TextView leftTime;

  @NonNull
  public final TextView playTv;

  @NonNull
  public final ImageView recordIv;

  @NonNull
  public final TextView resetTv;

  @NonNull
  public final TextView rightTime;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView titleTv1;

  @NonNull
  public final TextView titleTv2;

  @NonNull
  public final TextView uploadTv;

  /**
   * Used only by bind. The three title fields and the other TextViews share a type, so swapping
   * arguments here would still compile and wire the fields to the wrong views.
   */
  private ActivityAudioRecordBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull View bgView, @NonNull TextView bgView1, @NonNull TextView leftTime,
      @NonNull TextView playTv, @NonNull ImageView recordIv, @NonNull TextView resetTv,
      @NonNull TextView rightTime, @NonNull AppCompatSeekBar seekBar, @NonNull TextView titleTv,
      @NonNull TextView titleTv1, @NonNull TextView titleTv2, @NonNull TextView uploadTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.bgView = bgView;
    this.bgView1 = bgView1;
    this.leftTime = leftTime;
    this.playTv = playTv;
    this.recordIv = recordIv;
    this.resetTv = resetTv;
    this.rightTime = rightTime;
    this.seekBar = seekBar;
    this.titleTv = titleTv;
    this.titleTv1 = titleTv1;
    this.titleTv2 = titleTv2;
    this.uploadTv = uploadTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, leaving it to the caller to place the root.
   */
  @NonNull
  public static ActivityAudioRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so bind always gets the layout root, and parent
    // only provides layout params. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_audio_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Ids are stored before each lookup, so a break leaves the failing id in place. The first
    // missing view in this order is the one reported: with seek_bar and upload_tv both absent,
    // seek_bar is named.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bg_view_1;
      TextView bgView1 = ViewBindings.findChildViewById(rootView, id);
      if (bgView1 == null) {
        break missingId;
      }

      id = R.id.left_time;
      TextView leftTime = ViewBindings.findChildViewById(rootView, id);
      if (leftTime == null) {
        break missingId;
      }

      id = R.id.play_tv;
      TextView playTv = ViewBindings.findChildViewById(rootView, id);
      if (playTv == null) {
        break missingId;
      }

      id = R.id.record_iv;
      ImageView recordIv = ViewBindings.findChildViewById(rootView, id);
      if (recordIv == null) {
        break missingId;
      }

      id = R.id.reset_tv;
      TextView resetTv = ViewBindings.findChildViewById(rootView, id);
      if (resetTv == null) {
        break missingId;
      }

      id = R.id.right_time;
      TextView rightTime = ViewBindings.findChildViewById(rootView, id);
      if (rightTime == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      // The lookup's result is cast to the variable's type, so a view of another class with id
      // seek_bar throws ClassCastException here instead of reaching the missing-id message.
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.title_tv_1;
      TextView titleTv1 = ViewBindings.findChildViewById(rootView, id);
      if (titleTv1 == null) {
        break missingId;
      }

      id = R.id.title_tv_2;
      TextView titleTv2 = ViewBindings.findChildViewById(rootView, id);
      if (titleTv2 == null) {
        break missingId;
      }

      id = R.id.upload_tv;
      TextView uploadTv = ViewBindings.findChildViewById(rootView, id);
      if (uploadTv == null) {
        break missingId;
      }

      // Reached only once all thirteen views have been found; rootView must be a ConstraintLayout,
      // or this cast throws.
      return new ActivityAudioRecordBinding((ConstraintLayout) rootView, backIv, bgView, bgView1,
          leftTime, playTv, recordIv, resetTv, rightTime, seekBar, titleTv, titleTv1, titleTv2,
          uploadTv);
    }
    // Resolves the stored id to its package:type/entry name, so the exception text names the
    // missing view, for instance one ending in id/record_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
