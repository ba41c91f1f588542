/*
 * Binds the activity_splash layout to a text view and an image view under a ConstraintLayout root.
 * inflate builds the tree and calls bind. bind finds both children by id and creates the binding
 * only when neither is missing, throwing otherwise.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView enterTv;

  /**
   * Typed ImageView despite its name. bind casts the view found under title_tv to ImageView, so
   * the layout must declare an ImageView there.
   */
  @NonNull
  public final ImageView titleTv;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull TextView enterTv,
      @NonNull ImageView titleTv) {
    this.rootView = rootView;
    this.enterTv = enterTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root comes back for bind. When attachToParent is
    // true, the root is added to a non-null parent afterwards.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // enter_tv is checked first, so if both views are absent, the error names enter_tv.
    missingId: {
      id = R.id.enter_tv;
      TextView enterTv = ViewBindings.findChildViewById(rootView, id);
      if (enterTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      // Assigning the lookup to ImageView checks its class; a TextView under this id would throw
      // ClassCastException here.
      ImageView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout.
      return new ActivitySplashBinding((ConstraintLayout) rootView, enterTv, titleTv);
    }
    // Only a break reaches here. The numeric id becomes its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
