/*
 * Wraps the view tree inflated from R.layout.activity_float, so callers get typed references to
 * its required child views without repeating ID lookups. Control flows one way: either inflate
 * overload ends in bind, bind resolves every child ID in a fixed order, and only when all are
 * found does it call the private constructor, which stores them in final fields. A missing ID
 * stops binding with a NullPointerException naming that resource. The root must be a
 * ConstraintLayout, because bind casts it before constructing. Apart from these view references,
 * an instance holds no state and changes nothing after construction.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

/**
 * Instances can only come from bind, since the constructor is private, so every public field of a
 * returned binding has passed a non-null lookup.
 */
public final class ActivityFloatBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose ConstraintLayout return type lets callers use
   * layout-specific methods without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accumulateOnLineTitleTv;

  @NonNull
  public final TextView accumulateOnLineTv;

  @NonNull
  public final TextView accumulateTitleTv;

  @NonNull
  public final TextView accumulateTv;

  @NonNull
  public final TextView aiCountTitleTv;

  @NonNull
  public final TextView aiCountTv;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final ImageView bgmAudioPlay;

  /**
   * Uses the AppCompat seek bar class; bind assigns whatever view carries this ID to this type.
   */
  @NonNull
  public final AppCompatSeekBar bgmSeekBar;

  @NonNull
  public final TextView bgmSeekBarLeft;

  @NonNull
  public final TextView bgmSeekBarRight;

  @NonNull
  public final TextView bgmSeekBarTitle;

  @NonNull
  public final TextView bgmSeekBarValue;

  @NonNull
  public final TextView chengjiaoTitleTv;

  @NonNull
  public final TextView chengjiaoTv;

  @NonNull
  public final ImageView exchangeIv;

  @NonNull
  public final ImageView expandNewIv;

  @NonNull
  public final TextView fansTitleTv;

  @NonNull
  public final TextView fansTv;

  @NonNull
  public final ImageView floatAudioPlay;

  @NonNull
  public final ImageView fuzhuIv;

  @NonNull
  public final TextView goodChangeTitleTv;

  @NonNull
  public final TextView goodChangeTv;

  @NonNull
  public final TextView goodClickTitleTv;

  @NonNull
  public final TextView goodClickTv;

  /**
   * A ConstraintLayout Group is a helper, not a container: it has no children of its own, and
   * visibility set on it is applied to the views it references by ID in the layout.
   */
  @NonNull
  public final Group groupView;

  @NonNull
  public final TextView guanboTitle;

  @NonNull
  public final ImageView ivScale;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final TextView liveSettingAudioTag;

  @NonNull
  public final ImageView liveSettingLiving;

  @NonNull
  public final TextView liveSettingNameTag;

  @NonNull
  public final TextView liveSettingNameTv;

  @NonNull
  public final ImageView liveSettingTag;

  @NonNull
  public final ImageView miniBg;

  @NonNull
  public final TextView minuteOnLineTitleTv;

  @NonNull
  public final TextView minuteOnLineTv;

  @NonNull
  public final ImageView obsSettingIv;

  @NonNull
  public final TextView onLineTitleTv;

  @NonNull
  public final TextView onLineTv;

  @NonNull
  public final TextView orderTitleTv;

  @NonNull
  public final TextView orderTv;

  @NonNull
  public final ImageView randomIv;

  @NonNull
  public final TextView rateNumTv;

  @NonNull
  public final ImageView refreshIv;

  @NonNull
  public final TextView rmbTv;

  /**
   * Separate from bgmSeekBar; each bar has its own left, right, title and value text fields, bound
   * under their own IDs.
   */
  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TextView seekBarLeft;

  @NonNull
  public final TextView seekBarRight;

  @NonNull
  public final TextView seekBarTitle;

  @NonNull
  public final TextView seekBarValue;

  @NonNull
  public final ImageView timeSpeakIv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView viewDurationTitleTv;

  @NonNull
  public final TextView viewDurationTv;

  /**
   * Declared as a LinearLayout, so code using this field gets LinearLayout methods, not those of
   * any other widget class.
   */
  @NonNull
  public final LinearLayout webView;

  private ActivityFloatBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accumulateOnLineTitleTv, @NonNull TextView accumulateOnLineTv,
      @NonNull TextView accumulateTitleTv, @NonNull TextView accumulateTv,
      @NonNull TextView aiCountTitleTv, @NonNull TextView aiCountTv, @NonNull ImageView bgIv,
      @NonNull ImageView bgmAudioPlay, @NonNull AppCompatSeekBar bgmSeekBar,
      @NonNull TextView bgmSeekBarLeft, @NonNull TextView bgmSeekBarRight,
      @NonNull TextView bgmSeekBarTitle, @NonNull TextView bgmSeekBarValue,
      @NonNull TextView chengjiaoTitleTv, @NonNull TextView chengjiaoTv,
      @NonNull ImageView exchangeIv, @NonNull ImageView expandNewIv, @NonNull TextView fansTitleTv,
      @NonNull TextView fansTv, @NonNull ImageView floatAudioPlay, @NonNull ImageView fuzhuIv,
      @NonNull TextView goodChangeTitleTv, @NonNull TextView goodChangeTv,
      @NonNull TextView goodClickTitleTv, @NonNull TextView goodClickTv, @NonNull Group groupView,
      @NonNull TextView guanboTitle, @NonNull ImageView ivScale, @NonNull View lineView,
      @NonNull TextView liveSettingAudioTag, @NonNull ImageView liveSettingLiving,
      @NonNull TextView liveSettingNameTag, @NonNull TextView liveSettingNameTv,
      @NonNull ImageView liveSettingTag, @NonNull ImageView miniBg,
      @NonNull TextView minuteOnLineTitleTv, @NonNull TextView minuteOnLineTv,
      @NonNull ImageView obsSettingIv, @NonNull TextView onLineTitleTv,
      @NonNull TextView onLineTv, @NonNull TextView orderTitleTv, @NonNull TextView orderTv,
      @NonNull ImageView randomIv, @NonNull TextView rateNumTv, @NonNull ImageView refreshIv,
      @NonNull TextView rmbTv, @NonNull AppCompatSeekBar seekBar, @NonNull TextView seekBarLeft,
      @NonNull TextView seekBarRight, @NonNull TextView seekBarTitle,
      @NonNull TextView seekBarValue, @NonNull ImageView timeSpeakIv, @NonNull TextView timeTv,
      @NonNull TextView viewDurationTitleTv, @NonNull TextView viewDurationTv,
      @NonNull LinearLayout webView) {
    // Each field is assigned exactly once here and is final, so a binding keeps pointing at the
    // same views for its whole life.
    this.rootView = rootView;
    this.accumulateOnLineTitleTv = accumulateOnLineTitleTv;
    this.accumulateOnLineTv = accumulateOnLineTv;
    this.accumulateTitleTv = accumulateTitleTv;
    this.accumulateTv = accumulateTv;
    this.aiCountTitleTv = aiCountTitleTv;
    this.aiCountTv = aiCountTv;
    this.bgIv = bgIv;
    this.bgmAudioPlay = bgmAudioPlay;
    this.bgmSeekBar = bgmSeekBar;
    this.bgmSeekBarLeft = bgmSeekBarLeft;
    this.bgmSeekBarRight = bgmSeekBarRight;
    this.bgmSeekBarTitle = bgmSeekBarTitle;
    this.bgmSeekBarValue = bgmSeekBarValue;
    this.chengjiaoTitleTv = chengjiaoTitleTv;
    this.chengjiaoTv = chengjiaoTv;
    this.exchangeIv = exchangeIv;
    this.expandNewIv = expandNewIv;
    this.fansTitleTv = fansTitleTv;
    this.fansTv = fansTv;
    this.floatAudioPlay = floatAudioPlay;
    this.fuzhuIv = fuzhuIv;
    this.goodChangeTitleTv = goodChangeTitleTv;
    this.goodChangeTv = goodChangeTv;
    this.goodClickTitleTv = goodClickTitleTv;
    this.goodClickTv = goodClickTv;
    this.groupView = groupView;
    this.guanboTitle = guanboTitle;
    this.ivScale = ivScale;
    this.lineView = lineView;
    this.liveSettingAudioTag = liveSettingAudioTag;
    this.liveSettingLiving = liveSettingLiving;
    this.liveSettingNameTag = liveSettingNameTag;
    this.liveSettingNameTv = liveSettingNameTv;
    this.liveSettingTag = liveSettingTag;
    this.miniBg = miniBg;
    this.minuteOnLineTitleTv = minuteOnLineTitleTv;
    this.minuteOnLineTv = minuteOnLineTv;
    this.obsSettingIv = obsSettingIv;
    this.onLineTitleTv = onLineTitleTv;
    this.onLineTv = onLineTv;
    this.orderTitleTv = orderTitleTv;
    this.orderTv = orderTv;
    this.randomIv = randomIv;
    this.rateNumTv = rateNumTv;
    this.refreshIv = refreshIv;
    this.rmbTv = rmbTv;
    this.seekBar = seekBar;
    this.seekBarLeft = seekBarLeft;
    this.seekBarRight = seekBarRight;
    this.seekBarTitle = seekBarTitle;
    this.seekBarValue = seekBarValue;
    this.timeSpeakIv = timeSpeakIv;
    this.timeTv = timeTv;
    this.viewDurationTitleTv = viewDurationTitleTv;
    this.viewDurationTv = viewDurationTv;
    this.webView = webView;
  }

  /**
   * Returns the same root view that bind received, typed as ConstraintLayout because bind casts it
   * before construction.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching. With no parent, LayoutInflater cannot build layout
   * params for the root, so the root's own layout_ attributes are not applied until the caller
   * adds it somewhere.
   */
  @NonNull
  public static ActivityFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the code calls parent.addView on
   * it directly.
   */
  @NonNull
  public static ActivityFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching, so the returned view is the
    // layout's root and not the parent; bind needs that root. The parent is still passed so the
    // inflater can build matching layout params for the root.
    View root = inflater.inflate(R.layout.activity_float, parent, false);
    // Attaching is done here by hand, after inflation, so the view handed to bind is the same in
    // both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    // The attached and detached paths both end here, so a missing child fails with the same
    // exception either way.
    return bind(root);
  }

  /**
   * Binds an already inflated view, for example one inflated elsewhere from the same layout.
   * rootView must be the layout's root, not a child or a parent of it, because lookups start from
   * it and it is cast to ConstraintLayout.
   */
  @NonNull
  public static ActivityFloatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw that follows it; the only
    // other way out is the return at its end.
    missingId: {
      id = R.id.accumulate_on_line_title_tv;
      // Looks up this ID among the views under rootView and returns null when none matches. The
      // assignment casts the result to the declared type, so a view of another class under this ID
      // fails here with ClassCastException, not with the missing-view message.
      TextView accumulateOnLineTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (accumulateOnLineTitleTv == null) {
        // Checks run in field order and stop at the first miss, so only one missing ID is ever
        // reported. For example, if both bg_iv and fans_tv are absent, the message names bg_iv,
        // because it is checked earlier.
        break missingId;
      }

      id = R.id.accumulate_on_line_tv;
      TextView accumulateOnLineTv = ViewBindings.findChildViewById(rootView, id);
      if (accumulateOnLineTv == null) {
        break missingId;
      }

      id = R.id.accumulate_title_tv;
      TextView accumulateTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (accumulateTitleTv == null) {
        break missingId;
      }

      id = R.id.accumulate_tv;
      TextView accumulateTv = ViewBindings.findChildViewById(rootView, id);
      if (accumulateTv == null) {
        break missingId;
      }

      id = R.id.ai_count_title_tv;
      TextView aiCountTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (aiCountTitleTv == null) {
        break missingId;
      }

      id = R.id.ai_count_tv;
      TextView aiCountTv = ViewBindings.findChildViewById(rootView, id);
      if (aiCountTv == null) {
        break missingId;
      }

      // The first ImageView lookup. As with the TextViews, a wrong widget class fails as a cast,
      // not as a missing ID.
      id = R.id.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.bgm_audio_play;
      ImageView bgmAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (bgmAudioPlay == null) {
        break missingId;
      }

      id = R.id.bgm_seek_bar;
      // Needs a view of the AppCompat seek bar class under this ID; a plain framework SeekBar here
      // would fail the cast.
      AppCompatSeekBar bgmSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (bgmSeekBar == null) {
        break missingId;
      }

      id = R.id.bgm_seek_bar_left;
      TextView bgmSeekBarLeft = ViewBindings.findChildViewById(rootView, id);
      if (bgmSeekBarLeft == null) {
        break missingId;
      }

      id = R.id.bgm_seek_bar_right;
      TextView bgmSeekBarRight = ViewBindings.findChildViewById(rootView, id);
      if (bgmSeekBarRight == null) {
        break missingId;
      }

      id = R.id.bgm_seek_bar_title;
      TextView bgmSeekBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (bgmSeekBarTitle == null) {
        break missingId;
      }

      id = R.id.bgm_seek_bar_value;
      TextView bgmSeekBarValue = ViewBindings.findChildViewById(rootView, id);
      if (bgmSeekBarValue == null) {
        break missingId;
      }

      id = R.id.chengjiao_title_tv;
      TextView chengjiaoTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (chengjiaoTitleTv == null) {
        break missingId;
      }

      id = R.id.chengjiao_tv;
      TextView chengjiaoTv = ViewBindings.findChildViewById(rootView, id);
      if (chengjiaoTv == null) {
        break missingId;
      }

      id = R.id.exchange_iv;
      ImageView exchangeIv = ViewBindings.findChildViewById(rootView, id);
      if (exchangeIv == null) {
        break missingId;
      }

      id = R.id.expand_new_iv;
      ImageView expandNewIv = ViewBindings.findChildViewById(rootView, id);
      if (expandNewIv == null) {
        break missingId;
      }

      id = R.id.fans_title_tv;
      TextView fansTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (fansTitleTv == null) {
        break missingId;
      }

      id = R.id.fans_tv;
      TextView fansTv = ViewBindings.findChildViewById(rootView, id);
      if (fansTv == null) {
        break missingId;
      }

      id = R.id.float_audio_play;
      ImageView floatAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (floatAudioPlay == null) {
        break missingId;
      }

      id = R.id.fuzhu_iv;
      ImageView fuzhuIv = ViewBindings.findChildViewById(rootView, id);
      if (fuzhuIv == null) {
        break missingId;
      }

      id = R.id.good_change_title_tv;
      TextView goodChangeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (goodChangeTitleTv == null) {
        break missingId;
      }

      id = R.id.good_change_tv;
      TextView goodChangeTv = ViewBindings.findChildViewById(rootView, id);
      if (goodChangeTv == null) {
        break missingId;
      }

      id = R.id.good_click_title_tv;
      TextView goodClickTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (goodClickTitleTv == null) {
        break missingId;
      }

      id = R.id.good_click_tv;
      TextView goodClickTv = ViewBindings.findChildViewById(rootView, id);
      if (goodClickTv == null) {
        break missingId;
      }

      id = R.id.group_view;
      // The Group lookup works like the others; the Group itself resolves its referenced views on
      // its own terms, and bind does not check them.
      Group groupView = ViewBindings.findChildViewById(rootView, id);
      if (groupView == null) {
        break missingId;
      }

      id = R.id.guanbo_title;
      TextView guanboTitle = ViewBindings.findChildViewById(rootView, id);
      if (guanboTitle == null) {
        break missingId;
      }

      id = R.id.iv_scale;
      ImageView ivScale = ViewBindings.findChildViewById(rootView, id);
      if (ivScale == null) {
        break missingId;
      }

      id = R.id.line_view;
      // Any View subclass with this ID passes, since the declared type is View itself.
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.live_setting_audio_tag;
      TextView liveSettingAudioTag = ViewBindings.findChildViewById(rootView, id);
      if (liveSettingAudioTag == null) {
        break missingId;
      }

      id = R.id.live_setting_living;
      ImageView liveSettingLiving = ViewBindings.findChildViewById(rootView, id);
      if (liveSettingLiving == null) {
        break missingId;
      }

      id = R.id.live_setting_name_tag;
      TextView liveSettingNameTag = ViewBindings.findChildViewById(rootView, id);
      if (liveSettingNameTag == null) {
        break missingId;
      }

      id = R.id.live_setting_name_tv;
      TextView liveSettingNameTv = ViewBindings.findChildViewById(rootView, id);
      if (liveSettingNameTv == null) {
        break missingId;
      }

      id = R.id.live_setting_tag;
      ImageView liveSettingTag = ViewBindings.findChildViewById(rootView, id);
      if (liveSettingTag == null) {
        break missingId;
      }

      id = R.id.mini_bg;
      ImageView miniBg = ViewBindings.findChildViewById(rootView, id);
      if (miniBg == null) {
        break missingId;
      }

      id = R.id.minute_on_line_title_tv;
      TextView minuteOnLineTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (minuteOnLineTitleTv == null) {
        break missingId;
      }

      id = R.id.minute_on_line_tv;
      TextView minuteOnLineTv = ViewBindings.findChildViewById(rootView, id);
      if (minuteOnLineTv == null) {
        break missingId;
      }

      id = R.id.obs_setting_iv;
      ImageView obsSettingIv = ViewBindings.findChildViewById(rootView, id);
      if (obsSettingIv == null) {
        break missingId;
      }

      id = R.id.on_line_title_tv;
      TextView onLineTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (onLineTitleTv == null) {
        break missingId;
      }

      id = R.id.on_line_tv;
      TextView onLineTv = ViewBindings.findChildViewById(rootView, id);
      if (onLineTv == null) {
        break missingId;
      }

      id = R.id.order_title_tv;
      TextView orderTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (orderTitleTv == null) {
        break missingId;
      }

      id = R.id.order_tv;
      TextView orderTv = ViewBindings.findChildViewById(rootView, id);
      if (orderTv == null) {
        break missingId;
      }

      id = R.id.random_iv;
      ImageView randomIv = ViewBindings.findChildViewById(rootView, id);
      if (randomIv == null) {
        break missingId;
      }

      id = R.id.rate_num_tv;
      TextView rateNumTv = ViewBindings.findChildViewById(rootView, id);
      if (rateNumTv == null) {
        break missingId;
      }

      id = R.id.refresh_iv;
      ImageView refreshIv = ViewBindings.findChildViewById(rootView, id);
      if (refreshIv == null) {
        break missingId;
      }

      id = R.id.rmb_tv;
      TextView rmbTv = ViewBindings.findChildViewById(rootView, id);
      if (rmbTv == null) {
        break missingId;
      }

      // The second seek bar, checked independently of bgm_seek_bar; either one missing stops
      // binding.
      id = R.id.seek_bar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seek_bar_left;
      TextView seekBarLeft = ViewBindings.findChildViewById(rootView, id);
      if (seekBarLeft == null) {
        break missingId;
      }

      id = R.id.seek_bar_right;
      TextView seekBarRight = ViewBindings.findChildViewById(rootView, id);
      if (seekBarRight == null) {
        break missingId;
      }

      id = R.id.seek_bar_title;
      TextView seekBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (seekBarTitle == null) {
        break missingId;
      }

      id = R.id.seek_bar_value;
      TextView seekBarValue = ViewBindings.findChildViewById(rootView, id);
      if (seekBarValue == null) {
        break missingId;
      }

      id = R.id.time_speak_iv;
      ImageView timeSpeakIv = ViewBindings.findChildViewById(rootView, id);
      if (timeSpeakIv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.view_duration_title_tv;
      TextView viewDurationTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (viewDurationTitleTv == null) {
        break missingId;
      }

      id = R.id.view_duration_tv;
      TextView viewDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (viewDurationTv == null) {
        break missingId;
      }

      id = R.id.web_view;
      // Needs a LinearLayout or a subclass of it under this ID, because of the declared type.
      LinearLayout webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only after every lookup above has returned non-null. The cast of rootView happens
      // last, so a root that is not a ConstraintLayout fails with ClassCastException even when all
      // children are present.
      return new ActivityFloatBinding((ConstraintLayout) rootView, accumulateOnLineTitleTv,
          accumulateOnLineTv, accumulateTitleTv, accumulateTv, aiCountTitleTv, aiCountTv, bgIv,
          bgmAudioPlay, bgmSeekBar, bgmSeekBarLeft, bgmSeekBarRight, bgmSeekBarTitle,
          bgmSeekBarValue, chengjiaoTitleTv, chengjiaoTv, exchangeIv, expandNewIv, fansTitleTv,
          fansTv, floatAudioPlay, fuzhuIv, goodChangeTitleTv, goodChangeTv, goodClickTitleTv,
          goodClickTv, groupView, guanboTitle, ivScale, lineView, liveSettingAudioTag,
          liveSettingLiving, liveSettingNameTag, liveSettingNameTv, liveSettingTag, miniBg,
          minuteOnLineTitleTv, minuteOnLineTv, obsSettingIv, onLineTitleTv, onLineTv, orderTitleTv,
          orderTv, randomIv, rateNumTv, refreshIv, rmbTv, seekBar, seekBarLeft, seekBarRight,
          seekBarTitle, seekBarValue, timeSpeakIv, timeTv, viewDurationTitleTv, viewDurationTv,
          webView);
    }
    // Turns the numeric ID into its resource name in package:type/entry form, so the message names
    // the layout ID rather than a bare integer. An ID unknown to these Resources would make this
    // call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException; the name appended comes from the last ID
    // assigned before the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
