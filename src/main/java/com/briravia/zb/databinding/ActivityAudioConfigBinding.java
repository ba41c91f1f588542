/*
 * Gives typed access to the views of the activity_audio_config layout. The two inflate methods
 * build the view tree from that layout and pass its root to bind. bind looks up every required
 * child by id, in a fixed order, and either returns a binding holding all of them or throws,
 * naming the first id it could not find. A binding's fields are final and set only through the
 * private constructor, so any binding that exists holds all twenty-four child views. getRoot hands
 * back the ConstraintLayout at the top of the inflated layout.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

/**
 * Implements ViewBinding so that generic code can reach the root view through getRoot without
 * knowing this concrete type.
 */
public final class ActivityAudioConfigBinding implements ViewBinding {
  /**
   * Top of the inflated tree; it is kept private and exposed only through getRoot, which narrows
   * the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView audioConfigNameTv;

  @NonNull
  public final EditText audioMsgEt;

  @NonNull
  public final TextView audioTiyanTv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final TextView speakTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Four groups of views follow one pattern: yinchang, yindiao, yinkuan and yudiao, each made of a
   * ProgressTv, a Seek bar, a StartTv and a Tv view. bind looks them up group by group in that
   * order.
   */
  @NonNull
  public final TextView yinchangProgressTv;

  @NonNull
  public final AppCompatSeekBar yinchangSeek;

  @NonNull
  public final TextView yinchangStartTv;

  @NonNull
  public final TextView yinchangTv;

  @NonNull
  public final TextView yindiaoProgressTv;

  @NonNull
  public final AppCompatSeekBar yindiaoSeek;

  @NonNull
  public final TextView yindiaoStartTv;

  @NonNull
  public final TextView yindiaoTv;

  @NonNull
  public final TextView yinkuanProgressTv;

  @NonNull
  public final AppCompatSeekBar yinkuanSeek;

  @NonNull
  public final TextView yinkuanStartTv;

  @NonNull
  public final TextView yinkuanTv;

  @NonNull
  public final TextView yudiaoProgressTv;

  @NonNull
  public final AppCompatSeekBar yudiaoSeek;

  @NonNull
  public final TextView yudiaoStartTv;

