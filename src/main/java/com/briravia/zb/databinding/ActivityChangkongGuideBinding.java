/*
 * Gives typed access to the five required views of the activity_changkong_guide layout, whose root
 * must be a ConstraintLayout. The inflate methods build the tree and pass it to bind, which looks
 * up each child and builds the binding only when all of them are present. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.briravia.zb.R;

public final class ActivityChangkongGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final ViewPager2 viewPage;

  private ActivityChangkongGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIv, @NonNull TabLayout tabLayout, @NonNull TextView titleTv,
      @NonNull Toolbar toolBar, @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.tabLayout = tabLayout;
    this.titleTv = titleTv;
    this.toolBar = toolBar;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangkongGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangkongGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root itself; parent, if given,
    // only supplies layout params until addView below attaches the root.
    View root = inflater.inflate(R.layout.activity_changkong_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // With attachToParent true, parent must not be null, since addView above is called on it.
    return bind(root);
  }

  @NonNull
  public static ActivityChangkongGuideBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing id is reported.
    int id;
    // id sits outside the labeled block so that after a break it still holds the id whose lookup
    // failed; lookups run in alphabetical order, so the first absent one is the one reported.
    missingId: {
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

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.view_page;
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here even though all the children were found.
      return new ActivityChangkongGuideBinding((ConstraintLayout) rootView, backIv, tabLayout,
          titleTv, toolBar, viewPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
