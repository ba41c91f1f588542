/*
 * Holds typed references to the views of the activity_camera layout so callers can use them
 * without repeated lookups. Callers reach it through one of the inflate methods, which build the
 * view tree and hand it to bind, or they call bind directly on a tree that is already inflated.
 * bind resolves every required child id and calls the private constructor only when all are found,
 * so a returned binding never has a null field. A missing view ends binding with a
 * NullPointerException that names the first absent id, and a root that is not a ConstraintLayout
 * fails the cast in bind.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;
import com.briravia.zb.open.LmGLSurfaceView;

/**
 * Instances cannot change: every field is final and set once by the constructor, so a binding
 * stays tied to the one view tree it was built from, and a freshly inflated layout needs a new
 * binding.
 */
public final class ActivityCameraBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; it is the same object stored in main,
   * because bind casts the root for main rather than looking up a child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field except main is filled by bind from the id spelled as the snake_case form of
   * its name, for example actionRadioGroup from action_radio_group and clock1Iv from clock_1_iv.
   */
  @NonNull
  public final RadioGroup actionRadioGroup;

  /**
   * Typed only as View, so bind accepts any widget class under action_view, and callers must cast
   * it themselves to use widget-specific methods.
   */
  @NonNull
  public final View actionView;

  @NonNull
  public final TextView addTv;

  /**
   * bind only finds this RecyclerView and the others typed the same way; no adapter or layout
   * manager is set here, so callers must supply both before any items show.
   */
  @NonNull
  public final RecyclerView beijinImgList;

  @NonNull
  public final ImageView beijinIv;

  @NonNull
  public final RadioGroup beijinRadioGroup;

  @NonNull
  public final RadioButton beijingImgRb;

  @NonNull
  public final RadioButton beijingVideoRb;

  @NonNull
  public final ImageView cameraBackIv;

  @NonNull
  public final ImageView cameraFrontIv;

  @NonNull
  public final TextView cameraFutureTv;

  /**
   * A ConstraintLayout Group, which applies visibility and elevation changes to the views it
   * references instead of holding them as children; cameraGroup, clockGroup and wordGroup work the
   * same way.
   */
  @NonNull
  public final Group cameraGroup;

  @NonNull
  public final ImageView cameraIv;

  @NonNull
  public final RadioGroup cameraRg;

  @NonNull
  public final RadioGroup cameraSizeRg;

  @NonNull
  public final TextView cameraSizeTv;

  @NonNull
  public final TextView cameraTitleTv;

  @NonNull
  public final ImageView clearIv;

  @NonNull
  public final ImageView clock1Iv;

  @NonNull
  public final ImageView clock2Iv;

  @NonNull
  public final ImageView clock3Iv;

  @NonNull
  public final Group clockGroup;

  @NonNull
  public final ImageView clockIv;

  @NonNull
  public final RadioButton clockRb;

  @NonNull
  public final EditText contentEt;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final TextView font1;

  @NonNull
  public final TextView font2;

  @NonNull
  public final TextView font3;

  @NonNull
  public final TextView fontStyleTitle;

  @NonNull
  public final TextView fontTitle;

  /**
   * Declared with the app's own view class, so the view under gl_view must be an LmGLSurfaceView
   * or the assignment in bind fails.
   */
  @NonNull
  public final LmGLSurfaceView glView;

  @NonNull
  public final RecyclerView imageRv;

  @NonNull
  public final RadioButton imgRb;

  @NonNull
  public final RadioButton koutuRb;

  @NonNull
  public final RecyclerView levelRv;

  @NonNull
  public final TextView levelTv;

  @NonNull
  public final ImageView lvmuIv;

  @NonNull
  public final RadioButton lvmuRb;

  /**
   * Not a child lookup: bind stores the root here, so main and getRoot() return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView qianjinIv;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final RadioButton shijingRb;

  @NonNull
  public final TextView style1;

  @NonNull
  public final TextView style2;

  @NonNull
  public final TextView style3;

  @NonNull
  public final TextView style4;

  @NonNull
  public final TextView style5;

  @NonNull
  public final TextView style6;

  @NonNull
  public final RecyclerView videoList;

  @NonNull
  public final Group wordGroup;

  @NonNull
  public final RadioButton wordRb;

  /**
   * Private so that bind is the only way to build a binding; it relies on bind having already
   * null-checked every argument, and its parameter order must match the argument order of the call
   * at the end of bind.
   */
  private ActivityCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup actionRadioGroup, @NonNull View actionView, @NonNull TextView addTv,
      @NonNull RecyclerView beijinImgList, @NonNull ImageView beijinIv,
      @NonNull RadioGroup beijinRadioGroup, @NonNull RadioButton beijingImgRb,
      @NonNull RadioButton beijingVideoRb, @NonNull ImageView cameraBackIv,
      @NonNull ImageView cameraFrontIv, @NonNull TextView cameraFutureTv,
      @NonNull Group cameraGroup, @NonNull ImageView cameraIv, @NonNull RadioGroup cameraRg,
      @NonNull RadioGroup cameraSizeRg, @NonNull TextView cameraSizeTv,
      @NonNull TextView cameraTitleTv, @NonNull ImageView clearIv, @NonNull ImageView clock1Iv,
      @NonNull ImageView clock2Iv, @NonNull ImageView clock3Iv, @NonNull Group clockGroup,
      @NonNull ImageView clockIv, @NonNull RadioButton clockRb, @NonNull EditText contentEt,
      @NonNull TextView contentTitle, @NonNull TextView font1, @NonNull TextView font2,
      @NonNull TextView font3, @NonNull TextView fontStyleTitle, @NonNull TextView fontTitle,
      @NonNull LmGLSurfaceView glView, @NonNull RecyclerView imageRv, @NonNull RadioButton imgRb,
      @NonNull RadioButton koutuRb, @NonNull RecyclerView levelRv, @NonNull TextView levelTv,
      @NonNull ImageView lvmuIv, @NonNull RadioButton lvmuRb, @NonNull ConstraintLayout main,
      @NonNull ImageView qianjinIv, @NonNull TextView saveTv, @NonNull RadioButton shijingRb,
      @NonNull TextView style1, @NonNull TextView style2, @NonNull TextView style3,
      @NonNull TextView style4, @NonNull TextView style5, @NonNull TextView style6,
      @NonNull RecyclerView videoList, @NonNull Group wordGroup, @NonNull RadioButton wordRb) {
    this.rootView = rootView;
    this.actionRadioGroup = actionRadioGroup;
    this.actionView = actionView;
    this.addTv = addTv;
    this.beijinImgList = beijinImgList;
    this.beijinIv = beijinIv;
    this.beijinRadioGroup = beijinRadioGroup;
    this.beijingImgRb = beijingImgRb;
    this.beijingVideoRb = beijingVideoRb;
    this.cameraBackIv = cameraBackIv;
    this.cameraFrontIv = cameraFrontIv;
    this.cameraFutureTv = cameraFutureTv;
    this.cameraGroup = cameraGroup;
    this.cameraIv = cameraIv;
    this.cameraRg = cameraRg;
    this.cameraSizeRg = cameraSizeRg;
    this.cameraSizeTv = cameraSizeTv;
    this.cameraTitleTv = cameraTitleTv;
    this.clearIv = clearIv;
    this.clock1Iv = clock1Iv;
    this.clock2Iv = clock2Iv;
    this.clock3Iv = clock3Iv;
    this.clockGroup = clockGroup;
    this.clockIv = clockIv;
    this.clockRb = clockRb;
    this.contentEt = contentEt;
    this.contentTitle = contentTitle;
    this.font1 = font1;
    this.font2 = font2;
    this.font3 = font3;
    this.fontStyleTitle = fontStyleTitle;
    this.fontTitle = fontTitle;
    this.glView = glView;
    this.imageRv = imageRv;
    this.imgRb = imgRb;
    this.koutuRb = koutuRb;
    this.levelRv = levelRv;
    this.levelTv = levelTv;
    this.lvmuIv = lvmuIv;
    this.lvmuRb = lvmuRb;
    this.main = main;
    this.qianjinIv = qianjinIv;
    this.saveTv = saveTv;
    this.shijingRb = shijingRb;
    this.style1 = style1;
    this.style2 = style2;
    this.style3 = style3;
    this.style4 = style4;
    this.style5 = style5;
    this.style6 = style6;
    this.videoList = videoList;
    this.wordGroup = wordGroup;
    this.wordRb = wordRb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent: with parent null and attachToParent false, the root gets no layout
   * params from a parent and is not added anywhere.
   */
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root and uses parent,
    // if given, only to create that root's layout params; adding it by hand below keeps root
    // pointing at the view that bind expects.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    // parent may be null only when attachToParent is false; with true, addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, as long as its root is a ConstraintLayout that holds
   * every required id.
   */
  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing id is reported.
    int id;
    // The labeled block sends every failed lookup to the same error path with a single break, and
    // id is declared outside it so the id of the last attempted lookup survives the jump.
    missingId: {
      // findChildViewById returns null when the id is absent, which the check below turns into a
      // break; its result is assigned to the declared type without a check, so a view of the wrong
      // class throws ClassCastException here instead of reaching the missing-view message.
      id = R.id.action_radio_group;
      RadioGroup actionRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionRadioGroup == null) {
        break missingId;
      }

      id = R.id.action_view;
      View actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.add_tv;
      TextView addTv = ViewBindings.findChildViewById(rootView, id);
      if (addTv == null) {
        break missingId;
      }

      id = R.id.beijin_img_list;
      RecyclerView beijinImgList = ViewBindings.findChildViewById(rootView, id);
      if (beijinImgList == null) {
        break missingId;
      }

      id = R.id.beijin_iv;
      ImageView beijinIv = ViewBindings.findChildViewById(rootView, id);
      if (beijinIv == null) {
        break missingId;
      }

      id = R.id.beijin_radio_group;
      RadioGroup beijinRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (beijinRadioGroup == null) {
        break missingId;
      }

      id = R.id.beijing_img_rb;
      RadioButton beijingImgRb = ViewBindings.findChildViewById(rootView, id);
      if (beijingImgRb == null) {
        break missingId;
      }

      id = R.id.beijing_video_rb;
      RadioButton beijingVideoRb = ViewBindings.findChildViewById(rootView, id);
      if (beijingVideoRb == null) {
        break missingId;
      }

      id = R.id.camera_back_iv;
      ImageView cameraBackIv = ViewBindings.findChildViewById(rootView, id);
      if (cameraBackIv == null) {
        break missingId;
      }

      id = R.id.camera_front_iv;
      ImageView cameraFrontIv = ViewBindings.findChildViewById(rootView, id);
      if (cameraFrontIv == null) {
        break missingId;
      }

      id = R.id.camera_future_tv;
      TextView cameraFutureTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraFutureTv == null) {
        break missingId;
      }

      id = R.id.camera_group;
      Group cameraGroup = ViewBindings.findChildViewById(rootView, id);
      if (cameraGroup == null) {
        break missingId;
      }

      id = R.id.camera_iv;
      ImageView cameraIv = ViewBindings.findChildViewById(rootView, id);
      if (cameraIv == null) {
        break missingId;
      }

      id = R.id.camera_rg;
      RadioGroup cameraRg = ViewBindings.findChildViewById(rootView, id);
      if (cameraRg == null) {
        break missingId;
      }

      id = R.id.camera_size_rg;
      RadioGroup cameraSizeRg = ViewBindings.findChildViewById(rootView, id);
      if (cameraSizeRg == null) {
        break missingId;
      }

      id = R.id.camera_size_tv;
      TextView cameraSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraSizeTv == null) {
        break missingId;
      }

      id = R.id.camera_title_tv;
      TextView cameraTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraTitleTv == null) {
        break missingId;
      }

      id = R.id.clear_iv;
      ImageView clearIv = ViewBindings.findChildViewById(rootView, id);
      if (clearIv == null) {
        break missingId;
      }

      id = R.id.clock_1_iv;
      ImageView clock1Iv = ViewBindings.findChildViewById(rootView, id);
      if (clock1Iv == null) {
        break missingId;
      }

      id = R.id.clock_2_iv;
      ImageView clock2Iv = ViewBindings.findChildViewById(rootView, id);
      if (clock2Iv == null) {
        break missingId;
      }

      id = R.id.clock_3_iv;
      ImageView clock3Iv = ViewBindings.findChildViewById(rootView, id);
      if (clock3Iv == null) {
        break missingId;
      }

      id = R.id.clock_group;
      Group clockGroup = ViewBindings.findChildViewById(rootView, id);
      if (clockGroup == null) {
        break missingId;
      }

      id = R.id.clock_iv;
      ImageView clockIv = ViewBindings.findChildViewById(rootView, id);
      if (clockIv == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of the field names, so if both clock_rb and word_rb are
      // absent, id still holds clock_rb when this break fires, and the message names clock_rb.
      id = R.id.clock_rb;
      RadioButton clockRb = ViewBindings.findChildViewById(rootView, id);
      if (clockRb == null) {
        break missingId;
      }

      id = R.id.content_et;
      EditText contentEt = ViewBindings.findChildViewById(rootView, id);
      if (contentEt == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.font_1;
      TextView font1 = ViewBindings.findChildViewById(rootView, id);
      if (font1 == null) {
        break missingId;
      }

      id = R.id.font_2;
      TextView font2 = ViewBindings.findChildViewById(rootView, id);
      if (font2 == null) {
        break missingId;
      }

      id = R.id.font_3;
      TextView font3 = ViewBindings.findChildViewById(rootView, id);
      if (font3 == null) {
        break missingId;
      }

      id = R.id.font_style_title;
      TextView fontStyleTitle = ViewBindings.findChildViewById(rootView, id);
      if (fontStyleTitle == null) {
        break missingId;
      }

      id = R.id.font_title;
      TextView fontTitle = ViewBindings.findChildViewById(rootView, id);
      if (fontTitle == null) {
        break missingId;
      }

      id = R.id.gl_view;
      LmGLSurfaceView glView = ViewBindings.findChildViewById(rootView, id);
      if (glView == null) {
        break missingId;
      }

      id = R.id.image_rv;
      RecyclerView imageRv = ViewBindings.findChildViewById(rootView, id);
      if (imageRv == null) {
        break missingId;
      }

      id = R.id.img_rb;
      RadioButton imgRb = ViewBindings.findChildViewById(rootView, id);
      if (imgRb == null) {
        break missingId;
      }

      id = R.id.koutu_rb;
      RadioButton koutuRb = ViewBindings.findChildViewById(rootView, id);
      if (koutuRb == null) {
        break missingId;
      }

      id = R.id.level_rv;
      RecyclerView levelRv = ViewBindings.findChildViewById(rootView, id);
      if (levelRv == null) {
        break missingId;
      }

      id = R.id.level_tv;
      TextView levelTv = ViewBindings.findChildViewById(rootView, id);
      if (levelTv == null) {
        break missingId;
      }

      id = R.id.lvmu_iv;
      ImageView lvmuIv = ViewBindings.findChildViewById(rootView, id);
      if (lvmuIv == null) {
        break missingId;
      }

      id = R.id.lvmu_rb;
      RadioButton lvmuRb = ViewBindings.findChildViewById(rootView, id);
      if (lvmuRb == null) {
        break missingId;
      }

      // The root itself is used for main instead of a lookup, so there is no null check; the cast
      // throws ClassCastException if the layout's root is some other view type.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.qianjin_iv;
      ImageView qianjinIv = ViewBindings.findChildViewById(rootView, id);
      if (qianjinIv == null) {
        break missingId;
      }

      id = R.id.save_tv;
      TextView saveTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
        break missingId;
      }

      id = R.id.shijing_rb;
      RadioButton shijingRb = ViewBindings.findChildViewById(rootView, id);
      if (shijingRb == null) {
        break missingId;
      }

      id = R.id.style_1;
      TextView style1 = ViewBindings.findChildViewById(rootView, id);
      if (style1 == null) {
        break missingId;
      }

      id = R.id.style_2;
      TextView style2 = ViewBindings.findChildViewById(rootView, id);
      if (style2 == null) {
        break missingId;
      }

      id = R.id.style_3;
      TextView style3 = ViewBindings.findChildViewById(rootView, id);
      if (style3 == null) {
        break missingId;
      }

      id = R.id.style_4;
      TextView style4 = ViewBindings.findChildViewById(rootView, id);
      if (style4 == null) {
        break missingId;
      }

      id = R.id.style_5;
      TextView style5 = ViewBindings.findChildViewById(rootView, id);
      if (style5 == null) {
        break missingId;
      }

      id = R.id.style_6;
      TextView style6 = ViewBindings.findChildViewById(rootView, id);
      if (style6 == null) {
        break missingId;
      }

      id = R.id.video_list;
      RecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      id = R.id.word_group;
      Group wordGroup = ViewBindings.findChildViewById(rootView, id);
      if (wordGroup == null) {
        break missingId;
      }

      // Last lookup; getting past this check means every required id above was found.
      id = R.id.word_rb;
      RadioButton wordRb = ViewBindings.findChildViewById(rootView, id);
      if (wordRb == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the arguments must stay in the constructor's
      // parameter order, because neighbours often share a type, such as the six style TextViews,
      // and a swap would still compile.
      return new ActivityCameraBinding((ConstraintLayout) rootView, actionRadioGroup, actionView,
          addTv, beijinImgList, beijinIv, beijinRadioGroup, beijingImgRb, beijingVideoRb,
          cameraBackIv, cameraFrontIv, cameraFutureTv, cameraGroup, cameraIv, cameraRg,
          cameraSizeRg, cameraSizeTv, cameraTitleTv, clearIv, clock1Iv, clock2Iv, clock3Iv,
          clockGroup, clockIv, clockRb, contentEt, contentTitle, font1, font2, font3, fontStyleTitle,
          fontTitle, glView, imageRv, imgRb, koutuRb, levelRv, levelTv, lvmuIv, lvmuRb, main,
          qianjinIv, saveTv, shijingRb, style1, style2, style3, style4, style5, style6, videoList,
          wordGroup, wordRb);
    }
    // Converts the numeric id left by the failed lookup into its full resource name, so a missing
    // save_tv yields a message ending in the package-qualified name id/save_tv.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate need no try block, and a layout that
    // lacks a view fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
