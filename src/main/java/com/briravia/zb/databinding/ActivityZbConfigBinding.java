/*
 * Holds typed references to the views of the activity_zb_config layout so that callers read fields
 * instead of searching the view tree. Either inflate overload builds the tree and hands its root
 * to bind. bind can also be called directly on a tree inflated elsewhere; it looks up every listed
 * id under that root and passes the results to the private constructor. Construction succeeds only
 * when every view is present, so each public field is non-null for the life of the binding. A
 * missing id instead raises a NullPointerException naming the first absent view.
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
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class ActivityZbConfigBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the passed view to
   * ConstraintLayout only after all lookups succeed, so a complete tree with a root of another
   * type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatSpinner actionBarSpinner;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView dyBindIv;

  @NonNull
  public final TextView dyBindTv;

  /**
   * This is one of two RecyclerViews in this binding: it maps to fubo_recycler_view, while the
   * recyclerView field maps to recycler_view.
   */
  @NonNull
  public final RecyclerView fuboRecyclerView;

  @NonNull
  public final SwitchCompat fuboSc;

  @NonNull
  public final TextView fuboTitleTv;

  @NonNull
  public final ImageView hdConfigIv;

  @NonNull
  public final TextView hdConfigTv;

  @NonNull
  public final View line1View;

  /**
   * Bound to the id line2_view. The line2View1 field below holds the separate id line_2_view, so
   * the two fields refer to different views despite their near-identical names.
   */
  @NonNull
  public final View line2View;

  @NonNull
  public final View line2View1;

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final RadioButton recordRb;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RadioButton shunlianmxRb;

  /**
   * Bound to the id title, which is a different id from the title_tv held by titleTv.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final RadioButton videoRb;

  @NonNull
  public final RadioGroup zbRg;

  @NonNull
  public final SwitchCompat zhuboSc;

  @NonNull
  public final TextView zhuboTitleTv;

  /**
   * Private, so instances come only from bind, which passes each view after checking it is
   * non-null; the constructor just stores the references and does no lookups of its own.
   */
  private ActivityZbConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatSpinner actionBarSpinner, @NonNull ImageView backIv,
      @NonNull ImageView dyBindIv, @NonNull TextView dyBindTv,
      @NonNull RecyclerView fuboRecyclerView, @NonNull SwitchCompat fuboSc,
      @NonNull TextView fuboTitleTv, @NonNull ImageView hdConfigIv, @NonNull TextView hdConfigTv,
      @NonNull View line1View, @NonNull View line2View, @NonNull View line2View1,
      @NonNull View lineView, @NonNull TextView nextTv, @NonNull RadioButton recordRb,
      @NonNull RecyclerView recyclerView, @NonNull RadioButton shunlianmxRb, @NonNull TextView title,
      @NonNull TextView titleTv, @NonNull RadioButton videoRb, @NonNull RadioGroup zbRg,
      @NonNull SwitchCompat zhuboSc, @NonNull TextView zhuboTitleTv) {
    this.rootView = rootView;
    this.actionBarSpinner = actionBarSpinner;
    this.backIv = backIv;
    this.dyBindIv = dyBindIv;
    this.dyBindTv = dyBindTv;
    this.fuboRecyclerView = fuboRecyclerView;
    this.fuboSc = fuboSc;
    this.fuboTitleTv = fuboTitleTv;
    this.hdConfigIv = hdConfigIv;
    this.hdConfigTv = hdConfigTv;
    this.line1View = line1View;
    this.line2View = line2View;
    this.line2View1 = line2View1;
    this.lineView = lineView;
    this.nextTv = nextTv;
    this.recordRb = recordRb;
    this.recyclerView = recyclerView;
    this.shunlianmxRb = shunlianmxRb;
    this.title = title;
    this.titleTv = titleTv;
    this.videoRb = videoRb;
    this.zbRg = zbRg;
    this.zhuboSc = zhuboSc;
    this.zhuboTitleTv = zhuboTitleTv;
  }

  /**
   * Returns the same view that was passed to bind; when inflate was called with no parent, this is
   * the view the caller must place in the hierarchy itself.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout attributes are not turned
   * into parent LayoutParams and the root stays detached until the caller adds it.
   */
  @NonNull
  public static ActivityZbConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZbConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent; a non-null parent is still used to build LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_zb_config, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required id in a fixed order and stops at the first one not found, so when
   * several views are missing only the earliest in this order is reported; for example, if both
   * next_tv and title_tv are absent, the error names next_tv.
   */
  @NonNull
  public static ActivityZbConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup returned null, and the code after the block can name it in the error.
    missingId: {
      id = R.id.action_bar_spinner;
      AppCompatSpinner actionBarSpinner = ViewBindings.findChildViewById(rootView, id);
      if (actionBarSpinner == null) {
        break missingId;
      }

      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.dy_bind_iv;
      ImageView dyBindIv = ViewBindings.findChildViewById(rootView, id);
      if (dyBindIv == null) {
        break missingId;
      }

      id = R.id.dy_bind_tv;
      TextView dyBindTv = ViewBindings.findChildViewById(rootView, id);
      if (dyBindTv == null) {
        break missingId;
      }

      id = R.id.fubo_recycler_view;
      RecyclerView fuboRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fuboRecyclerView == null) {
        break missingId;
      }

      id = R.id.fubo_sc;
      SwitchCompat fuboSc = ViewBindings.findChildViewById(rootView, id);
      if (fuboSc == null) {
        break missingId;
      }

      id = R.id.fubo_title_tv;
      TextView fuboTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (fuboTitleTv == null) {
        break missingId;
      }

      id = R.id.hd_config_iv;
      ImageView hdConfigIv = ViewBindings.findChildViewById(rootView, id);
      if (hdConfigIv == null) {
        break missingId;
      }

      id = R.id.hd_config_tv;
      TextView hdConfigTv = ViewBindings.findChildViewById(rootView, id);
      if (hdConfigTv == null) {
        break missingId;
      }

      id = R.id.line_1_view;
      View line1View = ViewBindings.findChildViewById(rootView, id);
      if (line1View == null) {
        break missingId;
      }

      // line2_view and line_2_view are looked up as distinct ids; a layout that has only one of
      // them fails at the other.
      id = R.id.line2_view;
      View line2View = ViewBindings.findChildViewById(rootView, id);
      if (line2View == null) {
        break missingId;
      }

      id = R.id.line_2_view;
      View line2View1 = ViewBindings.findChildViewById(rootView, id);
      if (line2View1 == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.next_tv;
      TextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.record_rb;
      RadioButton recordRb = ViewBindings.findChildViewById(rootView, id);
      if (recordRb == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shunlianmx_rb;
      RadioButton shunlianmxRb = ViewBindings.findChildViewById(rootView, id);
      if (shunlianmxRb == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.video_rb;
      RadioButton videoRb = ViewBindings.findChildViewById(rootView, id);
      if (videoRb == null) {
        break missingId;
      }

      id = R.id.zb_rg;
      RadioGroup zbRg = ViewBindings.findChildViewById(rootView, id);
      if (zbRg == null) {
        break missingId;
      }

      id = R.id.zhubo_sc;
      SwitchCompat zhuboSc = ViewBindings.findChildViewById(rootView, id);
      if (zhuboSc == null) {
        break missingId;
      }

      id = R.id.zhubo_title_tv;
      TextView zhuboTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (zhuboTitleTv == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned non-null, so every constructor argument
      // satisfies its @NonNull annotation.
      return new ActivityZbConfigBinding((ConstraintLayout) rootView, actionBarSpinner, backIv,
          dyBindIv, dyBindTv, fuboRecyclerView, fuboSc, fuboTitleTv, hdConfigIv, hdConfigTv,
          line1View, line2View, line2View1, lineView, nextTv, recordRb, recyclerView, shunlianmxRb,
          title, titleTv, videoRb, zbRg, zhuboSc, zhuboTitleTv);
    }
    // Reached only through a break. Turns the numeric id into its resource name of the form
    // package:type/entry, for example "com.briravia.zb:id/next_tv".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps bind's @NonNull result contract, and the
    // caller gets one failure that names the absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
