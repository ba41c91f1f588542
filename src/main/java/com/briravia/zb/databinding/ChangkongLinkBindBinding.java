/*
 * Gives typed, non-null access to the six views of the changkong_link_bind layout, which include
 * an EditText and several TextViews under a ConstraintLayout root. Both inflate overloads create
 * the view tree and hand its root to bind. bind resolves every id and calls the private
 * constructor only when all of them are found. If any id is absent, bind throws a
 * NullPointerException naming the first missing view, so a binding never holds a null field.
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

public final class ChangkongLinkBindBinding implements ViewBinding {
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
  public final TextView numTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so the only way to obtain an instance is through bind or inflate, which check each
   * view before passing it in.
   */
  private ChangkongLinkBindBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView confirmTv, @NonNull View lineView, @NonNull EditText msgEt,
      @NonNull TextView numTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.lineView = lineView;
    this.msgEt = msgEt;
    this.numTv = numTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangkongLinkBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangkongLinkBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so the returned root is the layout's own view; parent
    // only shapes its LayoutParams.
    View root = inflater.inflate(R.layout.changkong_link_bind, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangkongLinkBindBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first null; for example, if num_tv and title_tv are both missing, the
    // message names only num_tv, because the title_tv lookup is never reached.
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

      id = R.id.num_tv;
      TextView numTv = ViewBindings.findChildViewById(rootView, id);
      if (numTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // All six lookups succeeded here; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new ChangkongLinkBindBinding((ConstraintLayout) rootView, cancelTv, confirmTv,
          lineView, msgEt, numTv, titleTv);
    }
    // Builds the error text from the missing id's resource name, for example "Missing required
    // view with ID: com.briravia.zb:id/msg_et".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
