/*
 * Binds the dialog_bind_ksxhct layout, a LinearLayout root holding a single WebView, bind_ks_xhc.
 * Inflation passes the root to bind, which either returns the binding or throws with the missing
 * id's resource name.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class DialogBindKsxhctBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView bindKsXhc;

  private DialogBindKsxhctBinding(@NonNull LinearLayout rootView, @NonNull WebView bindKsXhc) {
    this.rootView = rootView;
    this.bindKsXhc = bindKsXhc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBindKsxhctBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBindKsxhctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bind_ksxhct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBindKsxhctBinding bind(@NonNull View rootView) {
    // The lookup is cast to WebView, so a view with this id of another type throws
    // ClassCastException.
    int id = R.id.bind_ks_xhc;
    WebView bindKsXhc = ViewBindings.findChildViewById(rootView, id);
    if (bindKsXhc == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
    return new DialogBindKsxhctBinding((LinearLayout) rootView, bindKsXhc);
  }
}
