/*
 * Binds the activity_audio_xunlin layout to typed fields so callers can reach its views without
 * calling findViewById themselves. Both inflate overloads end in bind, which looks up fifteen
 * child views by ID and passes them, with the root, to the private constructor. Every field is
 * final and set once, so the binding reflects the view tree from the moment of binding. If any
 * expected view is absent, bind throws instead of returning a partly filled binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class ActivityAudioXunlinBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the inflated root to ConstraintLayout, so
   * a layout whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView afterTv;

  @NonNull
  public final TextView anliTitle;

  @NonNull
  public final TextView audioHeadUploadTv;

  @NonNull
  public final TextView audioNameTv;

  @NonNull
  public final TextView audioUploadTv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final View bgView;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView headNameTv;

  @NonNull
  public final EditText kamiEt;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final EditText nameEt;

  @NonNull
  public final TextView originTv;

  @NonNull
  public final TextView titleNameTv;

  @NonNull
  public final TextView titleNameTv1;

  /**
   * Only bind calls this, after checking each child for null, so every public field it stores is
   * non-null as annotated.
   */
  private ActivityAudioXunlinBinding(@NonNull ConstraintLayout rootView, @NonNull TextView afterTv,
      @NonNull TextView anliTitle, @NonNull TextView audioHeadUploadTv,
      @NonNull TextView audioNameTv, @NonNull TextView audioUploadTv, @NonNull ImageView backIv,
      @NonNull View bgView, @NonNull TextView confirmButton, @NonNull TextView headNameTv,
      @NonNull EditText kamiEt, @NonNull ImageView logoIv, @NonNull EditText nameEt,
      @NonNull TextView originTv, @NonNull TextView titleNameTv, @NonNull TextView titleNameTv1) {
    this.rootView = rootView;
    this.afterTv = afterTv;
    this.anliTitle = anliTitle;
    this.audioHeadUploadTv = audioHeadUploadTv;
    this.audioNameTv = audioNameTv;
    this.audioUploadTv = audioUploadTv;
    this.backIv = backIv;
    this.bgView = bgView;
    this.confirmButton = confirmButton;
    this.headNameTv = headNameTv;
    this.kamiEt = kamiEt;
    this.logoIv = logoIv;
    this.nameEt = nameEt;
    this.originTv = originTv;
    this.titleNameTv = titleNameTv;
    this.titleNameTv1 = titleNameTv1;
  }

  /**
   * Returns the same root view on every call, typically the view an activity passes to
   * setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioXunlinBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is created detached, and the root's own layout_ attributes get
    // no parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioXunlinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here even when asked; the parent, if given, still supplies layout
    // params for the root, and attaching is done below by hand.
    View root = inflater.inflate(R.layout.activity_audio_xunlin, parent, false);
    // Requesting attachment with a null parent reaches addView on null and throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioXunlinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding that view's ID,
    // so the code after the block reports the first missing view in lookup order, starting with
    // after_tv.
    missingId: {
      id = R.id.after_tv;
      // findChildViewById returns null when no view in the tree under rootView has this ID, which
      // is the only case that leaves the block early.
      TextView afterTv = ViewBindings.findChildViewById(rootView, id);
      if (afterTv == null) {
        break missingId;
      }

      id = R.id.anli_title;
      TextView anliTitle = ViewBindings.findChildViewById(rootView, id);
      if (anliTitle == null) {
        break missingId;
      }

      id = R.id.audio_head_upload_tv;
      TextView audioHeadUploadTv = ViewBindings.findChildViewById(rootView, id);
      if (audioHeadUploadTv == null) {
        break missingId;
      }

      id = R.id.audio_name_tv;
      TextView audioNameTv = ViewBindings.findChildViewById(rootView, id);
      if (audioNameTv == null) {
        break missingId;
      }

      id = R.id.audio_upload_tv;
      TextView audioUploadTv = ViewBindings.findChildViewById(rootView, id);
      if (audioUploadTv == null) {
        break missingId;
      }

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

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.head_name_tv;
      TextView headNameTv = ViewBindings.findChildViewById(rootView, id);
      if (headNameTv == null) {
        break missingId;
      }

      id = R.id.kami_et;
      EditText kamiEt = ViewBindings.findChildViewById(rootView, id);
      if (kamiEt == null) {
        break missingId;
      }

      id = R.id.logo_iv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.name_et;
      EditText nameEt = ViewBindings.findChildViewById(rootView, id);
      if (nameEt == null) {
        break missingId;
      }

      id = R.id.origin_tv;
      TextView originTv = ViewBindings.findChildViewById(rootView, id);
      if (originTv == null) {
        break missingId;
      }

      id = R.id.title_name_tv;
      TextView titleNameTv = ViewBindings.findChildViewById(rootView, id);
      if (titleNameTv == null) {
        break missingId;
      }

      id = R.id.title_name_tv_1;
      TextView titleNameTv1 = ViewBindings.findChildViewById(rootView, id);
      if (titleNameTv1 == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded, so the constructor never receives a null
      // child view.
      return new ActivityAudioXunlinBinding((ConstraintLayout) rootView, afterTv, anliTitle,
          audioHeadUploadTv, audioNameTv, audioUploadTv, backIv, bgView, confirmButton, headNameTv,
          kamiEt, logoIv, nameEt, originTv, titleNameTv, titleNameTv1);
    }
    // getResourceName turns the numeric ID into a readable name; a missing kami_et would be
    // reported as com.briravia.zb:id/kami_et.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means callers receive either a complete binding or an exception, never a
    // binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
