/*
 * Binds a dialog layout with a ConstraintLayout root to its six children: four TextViews, one
 * EditText and one plain View. inflate builds the view tree and hands the root to bind. bind looks
 * up each id in a fixed order and builds the instance only after all six are found, so the
 * constructor only ever receives non-null views.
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

public final class DialogChangkongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView countTv;

  /**
   * Typed as plain View, so any widget carrying line_view satisfies the lookup; callers cannot use
   * type-specific methods on it without a cast.
   */
  @NonNull
  public final View lineView;

  /**
   * bind assigns the view found under msg_et to an EditText variable, so a view of another type
   * there raises ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final EditText msgEt;

  @NonNull
  public final TextView titleTv;

  private DialogChangkongBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelTv,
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
  public static DialogChangkongBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: with no parent, the root's XML layout_* attributes get no
    // parent-derived params until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangkongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_changkong, parent, false);
    if (attachToParent) {
      // Done by hand because the inflate call above always passes false; a null parent here with
      // attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangkongBinding bind(@NonNull View rootView) {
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

      return new DialogChangkongBinding((ConstraintLayout) rootView, cancelTv, confirmTv, countTv,
          lineView, msgEt, titleTv);
    }
    // getResourceName gives the full name, e.g. "com.briravia.zb:id/count_tv" when count_tv is the
    // first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and of both inflate overloads get no
    // compile-time prompt to handle a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
