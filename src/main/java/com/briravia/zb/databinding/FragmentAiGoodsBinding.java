/*
 * Binds the fragment_ai_goods layout. inflate builds the view tree, and bind resolves a TextView
 * and a RecyclerView by ID, storing them with the ConstraintLayout root in the private
 * constructor. A missing child makes bind throw rather than return a binding.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class FragmentAiGoodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addTv;

  @NonNull
  public final RecyclerView aiRecycleView;

  private FragmentAiGoodsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addTv,
      @NonNull RecyclerView aiRecycleView) {
    this.rootView = rootView;
    this.addTv = addTv;
    this.aiRecycleView = aiRecycleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root, which bind needs. When
    // attachToParent is true, the root is added to parent by hand, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_ai_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiGoodsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    missingId: {
      id = R.id.add_tv;
      TextView addTv = ViewBindings.findChildViewById(rootView, id);
      if (addTv == null) {
        break missingId;
      }

      id = R.id.ai_recycle_view;
      RecyclerView aiRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (aiRecycleView == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The root must be a ConstraintLayout or the cast
      // throws.
      return new FragmentAiGoodsBinding((ConstraintLayout) rootView, addTv, aiRecycleView);
    }
    // For example, if add_tv is absent, id still holds R.id.add_tv and ai_recycle_view is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
