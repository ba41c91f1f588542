/*
 * Binds the dialog_audio_try layout, which has the most children of these dialogs: text views for
 * cancel, confirm, count, past and title, a plain View and a message EditText, under a
 * ConstraintLayout root. Both inflate overloads hand the inflated root to bind. bind looks up the
 * seven children in declaration order and either builds the binding with all of them or throws for
 * the first one missing.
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

public final class DialogAudioTryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final View lineView;

  @NonNull
  public final EditText msgEt;

  @NonNull
  public final TextView pastTv;

  @NonNull
  public final TextView titleTv;

  private DialogAudioTryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView confirmTv, @NonNull TextView countTv, @NonNull View lineView,
      @NonNull EditText msgEt, @NonNull TextView pastTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.countTv = countTv;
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
  public static DialogAudioTryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the layout_ attributes on the root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioTryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root rather than the parent, and the manual addView gives
    // the same attach behaviour. The parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_audio_try, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioTryBinding bind(@NonNull View rootView) {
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

      id = R.id.count_tv;
      TextView countTv = ViewBindings.findChildViewById(rootView, id);
      if (countTv == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.msg_et;
      // The declared type makes this a cast to EditText, and a view of another class with this id
      // throws ClassCastException.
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

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout,
      // and it runs only after all seven lookups succeed.
      return new DialogAudioTryBinding((ConstraintLayout) rootView, cancelTv, confirmTv, countTv,
          lineView, msgEt, pastTv, titleTv);
    }
    // id names the first child not found. For example, with the first four present and msg_et
    // missing, the message names msg_et, and past_tv and title_tv are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
