/*
 * Gives typed access to twenty-five required child views of the activity_zb layout, including a
 * TabLayout and a ViewPager2 alongside text and image views. inflate loads the layout and
 * delegates to bind. bind finds each child by id under the root, in alphabetical id order, and
 * constructs the binding only when none is missing. The first missing id stops the search and is
 * reported in a NullPointerException, so no partially filled binding is ever returned. All fields
 * are final and assigned once in the private constructor.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.briravia.zb.R;

public final class ActivityZbBinding implements ViewBinding {
  /**
   * The layout's top-level view. It is cast to ConstraintLayout only after every child lookup has
   * succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aiReplyTv;

  @NonNull
  public final TextView aiReplyValueTv;

  @NonNull
  public final TextView avTimeTv;

  @NonNull
  public final TextView avTimeValueTv;

  @NonNull
  public final TextView commentTv;

  @NonNull
  public final TextView commentValueTv;

  @NonNull
  public final ImageView currentFoodBg;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView floatIv;

  @NonNull
  public final TextView foodsCodeTv;

  @NonNull
  public final TextView foodsNameTv;

  @NonNull
  public final TextView foodsTitleTv;

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView newFansTv;

  @NonNull
  public final TextView newFansValueTv;

  @NonNull
  public final TextView onlineCountTv;

  @NonNull
  public final TextView onlineTv;

  /**
   * This class only holds references to tabLayout and viewPage. Nothing here connects tabs to
   * pages.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPage;

  @NonNull
  public final TextView zbNameTv;

  @NonNull
  public final ImageView zbOnlineIv;

  @NonNull
  public final ImageView zbPauseIv;

  @NonNull
  public final ImageView zbSelectIv;

  @NonNull
  public final ImageView zbStopIv;

  /**
   * Typed as ImageView even though its name ends in View. The generic lookup result is cast to
   * ImageView at assignment, so a different widget class at zb_title_view would throw
   * ClassCastException inside bind.
   */
  @NonNull
  public final ImageView zbTitleView;

  /**
   * Private, so an instance exists only after bind has checked that all twenty-five views are
   * non-null.
   */
  private ActivityZbBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aiReplyTv,
      @NonNull TextView aiReplyValueTv, @NonNull TextView avTimeTv,
      @NonNull TextView avTimeValueTv, @NonNull TextView commentTv,
      @NonNull TextView commentValueTv, @NonNull ImageView currentFoodBg,
      @NonNull View dividerView, @NonNull ImageView floatIv, @NonNull TextView foodsCodeTv,
      @NonNull TextView foodsNameTv, @NonNull TextView foodsTitleTv, @NonNull View lineView,
      @NonNull TextView newFansTv, @NonNull TextView newFansValueTv,
      @NonNull TextView onlineCountTv, @NonNull TextView onlineTv, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPage, @NonNull TextView zbNameTv, @NonNull ImageView zbOnlineIv,
      @NonNull ImageView zbPauseIv, @NonNull ImageView zbSelectIv, @NonNull ImageView zbStopIv,
      @NonNull ImageView zbTitleView) {
    this.rootView = rootView;
    this.aiReplyTv = aiReplyTv;
    this.aiReplyValueTv = aiReplyValueTv;
    this.avTimeTv = avTimeTv;
    this.avTimeValueTv = avTimeValueTv;
    this.commentTv = commentTv;
    this.commentValueTv = commentValueTv;
    this.currentFoodBg = currentFoodBg;
    this.dividerView = dividerView;
    this.floatIv = floatIv;
    this.foodsCodeTv = foodsCodeTv;
    this.foodsNameTv = foodsNameTv;
    this.foodsTitleTv = foodsTitleTv;
    this.lineView = lineView;
    this.newFansTv = newFansTv;
    this.newFansValueTv = newFansValueTv;
    this.onlineCountTv = onlineCountTv;
    this.onlineTv = onlineTv;
    this.tabLayout = tabLayout;
    this.viewPage = viewPage;
    this.zbNameTv = zbNameTv;
    this.zbOnlineIv = zbOnlineIv;
    this.zbPauseIv = zbPauseIv;
    this.zbSelectIv = zbSelectIv;
    this.zbStopIv = zbStopIv;
    this.zbTitleView = zbTitleView;
  }

  /**
   * Returns the exact root passed to bind, under which every field below it was found.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root's XML layout params are not
   * resolved against a container.
   */
  @NonNull
  public static ActivityZbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is handled here, not by the inflater, so parent only supplies layout params
   * during inflation. When attachToParent is true, parent must be non-null because addView is then
   * called on it.
   */
  @NonNull
  public static ActivityZbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_zb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root inflated from activity_zb. ViewBindings.findChildViewById searches only the
   * root's descendants, so the root never matches one of these ids.
   */
  @NonNull
  public static ActivityZbBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id kept for the error message.
    int id;
    // Every lookup breaks to the same throw below, and the sequence fixes which id is reported. If
    // both comment_tv and zb_pause_iv were absent, comment_tv is named because it comes earlier.
    missingId: {
      id = R.id.ai_reply_tv;
      TextView aiReplyTv = ViewBindings.findChildViewById(rootView, id);
      if (aiReplyTv == null) {
        break missingId;
      }

      id = R.id.ai_reply_value_tv;
      TextView aiReplyValueTv = ViewBindings.findChildViewById(rootView, id);
      if (aiReplyValueTv == null) {
        break missingId;
      }

      id = R.id.av_time_tv;
      TextView avTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (avTimeTv == null) {
        break missingId;
      }

      id = R.id.av_time_value_tv;
      TextView avTimeValueTv = ViewBindings.findChildViewById(rootView, id);
      if (avTimeValueTv == null) {
        break missingId;
      }

      id = R.id.comment_tv;
      TextView commentTv = ViewBindings.findChildViewById(rootView, id);
      if (commentTv == null) {
        break missingId;
      }

      id = R.id.comment_value_tv;
      TextView commentValueTv = ViewBindings.findChildViewById(rootView, id);
      if (commentValueTv == null) {
        break missingId;
      }

      id = R.id.current_food_bg;
      ImageView currentFoodBg = ViewBindings.findChildViewById(rootView, id);
      if (currentFoodBg == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.float_iv;
      ImageView floatIv = ViewBindings.findChildViewById(rootView, id);
      if (floatIv == null) {
        break missingId;
      }

      id = R.id.foods_code_tv;
      TextView foodsCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (foodsCodeTv == null) {
        break missingId;
      }

      id = R.id.foods_name_tv;
      TextView foodsNameTv = ViewBindings.findChildViewById(rootView, id);
      if (foodsNameTv == null) {
        break missingId;
      }

      id = R.id.foods_title_tv;
      TextView foodsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (foodsTitleTv == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.new_fans_tv;
      TextView newFansTv = ViewBindings.findChildViewById(rootView, id);
      if (newFansTv == null) {
        break missingId;
      }

      id = R.id.new_fans_value_tv;
      TextView newFansValueTv = ViewBindings.findChildViewById(rootView, id);
      if (newFansValueTv == null) {
        break missingId;
      }

      id = R.id.online_count_tv;
      TextView onlineCountTv = ViewBindings.findChildViewById(rootView, id);
      if (onlineCountTv == null) {
        break missingId;
      }

      id = R.id.online_tv;
      TextView onlineTv = ViewBindings.findChildViewById(rootView, id);
      if (onlineTv == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_page;
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      id = R.id.zb_name_tv;
      TextView zbNameTv = ViewBindings.findChildViewById(rootView, id);
      if (zbNameTv == null) {
        break missingId;
      }

      id = R.id.zb_online_iv;
      ImageView zbOnlineIv = ViewBindings.findChildViewById(rootView, id);
      if (zbOnlineIv == null) {
        break missingId;
      }

      id = R.id.zb_pause_iv;
      ImageView zbPauseIv = ViewBindings.findChildViewById(rootView, id);
      if (zbPauseIv == null) {
        break missingId;
      }

      id = R.id.zb_select_iv;
      ImageView zbSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (zbSelectIv == null) {
        break missingId;
      }

      id = R.id.zb_stop_iv;
      ImageView zbStopIv = ViewBindings.findChildViewById(rootView, id);
      if (zbStopIv == null) {
        break missingId;
      }

      id = R.id.zb_title_view;
      ImageView zbTitleView = ViewBindings.findChildViewById(rootView, id);
      if (zbTitleView == null) {
        break missingId;
      }

      // Reached only if all twenty-five lookups returned non-null views. The root cast is the
      // final check.
      return new ActivityZbBinding((ConstraintLayout) rootView, aiReplyTv, aiReplyValueTv, avTimeTv,
          avTimeValueTv, commentTv, commentValueTv, currentFoodBg, dividerView, floatIv,
          foodsCodeTv, foodsNameTv, foodsTitleTv, lineView, newFansTv, newFansValueTv, onlineCountTv,
          onlineTv, tabLayout, viewPage, zbNameTv, zbOnlineIv, zbPauseIv, zbSelectIv, zbStopIv,
          zbTitleView);
    }
    // id still holds the last id tried, which is the missing one. If the layout lacks zb_stop_iv,
    // the twenty-three earlier lookups succeed and the message ends with package:id/zb_stop_iv.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing at bind time with the resource name pins a layout mismatch to the missing id,
    // instead of leaving a null field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
