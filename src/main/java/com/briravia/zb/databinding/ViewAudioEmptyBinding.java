/*
 * Gives typed access to the view_audio_empty layout: two ImageViews, a TextView and the
 * ConstraintLayout root. Both inflate overloads create the view tree and call bind. bind resolves
 * audio_word_iv, image_view and start_tv in that order, building a binding only when all three
 * exist and otherwise throwing for the first one missing.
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

public final class ViewAudioEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView audioWordIv;

  /**
   * Holds the view with ID image_view. Like the other fields, it is assigned only in the private
   * constructor.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView startTv;

  private ViewAudioEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView audioWordIv,
      @NonNull ImageView imageView, @NonNull TextView startTv) {
    this.rootView = rootView;
    this.audioWordIv = audioWordIv;
    this.imageView = imageView;
    this.startTv = startTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAudioEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAudioEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params. The branch below does the
    // attaching and throws at addView if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.view_audio_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAudioEmptyBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.audio_word_iv;
      ImageView audioWordIv = ViewBindings.findChildViewById(rootView, id);
      if (audioWordIv == null) {
        break missingId;
      }

      // This lookup runs only after audio_word_iv was found, so the checking order decides which
      // ID the exception reports.
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.start_tv;
      TextView startTv = ViewBindings.findChildViewById(rootView, id);
      if (startTv == null) {
        break missingId;
      }

      return new ViewAudioEmptyBinding((ConstraintLayout) rootView, audioWordIv, imageView,
          startTv);
    }
    // If audio_word_iv and image_view exist but start_tv does not, id equals R.id.start_tv and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
