/*
 * Wraps one inflated item_model_answer layout, whose root is a ConstraintLayout, and holds a
 * background view plus seven text views found by id. The inflate overloads turn the layout into a
 * view tree and hand its root to bind. bind checks the eight children in a fixed order and builds
 * the binding only if all of them exist; otherwise it throws a NullPointerException naming the
 * first absent id. The public view fields are final and set once, in the private constructor.
 */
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

public final class ItemModelAnswerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods are reachable through it without a cast.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final TextView daTitleTv;

  @NonNull
  public final TextView daTv;

  @NonNull
  public final TextView idTv;

  @NonNull
  public final TextView qianghuaTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView wenTitleTv;

  @NonNull
  public final TextView wenTv;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   */
  private ItemModelAnswerBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull TextView daTitleTv, @NonNull TextView daTv, @NonNull TextView idTv,
      @NonNull TextView qianghuaTv, @NonNull TextView timeTv, @NonNull TextView wenTitleTv,
      @NonNull TextView wenTv) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.daTitleTv = daTitleTv;
    this.daTv = daTv;
    this.idTv = idTv;
    this.qianghuaTv = qianghuaTv;
    this.timeTv = timeTv;
    this.wenTitleTv = wenTitleTv;
    this.wenTv = wenTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModelAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the parent only supplies layout parameters, then adds the root when
   * attachToParent is true. A null parent with attachToParent true throws NullPointerException at
   * addView.
   */
  @NonNull
  public static ItemModelAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_model_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModelAnswerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run from bg_view to wen_tv. If both da_tv and time_tv are absent, id is left at
    // da_tv and only that name is reported.
    missingId: {
      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.da_title_tv;
      TextView daTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (daTitleTv == null) {
        break missingId;
      }

      id = R.id.da_tv;
      TextView daTv = ViewBindings.findChildViewById(rootView, id);
      if (daTv == null) {
        break missingId;
      }

      id = R.id.id_tv;
      TextView idTv = ViewBindings.findChildViewById(rootView, id);
      if (idTv == null) {
        break missingId;
      }

      id = R.id.qianghua_tv;
      TextView qianghuaTv = ViewBindings.findChildViewById(rootView, id);
      if (qianghuaTv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.wen_title_tv;
      TextView wenTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (wenTitleTv == null) {
        break missingId;
      }

      id = R.id.wen_tv;
      TextView wenTv = ViewBindings.findChildViewById(rootView, id);
      if (wenTv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eight lookups succeed, so a root of
      // another type throws ClassCastException here.
      return new ItemModelAnswerBinding((ConstraintLayout) rootView, bgView, daTitleTv, daTv, idTv,
          qianghuaTv, timeTv, wenTitleTv, wenTv);
    }
    // The id left by the failed step is turned into its full resource name for the message, in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
