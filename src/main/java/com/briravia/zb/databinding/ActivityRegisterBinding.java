/*
 * Binds the activity_register layout to final typed fields: three EditText inputs, two image views
 * and seven text views around a ConstraintLayout root. inflate creates the tree and passes its
 * root to bind. bind looks up the twelve ids in alphabetical order and throws on the first one
 * that is absent, so only a complete set reaches the private constructor. Callers read the public
 * fields directly and get the root through getRoot.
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

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView agreeIv;

  @NonNull
  public final TextView getValidataTv;

  @NonNull
  public final TextView heTv;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final TextView registerTv;

  @NonNull
  public final EditText validataEt;

  @NonNull
  public final TextView xyTv;

  @NonNull
  public final TextView ytyTv;

  @NonNull
  public final TextView zcTv;

  /**
   * Stores the views that bind has already found; a private constructor means no instance can be
   * made with a null child.
   */
  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView agreeIv,
      @NonNull TextView getValidataTv, @NonNull TextView heTv, @NonNull TextView loginTv,
      @NonNull ImageView logoIv, @NonNull EditText passwordEt, @NonNull EditText phoneEt,
      @NonNull TextView registerTv, @NonNull EditText validataEt, @NonNull TextView xyTv,
      @NonNull TextView ytyTv, @NonNull TextView zcTv) {
    this.rootView = rootView;
    this.agreeIv = agreeIv;
    this.getValidataTv = getValidataTv;
    this.heTv = heTv;
    this.loginTv = loginTv;
    this.logoIv = logoIv;
    this.passwordEt = passwordEt;
    this.phoneEt = phoneEt;
    this.registerTv = registerTv;
    this.validataEt = validataEt;
    this.xyTv = xyTv;
    this.ytyTv = ytyTv;
    this.zcTv = zcTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must place getRoot() in a window or
    // parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root rather than the parent.
    // Passing the parent still lets its layout params apply to that root.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // Manual attachment keeps bind working on the layout root. This path requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // A break leaves id on the lookup that failed. The order therefore decides the message when
    // several views are missing; with agree_iv and zc_tv both absent, only agree_iv is reported.
    missingId: {
      id = R.id.agree_iv;
      ImageView agreeIv = ViewBindings.findChildViewById(rootView, id);
      if (agreeIv == null) {
        break missingId;
      }

      id = R.id.get_validata_tv;
      TextView getValidataTv = ViewBindings.findChildViewById(rootView, id);
      if (getValidataTv == null) {
        break missingId;
      }

      id = R.id.he_tv;
      TextView heTv = ViewBindings.findChildViewById(rootView, id);
      if (heTv == null) {
        break missingId;
      }

      id = R.id.login_tv;
      TextView loginTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.logo_iv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.password_et;
      // The EditText assignment checks the found view's class, so a view of another type under
      // this id throws ClassCastException instead of reaching the missing-view path.
      EditText passwordEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEt == null) {
        break missingId;
      }

      id = R.id.phone_et;
      EditText phoneEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneEt == null) {
        break missingId;
      }

      id = R.id.register_tv;
      TextView registerTv = ViewBindings.findChildViewById(rootView, id);
      if (registerTv == null) {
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

      id = R.id.yty_tv;
      TextView ytyTv = ViewBindings.findChildViewById(rootView, id);
      if (ytyTv == null) {
        break missingId;
      }

      id = R.id.zc_tv;
      TextView zcTv = ViewBindings.findChildViewById(rootView, id);
      if (zcTv == null) {
        break missingId;
      }

      // Runs only once all twelve lookups have found a view. The cast fails with
      // ClassCastException if the layout's top element is not a ConstraintLayout.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, agreeIv, getValidataTv, heTv,
          loginTv, logoIv, passwordEt, phoneEt, registerTv, validataEt, xyTv, ytyTv, zcTv);
    }
    // Reached only by a break. The numeric id is turned into its full resource name so the
    // exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
