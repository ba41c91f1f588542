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

/**
 * Binding for fragment_wd.
 */
public final class FragmentWdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutTv;

  @NonNull
  public final TextView audioCountTv;

  @NonNull
  public final TextView audioDuihuan;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final TextView duihuanTv;

  @NonNull
  public final TextView dyHkTv;

  @NonNull
  public final TextView feedbackTv;

  @NonNull
  public final TextView fuzhuTv;

  @NonNull
  public final TextView helpTv;

  @NonNull
  public final TextView loginOutTv;

  @NonNull
  public final TextView modelMingxi;

  @NonNull
  public final TextView openTv;

  @NonNull
  public final TextView phoneTv;

  private FragmentWdBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aboutTv, @NonNull TextView audioCountTv, @NonNull TextView audioDuihuan, @NonNull TextView countTv, @NonNull TextView duihuanTv, @NonNull TextView dyHkTv, @NonNull TextView feedbackTv, @NonNull TextView fuzhuTv, @NonNull TextView helpTv, @NonNull TextView loginOutTv, @NonNull TextView modelMingxi, @NonNull TextView openTv, @NonNull TextView phoneTv) {
    this.rootView = rootView;
    this.aboutTv = aboutTv;
    this.audioCountTv = audioCountTv;
    this.audioDuihuan = audioDuihuan;
    this.countTv = countTv;
    this.duihuanTv = duihuanTv;
    this.dyHkTv = dyHkTv;
    this.feedbackTv = feedbackTv;
    this.fuzhuTv = fuzhuTv;
    this.helpTv = helpTv;
    this.loginOutTv = loginOutTv;
    this.modelMingxi = modelMingxi;
    this.openTv = openTv;
    this.phoneTv = phoneTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.about_tv;
      TextView aboutTv = ViewBindings.findChildViewById(rootView, id);
      if (aboutTv == null) {
        break missingId;
      }

      id = R.id.audio_count_tv;
      TextView audioCountTv = ViewBindings.findChildViewById(rootView, id);
      if (audioCountTv == null) {
        break missingId;
      }

      id = R.id.audio_duihuan;
      TextView audioDuihuan = ViewBindings.findChildViewById(rootView, id);
      if (audioDuihuan == null) {
        break missingId;
      }

      id = R.id.count_tv;
      TextView countTv = ViewBindings.findChildViewById(rootView, id);
      if (countTv == null) {
        break missingId;
      }

      id = R.id.duihuan_tv;
      TextView duihuanTv = ViewBindings.findChildViewById(rootView, id);
      if (duihuanTv == null) {
        break missingId;
      }

      id = R.id.dy_hk_tv;
      TextView dyHkTv = ViewBindings.findChildViewById(rootView, id);
      if (dyHkTv == null) {
        break missingId;
      }

      id = R.id.feedback_tv;
      TextView feedbackTv = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTv == null) {
        break missingId;
      }

      id = R.id.fuzhu_tv;
      TextView fuzhuTv = ViewBindings.findChildViewById(rootView, id);
      if (fuzhuTv == null) {
        break missingId;
      }

      id = R.id.help_tv;
      TextView helpTv = ViewBindings.findChildViewById(rootView, id);
      if (helpTv == null) {
        break missingId;
      }

      id = R.id.login_out_tv;
      TextView loginOutTv = ViewBindings.findChildViewById(rootView, id);
      if (loginOutTv == null) {
        break missingId;
      }

      id = R.id.model_mingxi;
      TextView modelMingxi = ViewBindings.findChildViewById(rootView, id);
      if (modelMingxi == null) {
        break missingId;
      }

      id = R.id.open_tv;
      TextView openTv = ViewBindings.findChildViewById(rootView, id);
      if (openTv == null) {
        break missingId;
      }

      id = R.id.phone_tv;
      TextView phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      return new FragmentWdBinding((ConstraintLayout) rootView, aboutTv, audioCountTv, audioDuihuan, countTv, duihuanTv, dyHkTv, feedbackTv, fuzhuTv, helpTv, loginOutTv, modelMingxi, openTv, phoneTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
