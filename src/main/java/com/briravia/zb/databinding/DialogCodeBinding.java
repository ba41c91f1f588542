/*
 * Binds a dialog layout with a ConstraintLayout root to six children: cancel_tv, confirm_tv,
 * past_tv and title_tv as TextViews, msg_et as an EditText and line_view as a plain View. inflate
 * turns the layout into views, and bind collects each child once in the order the checks appear,
 * so the fields can be read without further lookups. Any missing child stops bind with an
 * exception naming that id, so no instance exists with a null field.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class DialogCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  /**
   * Held as View rather than a widget subclass, so bind accepts any view type under line_view.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final EditText msgEt;

  /**
   * Looked up and required like every other child; bind fails if past_tv is absent even when the
   * rest are present.
   */
  @NonNull
  public final TextView pastTv;

  @NonNull
  public final TextView titleTv;

  private DialogCodeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView confirmTv, @NonNull View lineView, @NonNull EditText msgEt,
      @NonNull TextView pastTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.lineView = lineView;
    this.msgEt = msgEt;
    this.pastTv = pastTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded here. Passing false keeps the root detached so bind sees
    // it before any attach, while a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.msg_et;
      EditText msgEt = ViewBindings.findChildViewById(rootView, id);
      if (msgEt == null) {
        break missingId;
      }

      // Checked fifth: with past_tv and title_tv both missing, the exception names past_tv.
      id = R.id.past_tv;
      TextView pastTv = ViewBindings.findChildViewById(rootView, id);
      if (pastTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new DialogCodeBinding((ConstraintLayout) rootView, cancelTv, confirmTv, lineView,
          msgEt, pastTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
