/*
 * Wraps the item_choose_spinner layout, whose only bound child is the TextView item_tv under a
 * ConstraintLayout root; inflate builds the tree and bind resolves that child.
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

public final class ItemChooseSpinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemTv;

  private ItemChooseSpinnerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemTv) {
    this.rootView = rootView;
    this.itemTv = itemTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_choose_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseSpinnerBinding bind(@NonNull View rootView) {
    // With a single required view no labelled block is needed: the lookup either succeeds or fails
    // once, and a failure throws at once with the resource name of item_tv.
    int id = R.id.item_tv;
    TextView itemTv = ViewBindings.findChildViewById(rootView, id);
    if (itemTv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the passed view to be the layout's ConstraintLayout root, not item_tv or
    // another child.
    return new ItemChooseSpinnerBinding((ConstraintLayout) rootView, itemTv);
  }
}
