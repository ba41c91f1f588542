package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.briravia.zb.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for activity_mx.
 */
public final class ActivityMxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView answerIv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView tiyanIv;

  @NonNull
  public final ViewPager2 viewPage;

  private ActivityMxBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView answerIv, @NonNull ImageView backIv, @NonNull TabLayout tabLayout, @NonNull ImageView tiyanIv, @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.answerIv = answerIv;
    this.backIv = backIv;
    this.tabLayout = tabLayout;
    this.tiyanIv = tiyanIv;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.answer_iv;
      ImageView answerIv = ViewBindings.findChildViewById(rootView, id);
      if (answerIv == null) {
        break missingId;
      }

      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tiyan_iv;
      ImageView tiyanIv = ViewBindings.findChildViewById(rootView, id);
      if (tiyanIv == null) {
        break missingId;
      }

      id = R.id.view_page;
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      return new ActivityMxBinding((ConstraintLayout) rootView, answerIv, backIv, tabLayout, tiyanIv, viewPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
