/*
 * Binds the dialog_bind_dy layout, a LinearLayout root with three text views for
 * close_bind_layout, ercode_cont and refresh_ercode. The inflate overloads produce the root and
 * pass it to bind, which finds all three children or throws with the name of the first missing
 * one.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class DialogBindDyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeBindLayout;

  @NonNull
  public final TextView ercodeCont;

  @NonNull
  public final TextView refreshErcode;

  private DialogBindDyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView closeBindLayout, @NonNull TextView ercodeCont,
      @NonNull TextView refreshErcode) {
    this.rootView = rootView;
    this.closeBindLayout = closeBindLayout;
    this.ercodeCont = ercodeCont;
    this.refreshErcode = refreshErcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBindDyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the root are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBindDyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the root view. The optional addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_bind_dy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBindDyBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its id.
    int id;
    missingId: {
      id = R.id.close_bind_layout;
      TextView closeBindLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeBindLayout == null) {
        break missingId;
      }

      id = R.id.ercode_cont;
      TextView ercodeCont = ViewBindings.findChildViewById(rootView, id);
      if (ercodeCont == null) {
        break missingId;
      }

      id = R.id.refresh_ercode;
      TextView refreshErcode = ViewBindings.findChildViewById(rootView, id);
      if (refreshErcode == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, not to ConstraintLayout as in the sibling dialogs,
      // so a root of another type throws ClassCastException.
      return new DialogBindDyBinding((LinearLayout) rootView, closeBindLayout, ercodeCont,
          refreshErcode);
    }
    // id is the child that failed. If ercode_cont is missing, the message names ercode_cont, and
    // refresh_ercode is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
