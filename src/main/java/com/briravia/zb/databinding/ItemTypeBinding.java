/*
 * Wraps one inflated item_type layout, whose root is a ConstraintLayout, exposing an image view
 * and a title text view. Both inflate methods read the layout and pass the root to bind. bind
 * looks up the two children by id in order and returns a binding only if both exist; otherwise it
 * throws a NullPointerException naming the first one missing.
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

public final class ItemTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so a binding exists only after bind has found both child views.
   */
  private ItemTypeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only for layout parameters; the root is attached afterwards when
   * attachToParent is true. A null parent on that path throws NullPointerException at addView.
   */
  @NonNull
  public static ItemTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // image_view is checked first, so when both ids are absent the break leaves id at image_view.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ItemTypeBinding((ConstraintLayout) rootView, imageView, titleTv);
    }
    // Reports the full resource name of the failing id, for example package:id/title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
