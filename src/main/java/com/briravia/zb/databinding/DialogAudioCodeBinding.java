/*
 * Binds the dialog_audio_code layout, whose ConstraintLayout root holds text views for cancel,
 * confirm, past and title, a plain View and a message EditText. Callers inflate through either
 * overload, which routes to bind, or call bind on an existing root. bind checks the children in a
 * fixed order and fails on the first one that is absent, so every public field of a returned
 * binding is non-null.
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

public final class DialogAudioCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final View lineView;

  @NonNull
  public final EditText msgEt;

  @NonNull
  public final TextView pastTv;

  @NonNull
  public final TextView titleTv;

  private DialogAudioCodeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelTv,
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
  public static DialogAudioCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unresolved, because there is no container
    // to measure them against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that the inflated root is returned, and the parent is attached by
    // hand afterwards. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_audio_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioCodeBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its id.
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
      // The assignment casts the found view to EditText, so a plain TextView with this id would
      // throw ClassCastException.
      EditText msgEt = ViewBindings.findChildViewById(rootView, id);
      if (msgEt == null) {
        break missingId;
      }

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

      return new DialogAudioCodeBinding((ConstraintLayout) rootView, cancelTv, confirmTv, lineView,
          msgEt, pastTv, titleTv);
    }
    // id holds whichever lookup failed first. If line_view is absent, the later msg_et, past_tv
    // and title_tv are never looked up, and the message names line_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
