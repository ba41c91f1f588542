/*
 * Binds the dialog_audio_select layout: cancel, confirm and title text views, a plain View and a
 * RecyclerView under a ConstraintLayout root. Inflation and binding are separate steps, so bind
 * also works on a root inflated elsewhere. Each child is resolved before the binding is built, and
 * the first one that is absent aborts with an exception that names it.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class DialogAudioSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final View lineView;

  @NonNull
  public final RecyclerView recycleGridView;

  @NonNull
  public final TextView titleTv;

  private DialogAudioSelectBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView confirmTv, @NonNull View lineView,
      @NonNull RecyclerView recycleGridView, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.lineView = lineView;
    this.recycleGridView = recycleGridView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without any parent, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so it returns the inflated root. Attaching happens
    // just below, and only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_audio_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioSelectBinding bind(@NonNull View rootView) {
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

      id = R.id.recycle_grid_view;
      // The result is cast to RecyclerView, so a view with this id of any other class throws
      // ClassCastException.
      RecyclerView recycleGridView = ViewBindings.findChildViewById(rootView, id);
      if (recycleGridView == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five children are resolved.
      return new DialogAudioSelectBinding((ConstraintLayout) rootView, cancelTv, confirmTv,
          lineView, recycleGridView, titleTv);
    }
    // id is the child that was not found. For example, if recycle_grid_view is absent, title_tv is
    // never checked, and the message names recycle_grid_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
