/*
 * Holds typed references to the views of the activity_video_select layout so callers reach them
 * without repeated id lookups. Either inflate overload loads the layout and hands the new root to
 * bind, or a caller passes an existing root straight to bind. bind looks up twenty-one required
 * children by id, in alphabetical id order, and constructs the binding only when every one is
 * found. Otherwise it throws, naming the first id that was absent. Every field is final and set
 * once by the private constructor, so an instance never changes after bind returns it.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class ActivityVideoSelectBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts the passed root to ConstraintLayout only after all
   * lookups succeed, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final View bgView;

  @NonNull
  public final TextView clearTv;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final TextView pathTv;

  @NonNull
  public final TextView percentTv;

  @NonNull
  public final TextView playListTv;

  @NonNull
  public final RadioGroup playRg;

  @NonNull
  public final TextView playTitle;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  /**
   * A ConstraintLayout Group is a helper that applies visibility to the views it references rather
   * than a container, yet bind still requires it like any other child.
   */
  @NonNull
  public final Group progressGroup;

  @NonNull
  public final TextView progressTitle;

  @NonNull
  public final RadioButton randomRb;

  @NonNull
  public final TextView selectTaobaoTv;

  @NonNull
  public final TextView selectTitle;

  @NonNull
  public final TextView selectTv;

  @NonNull
  public final RadioButton sortRb;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final RecyclerView videoList;

  @NonNull
  public final SwitchCompat volumeSw;

  @NonNull
  public final SwitchCompat zbEnableSw;

  /**
   * Private, so instances come only from bind, which has already rejected every null reference
   * before calling this.
   */
  private ActivityVideoSelectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull View bgView, @NonNull TextView clearTv, @NonNull TextView countTv,
      @NonNull TextView pathTv, @NonNull TextView percentTv, @NonNull TextView playListTv,
      @NonNull RadioGroup playRg, @NonNull TextView playTitle,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull Group progressGroup,
      @NonNull TextView progressTitle, @NonNull RadioButton randomRb,
      @NonNull TextView selectTaobaoTv, @NonNull TextView selectTitle, @NonNull TextView selectTv,
      @NonNull RadioButton sortRb, @NonNull TextView titleTv, @NonNull RecyclerView videoList,
      @NonNull SwitchCompat volumeSw, @NonNull SwitchCompat zbEnableSw) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.bgView = bgView;
    this.clearTv = clearTv;
    this.countTv = countTv;
    this.pathTv = pathTv;
    this.percentTv = percentTv;
    this.playListTv = playListTv;
    this.playRg = playRg;
    this.playTitle = playTitle;
    this.progressBar = progressBar;
    this.progressGroup = progressGroup;
    this.progressTitle = progressTitle;
    this.randomRb = randomRb;
    this.selectTaobaoTv = selectTaobaoTv;
    this.selectTitle = selectTitle;
    this.selectTv = selectTv;
    this.sortRb = sortRb;
    this.titleTv = titleTv;
    this.videoList = videoList;
    this.volumeSw = volumeSw;
    this.zbEnableSw = zbEnableSw;
  }

  /**
   * Returns the same root object bind received, which is also the ancestor every field was found
   * under.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static ActivityVideoSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent serves only to build the root's layout
   * params, and attaching is done explicitly below. When attachToParent is true, parent must be
   * non-null because addView is called on it.
   */
  @NonNull
  public static ActivityVideoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches below this root, so attaching it first does not change which children are
    // found.
    return bind(root);
  }

  /**
   * Accepts any root inflated from activity_video_select, not only one produced by inflate. Each
   * id is searched for among the root's descendants with ViewBindings.findChildViewById, so the
   * root itself never matches.
   */
  @NonNull
  public static ActivityVideoSelectBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id kept for the error message.
    int id;
    // The labelled block lets every failed lookup skip the constructor and reach the single throw
    // at the end. Order decides the report: if both path_tv and video_list were absent, path_tv is
    // named because it is checked first.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.clear_tv;
      TextView clearTv = ViewBindings.findChildViewById(rootView, id);
      if (clearTv == null) {
        break missingId;
      }

      id = R.id.count_tv;
      TextView countTv = ViewBindings.findChildViewById(rootView, id);
      if (countTv == null) {
        break missingId;
      }

      id = R.id.path_tv;
      TextView pathTv = ViewBindings.findChildViewById(rootView, id);
      if (pathTv == null) {
        break missingId;
      }

      id = R.id.percent_tv;
      TextView percentTv = ViewBindings.findChildViewById(rootView, id);
      if (percentTv == null) {
        break missingId;
      }

      id = R.id.play_list_tv;
      TextView playListTv = ViewBindings.findChildViewById(rootView, id);
      if (playListTv == null) {
        break missingId;
      }

      id = R.id.play_rg;
      RadioGroup playRg = ViewBindings.findChildViewById(rootView, id);
      if (playRg == null) {
        break missingId;
      }

      id = R.id.play_title;
      TextView playTitle = ViewBindings.findChildViewById(rootView, id);
      if (playTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_group;
      Group progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.progress_title;
      TextView progressTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressTitle == null) {
        break missingId;
      }

      id = R.id.random_rb;
      RadioButton randomRb = ViewBindings.findChildViewById(rootView, id);
      if (randomRb == null) {
        break missingId;
      }

      id = R.id.select_taobao_tv;
      TextView selectTaobaoTv = ViewBindings.findChildViewById(rootView, id);
      if (selectTaobaoTv == null) {
        break missingId;
      }

      id = R.id.select_title;
      TextView selectTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectTitle == null) {
        break missingId;
      }

      id = R.id.select_tv;
      TextView selectTv = ViewBindings.findChildViewById(rootView, id);
      if (selectTv == null) {
        break missingId;
      }

      id = R.id.sort_rb;
      RadioButton sortRb = ViewBindings.findChildViewById(rootView, id);
      if (sortRb == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.video_list;
      RecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      id = R.id.volume_sw;
      SwitchCompat volumeSw = ViewBindings.findChildViewById(rootView, id);
      if (volumeSw == null) {
        break missingId;
      }

      id = R.id.zb_enable_sw;
      SwitchCompat zbEnableSw = ViewBindings.findChildViewById(rootView, id);
      if (zbEnableSw == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null views. The ConstraintLayout
      // cast is the last check before construction.
      return new ActivityVideoSelectBinding((ConstraintLayout) rootView, backIv, bgView, clearTv,
          countTv, pathTv, percentTv, playListTv, playRg, playTitle, progressBar, progressGroup,
          progressTitle, randomRb, selectTaobaoTv, selectTitle, selectTv, sortRb, titleTv, videoList,
          volumeSw, zbEnableSw);
    }
    // getResourceName gives the qualified name in the form package:id/entry. For example, if
    // back_iv is the first missing child, the message ends with package:id/back_iv.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with the id in the message surfaces a layout mismatch at bind time, not as a
    // later null dereference in whatever code reads the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