  @NonNull
  public final TextView yudiaoTv;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so all arguments are
   * non-null. The argument order must match the call in bind exactly, because many parameters
   * share the TextView type and a swap would still compile.
   */
  private ActivityAudioConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView audioConfigNameTv, @NonNull EditText audioMsgEt,
      @NonNull TextView audioTiyanTv, @NonNull ImageView backIv, @NonNull TextView cancelTv,
      @NonNull TextView saveTv, @NonNull TextView speakTv, @NonNull TextView titleTv,
      @NonNull TextView yinchangProgressTv, @NonNull AppCompatSeekBar yinchangSeek,
      @NonNull TextView yinchangStartTv, @NonNull TextView yinchangTv,
      @NonNull TextView yindiaoProgressTv, @NonNull AppCompatSeekBar yindiaoSeek,
      @NonNull TextView yindiaoStartTv, @NonNull TextView yindiaoTv,
      @NonNull TextView yinkuanProgressTv, @NonNull AppCompatSeekBar yinkuanSeek,
      @NonNull TextView yinkuanStartTv, @NonNull TextView yinkuanTv,
      @NonNull TextView yudiaoProgressTv, @NonNull AppCompatSeekBar yudiaoSeek,
      @NonNull TextView yudiaoStartTv, @NonNull TextView yudiaoTv) {
    this.rootView = rootView;
    this.audioConfigNameTv = audioConfigNameTv;
    this.audioMsgEt = audioMsgEt;
    this.audioTiyanTv = audioTiyanTv;
    this.backIv = backIv;
    this.cancelTv = cancelTv;
    this.saveTv = saveTv;
    this.speakTv = speakTv;
    this.titleTv = titleTv;
    this.yinchangProgressTv = yinchangProgressTv;
    this.yinchangSeek = yinchangSeek;
    this.yinchangStartTv = yinchangStartTv;
    this.yinchangTv = yinchangTv;
    this.yindiaoProgressTv = yindiaoProgressTv;
    this.yindiaoSeek = yindiaoSeek;
    this.yindiaoStartTv = yindiaoStartTv;
    this.yindiaoTv = yindiaoTv;
    this.yinkuanProgressTv = yinkuanProgressTv;
    this.yinkuanSeek = yinkuanSeek;
    this.yinkuanStartTv = yinkuanStartTv;
    this.yinkuanTv = yinkuanTv;
    this.yudiaoProgressTv = yudiaoProgressTv;
    this.yudiaoSeek = yudiaoSeek;
    this.yudiaoStartTv = yudiaoStartTv;
    this.yudiaoTv = yudiaoTv;
  }

  /**
   * Returns the same root on every call: the view passed to bind, cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere; placing it is left to the caller.
   */
  @NonNull
  public static ActivityAudioConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since a true flag leads to
   * parent.addView.
   */
  @NonNull
  public static ActivityAudioConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so this call always returns the layout root
    // rather than the parent. parent, when given, still supplies the layout params for the root.
    View root = inflater.inflate(R.layout.activity_audio_config, parent, false);
    // Attaching by hand after inflation lets bind receive the layout root itself, which it must
    // cast to ConstraintLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree inflated from this layout, including one the caller inflated itself.
   * rootView must be a ConstraintLayout, or the cast at the end throws ClassCastException after
   * all the lookups have succeeded.
   */
  @NonNull
  public static ActivityAudioConfigBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // The labelled block acts as a single failure exit. Each lookup stores its id before
    // searching, and a null result breaks out with that id still set, so the code after the block
    // reports it. The order of lookups decides which id is reported when several views are
    // missing: if both back_iv and save_tv are absent, the checks stop at back_iv first, and that
    // is the name thrown.
    missingId: {
      id = R.id.audio_config_name_tv;
      TextView audioConfigNameTv = ViewBindings.findChildViewById(rootView, id);
      if (audioConfigNameTv == null) {
        break missingId;
      }

      id = R.id.audio_msg_et;
      EditText audioMsgEt = ViewBindings.findChildViewById(rootView, id);
      if (audioMsgEt == null) {
        break missingId;
      }

      id = R.id.audio_tiyan_tv;
      TextView audioTiyanTv = ViewBindings.findChildViewById(rootView, id);
      if (audioTiyanTv == null) {
        break missingId;
      }

      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.save_tv;
      TextView saveTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
        break missingId;
      }

      id = R.id.speak_tv;
      TextView speakTv = ViewBindings.findChildViewById(rootView, id);
      if (speakTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.yinchang_progress_tv;
      TextView yinchangProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (yinchangProgressTv == null) {
        break missingId;
      }

      id = R.id.yinchang_seek;
      AppCompatSeekBar yinchangSeek = ViewBindings.findChildViewById(rootView, id);
      if (yinchangSeek == null) {
        break missingId;
      }

      id = R.id.yinchang_start_tv;
      TextView yinchangStartTv = ViewBindings.findChildViewById(rootView, id);
      if (yinchangStartTv == null) {
        break missingId;
      }

      id = R.id.yinchang_tv;
      TextView yinchangTv = ViewBindings.findChildViewById(rootView, id);
      if (yinchangTv == null) {
        break missingId;
      }

      id = R.id.yindiao_progress_tv;
      TextView yindiaoProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (yindiaoProgressTv == null) {
        break missingId;
      }

      id = R.id.yindiao_seek;
      AppCompatSeekBar yindiaoSeek = ViewBindings.findChildViewById(rootView, id);
      if (yindiaoSeek == null) {
        break missingId;
      }

      id = R.id.yindiao_start_tv;
      TextView yindiaoStartTv = ViewBindings.findChildViewById(rootView, id);
      if (yindiaoStartTv == null) {
        break missingId;
      }

      id = R.id.yindiao_tv;
      TextView yindiaoTv = ViewBindings.findChildViewById(rootView, id);
      if (yindiaoTv == null) {
        break missingId;
      }

      id = R.id.yinkuan_progress_tv;
      TextView yinkuanProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (yinkuanProgressTv == null) {
        break missingId;
      }

      id = R.id.yinkuan_seek;
      AppCompatSeekBar yinkuanSeek = ViewBindings.findChildViewById(rootView, id);
      if (yinkuanSeek == null) {
        break missingId;
      }

      id = R.id.yinkuan_start_tv;
      TextView yinkuanStartTv = ViewBindings.findChildViewById(rootView, id);
      if (yinkuanStartTv == null) {
        break missingId;
      }

      id = R.id.yinkuan_tv;
      TextView yinkuanTv = ViewBindings.findChildViewById(rootView, id);
      if (yinkuanTv == null) {
        break missingId;
      }

      id = R.id.yudiao_progress_tv;
      TextView yudiaoProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (yudiaoProgressTv == null) {
        break missingId;
      }

      id = R.id.yudiao_seek;
      AppCompatSeekBar yudiaoSeek = ViewBindings.findChildViewById(rootView, id);
      if (yudiaoSeek == null) {
        break missingId;
      }

      id = R.id.yudiao_start_tv;
      TextView yudiaoStartTv = ViewBindings.findChildViewById(rootView, id);
      if (yudiaoStartTv == null) {
        break missingId;
      }

      id = R.id.yudiao_tv;
      TextView yudiaoTv = ViewBindings.findChildViewById(rootView, id);
      if (yudiaoTv == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups found a view; the return skips the error code
      // below.
      return new ActivityAudioConfigBinding((ConstraintLayout) rootView, audioConfigNameTv,
          audioMsgEt, audioTiyanTv, backIv, cancelTv, saveTv, speakTv, titleTv, yinchangProgressTv,
          yinchangSeek, yinchangStartTv, yinchangTv, yindiaoProgressTv, yindiaoSeek, yindiaoStartTv,
          yindiaoTv, yinkuanProgressTv, yinkuanSeek, yinkuanStartTv, yinkuanTv, yudiaoProgressTv,
          yudiaoSeek, yudiaoStartTv, yudiaoTv);
    }
    // getResourceName turns the stored numeric id into its package:type/entry name, for example
    // one ending in id/speak_tv, so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here at once as a layout mismatch, instead of leaving a null in a
    // @NonNull field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
