/*
 * Binds the dialog_bind_pdd layout: a ConstraintLayout root whose six children are a nested
 * ConstraintLayout, two LinearLayouts, a TextView, a plain View and a phone EditText. The inflate
 * overloads inflate the layout and hand the root to bind. bind resolves the children in a fixed
 * order and builds the binding only when every one is present, so a caller can use any field
 * without a null check.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class DialogBindPddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bindLayout;

  @NonNull
  public final LinearLayout checkId;

  @NonNull
  public final TextView checkViewId;

  @NonNull
  public final View feedbackView;

  @NonNull
  public final LinearLayout mobileInput;

  @NonNull
  public final EditText pddPhone;

  private DialogBindPddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bindLayout, @NonNull LinearLayout checkId,
      @NonNull TextView checkViewId, @NonNull View feedbackView,
      @NonNull LinearLayout mobileInput, @NonNull EditText pddPhone) {
    this.rootView = rootView;
    this.bindLayout = bindLayout;
    this.checkId = checkId;
    this.checkViewId = checkViewId;
    this.feedbackView = feedbackView;
    this.mobileInput = mobileInput;
    this.pddPhone = pddPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBindPddBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout_ attributes on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBindPddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching and makes it return the root. The parent is attached
    // just below, only when requested, and must then be non-null.
    View root = inflater.inflate(R.layout.dialog_bind_pdd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBindPddBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its id.
    int id;
    missingId: {
      id = R.id.bind_layout;
      // bind_layout is a separate descendant of the root, not the root itself, even though both
      // are ConstraintLayouts.
      ConstraintLayout bindLayout = ViewBindings.findChildViewById(rootView, id);
      if (bindLayout == null) {
        break missingId;
      }

      id = R.id.check_id;
      // The declared LinearLayout type casts the found view, so a view of another layout class
      // under this id throws ClassCastException.
      LinearLayout checkId = ViewBindings.findChildViewById(rootView, id);
      if (checkId == null) {
        break missingId;
      }

      id = R.id.check_view_id;
      TextView checkViewId = ViewBindings.findChildViewById(rootView, id);
      if (checkViewId == null) {
        break missingId;
      }

      id = R.id.feedback_view;
      View feedbackView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackView == null) {
        break missingId;
      }

      id = R.id.mobile_input;
      LinearLayout mobileInput = ViewBindings.findChildViewById(rootView, id);
      if (mobileInput == null) {
        break missingId;
      }

      id = R.id.pdd_phone;
      EditText pddPhone = ViewBindings.findChildViewById(rootView, id);
      if (pddPhone == null) {
        break missingId;
      }

      // The root cast runs only after all six children are found.
      return new DialogBindPddBinding((ConstraintLayout) rootView, bindLayout, checkId,
          checkViewId, feedbackView, mobileInput, pddPhone);
    }
    // id holds the failed lookup. For example, with bind_layout and check_id found but
    // check_view_id missing, the message names check_view_id, and the last three ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
