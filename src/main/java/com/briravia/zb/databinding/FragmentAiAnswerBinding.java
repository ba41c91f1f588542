/*
 * Binds the fragment_ai_answer layout. inflate builds the view tree, and bind resolves two text
 * views and a RecyclerView by ID, storing them in public final fields alongside the
 * ConstraintLayout root. A missing child makes bind throw, so a returned binding always holds all
 * three.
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

public final class FragmentAiAnswerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addTv;

  /**
   * Only the view reference is held. No adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView aiRecycleView;

  @NonNull
  public final TextView enhanceTv;

  private FragmentAiAnswerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addTv,
      @NonNull RecyclerView aiRecycleView, @NonNull TextView enhanceTv) {
    this.rootView = rootView;
    this.addTv = addTv;
    this.aiRecycleView = aiRecycleView;
    this.enhanceTv = enhanceTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root and not parent. If
    // attachToParent is true, the root is attached by addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ai_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiAnswerBinding bind(@NonNull View rootView) {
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

      id = R.id.enhance_tv;
      TextView enhanceTv = ViewBindings.findChildViewById(rootView, id);
      if (enhanceTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentAiAnswerBinding((ConstraintLayout) rootView, addTv, aiRecycleView,
          enhanceTv);
    }
    // For example, if only enhance_tv is absent, both earlier lookups succeed and the message
    // names enhance_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
