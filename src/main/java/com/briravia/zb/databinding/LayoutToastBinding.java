/*
 * Binds the layout_toast layout, whose single required child is tv_toast_message under a
 * ConstraintLayout root. inflate creates the tree and passes it to bind, which either wraps both
 * views or throws if the text view is absent.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class LayoutToastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set once from bind and non-null for the life of the binding. It is the only child this binding
   * exposes.
   */
  @NonNull
  public final TextView tvToastMessage;

  private LayoutToastBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvToastMessage) {
    this.rootView = rootView;
    this.tvToastMessage = tvToastMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and attaching by hand below keeps the parent's layout
    // params. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToastBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.tv_toast_message;
      TextView tvToastMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvToastMessage == null) {
        break missingId;
      }

      return new LayoutToastBinding((ConstraintLayout) rootView, tvToastMessage);
    }
    // With only one lookup in the block, id here can only be R.id.tv_toast_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
