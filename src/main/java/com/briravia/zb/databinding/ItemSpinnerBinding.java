/*
 * Wraps one inflated item_spinner layout, whose ConstraintLayout root holds a single text view.
 * inflate reads the layout and passes the root to bind, which requires item_tv to be present.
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

public final class ItemSpinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemTv;

  private ItemSpinnerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemTv) {
    this.rootView = rootView;
    this.itemTv = itemTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root itself when attachToParent is true; a null
   * parent on that path throws NullPointerException.
   */
  @NonNull
  public static ItemSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only one child is needed, so the missing case throws directly instead of breaking out of a
   * labelled block.
   */
  @NonNull
  public static ItemSpinnerBinding bind(@NonNull View rootView) {
    int id = R.id.item_tv;
    TextView itemTv = ViewBindings.findChildViewById(rootView, id);
    if (itemTv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only when item_tv exists; a root that is not a ConstraintLayout throws
    // ClassCastException at this cast.
    return new ItemSpinnerBinding((ConstraintLayout) rootView, itemTv);
  }
}
