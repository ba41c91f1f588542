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

/**
 * Binding for activity_edit_pwd.
 */
public final class ActivityEditPwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView agreeIv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView getValidataTv;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final EditText validataEt;

  @NonNull
  public final TextView xyTv;

  @NonNull
  public final TextView zcTv;

  private ActivityEditPwdBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView agreeIv, @NonNull TextView confirmTv, @NonNull TextView getValidataTv, @NonNull TextView loginTv, @NonNull EditText passwordEt, @NonNull EditText phoneEt, @NonNull EditText validataEt, @NonNull TextView xyTv, @NonNull TextView zcTv) {
    this.rootView = rootView;
    this.agreeIv = agreeIv;
    this.confirmTv = confirmTv;
    this.getValidataTv = getValidataTv;
    this.loginTv = loginTv;
    this.passwordEt = passwordEt;
    this.phoneEt = phoneEt;
    this.validataEt = validataEt;
    this.xyTv = xyTv;
    this.zcTv = zcTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPwdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.agree_iv;
      ImageView agreeIv = ViewBindings.findChildViewById(rootView, id);
      if (agreeIv == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.get_validata_tv;
      TextView getValidataTv = ViewBindings.findChildViewById(rootView, id);
      if (getValidataTv == null) {
        break missingId;
      }

      id = R.id.login_tv;
      TextView loginTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.password_et;
      EditText passwordEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEt == null) {
        break missingId;
      }

      id = R.id.phone_et;
      EditText phoneEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneEt == null) {
        break missingId;
      }

      id = R.id.validata_et;
      EditText validataEt = ViewBindings.findChildViewById(rootView, id);
      if (validataEt == null) {
        break missingId;
      }

      id = R.id.xy_tv;
      TextView xyTv = ViewBindings.findChildViewById(rootView, id);
      if (xyTv == null) {
        break missingId;
      }

      id = R.id.zc_tv;
      TextView zcTv = ViewBindings.findChildViewById(rootView, id);
      if (zcTv == null) {
        break missingId;
      }

      return new ActivityEditPwdBinding((ConstraintLayout) rootView, agreeIv, confirmTv, getValidataTv, loginTv, passwordEt, phoneEt, validataEt, xyTv, zcTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
