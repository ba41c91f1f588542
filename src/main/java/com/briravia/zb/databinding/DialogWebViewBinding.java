/*
 * Binds the dialog_web_view layout, whose root is a FrameLayout and which needs no child lookups:
 * bind casts the root and stores it both as the private root and as the public frameLayout field.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briravia.zb.R;

public final class DialogWebViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  private DialogWebViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebViewBinding bind(@NonNull View rootView) {
    // A null root fails here, before the cast, with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and frameLayout end up as the same view, so both fields reach one FrameLayout. A
    // root of any other type throws ClassCastException.
    FrameLayout frameLayout = (FrameLayout) rootView;

    return new DialogWebViewBinding((FrameLayout) rootView, frameLayout);
  }
}
