package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.briravia.zb.R;

/**
 * Binding for fragment_zb.
 */
public final class FragmentZbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView start01Tv;

  @NonNull
  public final TextView start01Ub;

  @NonNull
  public final TextView start02Tv;

  @NonNull
  public final TextView start02Ub;

  @NonNull
  public final TextView start10Tv;

  @NonNull
  public final TextView start10Ub;

  @NonNull
  public final TextView start11Tv;

  @NonNull
  public final TextView start11Ub;

  @NonNull
  public final TextView start1Tv;

  @NonNull
  public final TextView start2Tv;

  @NonNull
  public final TextView start2Ub;

  @NonNull
  public final TextView start3Tv;

  @NonNull
  public final TextView start4Tv;

  @NonNull
  public final TextView start5Tv;

  @NonNull
  public final TextView start5sjTv;

  @NonNull
  public final TextView start6Tv;

  @NonNull
  public final TextView startTiktokTv;

  @NonNull
  public final TextView startTv;

  @NonNull
  public final TextView startZhifubaoTv;

  private FragmentZbBinding(@NonNull LinearLayout rootView, @NonNull TextView start01Tv, @NonNull TextView start01Ub, @NonNull TextView start02Tv, @NonNull TextView start02Ub, @NonNull TextView start10Tv, @NonNull TextView start10Ub, @NonNull TextView start11Tv, @NonNull TextView start11Ub, @NonNull TextView start1Tv, @NonNull TextView start2Tv, @NonNull TextView start2Ub, @NonNull TextView start3Tv, @NonNull TextView start4Tv, @NonNull TextView start5Tv, @NonNull TextView start5sjTv, @NonNull TextView start6Tv, @NonNull TextView startTiktokTv, @NonNull TextView startTv, @NonNull TextView startZhifubaoTv) {
    this.rootView = rootView;
    this.start01Tv = start01Tv;
    this.start01Ub = start01Ub;
    this.start02Tv = start02Tv;
    this.start02Ub = start02Ub;
    this.start10Tv = start10Tv;
    this.start10Ub = start10Ub;
    this.start11Tv = start11Tv;
    this.start11Ub = start11Ub;
    this.start1Tv = start1Tv;
    this.start2Tv = start2Tv;
    this.start2Ub = start2Ub;
    this.start3Tv = start3Tv;
    this.start4Tv = start4Tv;
    this.start5Tv = start5Tv;
    this.start5sjTv = start5sjTv;
    this.start6Tv = start6Tv;
    this.startTiktokTv = startTiktokTv;
    this.startTv = startTv;
    this.startZhifubaoTv = startZhifubaoTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_zb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZbBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.start01_tv;
      TextView start01Tv = ViewBindings.findChildViewById(rootView, id);
      if (start01Tv == null) {
        break missingId;
      }

      id = R.id.start01_ub;
      TextView start01Ub = ViewBindings.findChildViewById(rootView, id);
      if (start01Ub == null) {
        break missingId;
      }

      id = R.id.start02_tv;
      TextView start02Tv = ViewBindings.findChildViewById(rootView, id);
      if (start02Tv == null) {
        break missingId;
      }

      id = R.id.start02_ub;
      TextView start02Ub = ViewBindings.findChildViewById(rootView, id);
      if (start02Ub == null) {
        break missingId;
      }

      id = R.id.start10_tv;
      TextView start10Tv = ViewBindings.findChildViewById(rootView, id);
      if (start10Tv == null) {
        break missingId;
      }

      id = R.id.start10_ub;
      TextView start10Ub = ViewBindings.findChildViewById(rootView, id);
      if (start10Ub == null) {
        break missingId;
      }

      id = R.id.start11_tv;
      TextView start11Tv = ViewBindings.findChildViewById(rootView, id);
      if (start11Tv == null) {
        break missingId;
      }

      id = R.id.start11_ub;
      TextView start11Ub = ViewBindings.findChildViewById(rootView, id);
      if (start11Ub == null) {
        break missingId;
      }

      id = R.id.start1_tv;
      TextView start1Tv = ViewBindings.findChildViewById(rootView, id);
      if (start1Tv == null) {
        break missingId;
      }

      id = R.id.start2_tv;
      TextView start2Tv = ViewBindings.findChildViewById(rootView, id);
      if (start2Tv == null) {
        break missingId;
      }

      id = R.id.start2_ub;
      TextView start2Ub = ViewBindings.findChildViewById(rootView, id);
      if (start2Ub == null) {
        break missingId;
      }

      id = R.id.start3_tv;
      TextView start3Tv = ViewBindings.findChildViewById(rootView, id);
      if (start3Tv == null) {
        break missingId;
      }

      id = R.id.start4_tv;
      TextView start4Tv = ViewBindings.findChildViewById(rootView, id);
      if (start4Tv == null) {
        break missingId;
      }

      id = R.id.start5_tv;
      TextView start5Tv = ViewBindings.findChildViewById(rootView, id);
      if (start5Tv == null) {
        break missingId;
      }

      id = R.id.start5sj_tv;
      TextView start5sjTv = ViewBindings.findChildViewById(rootView, id);
      if (start5sjTv == null) {
        break missingId;
      }

      id = R.id.start6_tv;
      TextView start6Tv = ViewBindings.findChildViewById(rootView, id);
      if (start6Tv == null) {
        break missingId;
      }

      id = R.id.start_tiktok_tv;
      TextView startTiktokTv = ViewBindings.findChildViewById(rootView, id);
      if (startTiktokTv == null) {
        break missingId;
      }

      id = R.id.start_tv;
      TextView startTv = ViewBindings.findChildViewById(rootView, id);
      if (startTv == null) {
        break missingId;
      }

      id = R.id.start_zhifubao_tv;
      TextView startZhifubaoTv = ViewBindings.findChildViewById(rootView, id);
      if (startZhifubaoTv == null) {
        break missingId;
      }

      return new FragmentZbBinding((LinearLayout) rootView, start01Tv, start01Ub, start02Tv, start02Ub, start10Tv, start10Ub, start11Tv, start11Ub, start1Tv, start2Tv, start2Ub, start3Tv, start4Tv, start5Tv, start5sjTv, start6Tv, startTiktokTv, startTv, startZhifubaoTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
