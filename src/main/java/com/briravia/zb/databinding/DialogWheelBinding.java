/*
 * Binds the dialog_wheel layout, whose only required child is a TimePicker with ID wheel_view.
 * inflate builds the tree, and bind finds that child and keeps it with the ConstraintLayout root.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class DialogWheelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TimePicker wheelView;

  private DialogWheelBinding(@NonNull ConstraintLayout rootView, @NonNull TimePicker wheelView) {
    this.rootView = rootView;
    this.wheelView = wheelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWheelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is the layout's root and not parent.
    // Attaching is done with addView, which requires parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWheelBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below.
    int id;
    missingId: {
      id = R.id.wheel_view;
      TimePicker wheelView = ViewBindings.findChildViewById(rootView, id);
      if (wheelView == null) {
        break missingId;
      }

      // Reached only when wheel_view was found. The root must be a ConstraintLayout or the cast
      // throws.
      return new DialogWheelBinding((ConstraintLayout) rootView, wheelView);
    }
    // With a single lookup, id can only be R.id.wheel_view here, so the message always names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
