/*
 * Binds the layout R.layout.activity_ai_write to public final fields. Its twelve required children
 * are two EditTexts, a VideoView, an ImageView and eight TextViews. inflate builds the view tree
 * and passes it to bind. bind checks the children one by one and constructs the binding only when
 * none is absent, so every field is non-null on a returned instance.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class ActivityAiWriteBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView bgView;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final EditText contentEt;

  @NonNull
  public final TextView contentTitleTv;

  @NonNull
  public final TextView historyTv;

  @NonNull
  public final TextView importButton;

  @NonNull
  public final EditText nameEt;

  @NonNull
  public final TextView titleNameTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Bound like the other views; this binding does not start or configure playback.
   */
  @NonNull
  public final VideoView videoView;

  @NonNull
  public final TextView wordCountTv;

  /**
   * Private: instances come only from bind, which passes views already checked for null in the
   * same order as these parameters.
   */
  private ActivityAiWriteBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull TextView bgView, @NonNull TextView confirmButton, @NonNull EditText contentEt,
      @NonNull TextView contentTitleTv, @NonNull TextView historyTv, @NonNull TextView importButton,
      @NonNull EditText nameEt, @NonNull TextView titleNameTv, @NonNull TextView titleTv,
      @NonNull VideoView videoView, @NonNull TextView wordCountTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.bgView = bgView;
    this.confirmButton = confirmButton;
    this.contentEt = contentEt;
    this.contentTitleTv = contentTitleTv;
    this.historyTv = historyTv;
    this.importButton = importButton;
    this.nameEt = nameEt;
    this.titleNameTv = titleNameTv;
    this.titleTv = titleTv;
    this.videoView = videoView;
    this.wordCountTv = wordCountTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiWriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root even when a parent is
    // given. The parent, if any, only supplies layout params until addView attaches the root.
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_ai_write, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiWriteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Twelve checks run in field order, from back_iv to word_count_tv. The first null breaks out
    // with id still set to that view's id, and later views are not looked up.
    missingId: {
      id = R.id.back_iv;
      // findChildViewById returns a generic type inferred from the variable. A layout element of a
      // different class therefore fails here with ClassCastException, not with a missing-id error.
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.bg_view;
      TextView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.content_et;
      EditText contentEt = ViewBindings.findChildViewById(rootView, id);
      if (contentEt == null) {
        break missingId;
      }

      id = R.id.content_title_tv;
      TextView contentTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTitleTv == null) {
        break missingId;
      }

      id = R.id.history_tv;
      TextView historyTv = ViewBindings.findChildViewById(rootView, id);
      if (historyTv == null) {
        break missingId;
      }

      id = R.id.import_button;
      TextView importButton = ViewBindings.findChildViewById(rootView, id);
      if (importButton == null) {
        break missingId;
      }

      id = R.id.name_et;
      EditText nameEt = ViewBindings.findChildViewById(rootView, id);
      if (nameEt == null) {
        break missingId;
      }

      id = R.id.title_name_tv;
      TextView titleNameTv = ViewBindings.findChildViewById(rootView, id);
      if (titleNameTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.word_count_tv;
      TextView wordCountTv = ViewBindings.findChildViewById(rootView, id);
      if (wordCountTv == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded.
      return new ActivityAiWriteBinding((ConstraintLayout) rootView, backIv, bgView, confirmButton,
          contentEt, contentTitleTv, historyTv, importButton, nameEt, titleNameTv, titleTv,
          videoView, wordCountTv);
    }
    // The failure surfaces as a NullPointerException carrying the resource name of the first
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
