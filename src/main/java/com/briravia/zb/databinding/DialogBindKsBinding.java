/*
 * Binds the dialog_bind_ks layout, whose ConstraintLayout root exposes one child, bind_layout,
 * which is itself a ConstraintLayout. The inflate overloads defer to bind, which checks that
 * single child.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class DialogBindKsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bindLayout;

  private DialogBindKsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bindLayout) {
    this.rootView = rootView;
    this.bindLayout = bindLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBindKsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBindKsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bind_ks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBindKsBinding bind(@NonNull View rootView) {
    // With only one child to find, the lookup throws directly, without a labeled block to break
    // out of.
    int id = R.id.bind_layout;
    ConstraintLayout bindLayout = ViewBindings.findChildViewById(rootView, id);
    if (bindLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast to ConstraintLayout runs only after bind_layout is found.
    return new DialogBindKsBinding((ConstraintLayout) rootView, bindLayout);
  }
}
