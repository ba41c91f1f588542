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

/**
 * Binding for fragment_hs.
 */
public final class FragmentHsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addTv;

  @NonNull
  public final TextView enhanceTv;

  @NonNull
  public final RecyclerView hsRecycleView;

  private FragmentHsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addTv, @NonNull TextView enhanceTv, @NonNull RecyclerView hsRecycleView) {
    this.rootView = rootView;
    this.addTv = addTv;
    this.enhanceTv = enhanceTv;
    this.hsRecycleView = hsRecycleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_tv;
      TextView addTv = ViewBindings.findChildViewById(rootView, id);
      if (addTv == null) {
        break missingId;
      }

      id = R.id.enhance_tv;
      TextView enhanceTv = ViewBindings.findChildViewById(rootView, id);
      if (enhanceTv == null) {
        break missingId;
      }

      id = R.id.hs_recycle_view;
      RecyclerView hsRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (hsRecycleView == null) {
        break missingId;
      }

      return new FragmentHsBinding((ConstraintLayout) rootView, addTv, enhanceTv, hsRecycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
