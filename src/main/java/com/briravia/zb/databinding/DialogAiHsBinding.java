/*
 * Gives typed access to the children of the dialog_ai_hs layout: three text views for cancel,
 * confirm and count, a plain View, a message EditText and a title text view, all under a
 * ConstraintLayout root. Both inflate overloads end in bind, and bind can also be called on a root
 * that is already inflated. bind looks up every child before it builds the object, so a returned
 * binding never holds a null field.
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

public final class DialogAiHsBinding implements ViewBinding {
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
  public final TextView titleTv;

  private DialogAiHsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView confirmTv, @NonNull TextView countTv, @NonNull View lineView,
      @NonNull EditText msgEt, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.countTv = countTv;
    this.lineView = lineView;
    this.msgEt = msgEt;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiHsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout_ attributes on the layout's root have no container to be
    // resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiHsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater returns the new root and not the
    // parent, while a given parent still supplies layout params. If attachToParent is true, parent
    // must not be null, or addView below throws.
    View root = inflater.inflate(R.layout.dialog_ai_hs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiHsBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its id.
    int id;
    missingId: {
      id = R.id.cancel_tv;
      // The declared type of the variable acts as a cast, so a view with this id that is not a
      // TextView throws ClassCastException rather than being treated as missing.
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
      EditText msgEt = ViewBindings.findChildViewById(rootView, id);
      if (msgEt == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new DialogAiHsBinding((ConstraintLayout) rootView, cancelTv, confirmTv, countTv,
          lineView, msgEt, titleTv);
    }
    // id still holds the last id tried. For example, if cancel_tv and confirm_tv are found but
    // count_tv is not, the message names count_tv by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
