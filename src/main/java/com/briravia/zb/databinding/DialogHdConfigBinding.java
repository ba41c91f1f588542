/*
 * Wraps the dialog_hd_config layout, whose root is a NestedScrollView, and gives typed, non-null
 * references to 49 of its child views. Both inflate methods build the view tree and hand its root
 * to bind. bind looks up each required id in a fixed order. It then either builds the binding
 * through the private constructor or throws when a view is absent. Callers may also call bind
 * directly on a tree they inflated themselves. Instances hold nothing but view references, so one
 * binding belongs to one view tree.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; every field is final,
 * so an instance never moves to another view tree.
 */
public final class DialogHdConfigBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view object that was passed to
   * bind, cast to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field is assigned once in the constructor from a lookup that bind has already
   * null-checked, so none can be null in a built instance; the declared type is also the type the
   * found view is cast to.
   */
  @NonNull
  public final RadioGroup aiJiangjieRg;

  @NonNull
  public final TextView aiJiangjieTitleTv;

  @NonNull
  public final SwitchCompat autoOpenSc;

  @NonNull
  public final TextView closeTimeTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final SwitchCompat dyCloseSc;

  @NonNull
  public final TextView dyCloseTv;

  @NonNull
  public final EditText followEt;

  @NonNull
  public final SwitchCompat followSc;

  @NonNull
  public final TextView followTv;

  @NonNull
  public final EditText giftEt;

  @NonNull
  public final SwitchCompat giftSc;

  @NonNull
  public final TextView giftTv;

  @NonNull
  public final EditText goodsEt;

  @NonNull
  public final SwitchCompat goodsSc;

  @NonNull
  public final TextView goodsTv;

  @NonNull
  public final EditText guideEt;

  @NonNull
  public final SwitchCompat guideSc;

  @NonNull
  public final TextView guideTv;

  @NonNull
  public final EditText hsEt;

  @NonNull
  public final TextView hsEtTv;

  @NonNull
  public final EditText hsNextEt;

  @NonNull
  public final SwitchCompat hsSc;

  @NonNull
  public final TextView hsTv;

  /**
   * TagFlowLayout is a third-party view class, so the layout must declare id_flowlayout with that
   * class or a subclass, or bind fails with a ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public final TagFlowLayout idFlowlayout;

  @NonNull
  public final EditText likeEt;

  @NonNull
  public final SwitchCompat likeSc;

  @NonNull
  public final TextView likeTv;

  /**
   * line, line1View and lineView are typed as plain View, so any view class is accepted under
   * their ids and only their presence is checked.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line1View;

  @NonNull
  public final View lineView;

  @NonNull
  public final ImageView nickAddIv;

  @NonNull
  public final SwitchCompat nickNameSc;

  @NonNull
  public final TextView nickNameTv;

  /**
   * orderRb and suijiRb are bound as separate fields; the binding itself does not link them to
   * aiJiangjieRg, so any grouping comes from the layout.
   */
  @NonNull
  public final RadioButton orderRb;

  @NonNull
  public final SwitchCompat pointToPointSc;

  @NonNull
  public final TextView pointToPointTv;

  @NonNull
  public final View questionLine;

  @NonNull
  public final SwitchCompat questionSc;

  @NonNull
  public final TextView questionTitleTv;

  @NonNull
  public final TextView questionTv;

  @NonNull
  public final RadioButton suijiRb;

  @NonNull
  public final EditText timeSpeakEt;

  @NonNull
  public final SwitchCompat timeSpeakSc;

  @NonNull
  public final TextView timeSpeakTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final EditText welcomEt;

  @NonNull
  public final SwitchCompat welcomSc;

  @NonNull
  public final TextView welcomTv;

  /**
   * Private so an instance only comes from bind after every lookup has succeeded; many parameters
   * share a type, so swapping two of them here or in bind's argument list would still compile but
   * attach fields to the wrong views.
   */
  private DialogHdConfigBinding(@NonNull NestedScrollView rootView,
      @NonNull RadioGroup aiJiangjieRg, @NonNull TextView aiJiangjieTitleTv,
      @NonNull SwitchCompat autoOpenSc, @NonNull TextView closeTimeTv, @NonNull TextView confirmTv,
      @NonNull SwitchCompat dyCloseSc, @NonNull TextView dyCloseTv, @NonNull EditText followEt,
      @NonNull SwitchCompat followSc, @NonNull TextView followTv, @NonNull EditText giftEt,
      @NonNull SwitchCompat giftSc, @NonNull TextView giftTv, @NonNull EditText goodsEt,
      @NonNull SwitchCompat goodsSc, @NonNull TextView goodsTv, @NonNull EditText guideEt,
      @NonNull SwitchCompat guideSc, @NonNull TextView guideTv, @NonNull EditText hsEt,
      @NonNull TextView hsEtTv, @NonNull EditText hsNextEt, @NonNull SwitchCompat hsSc,
      @NonNull TextView hsTv, @NonNull TagFlowLayout idFlowlayout, @NonNull EditText likeEt,
      @NonNull SwitchCompat likeSc, @NonNull TextView likeTv, @NonNull View line,
      @NonNull View line1View, @NonNull View lineView, @NonNull ImageView nickAddIv,
      @NonNull SwitchCompat nickNameSc, @NonNull TextView nickNameTv, @NonNull RadioButton orderRb,
      @NonNull SwitchCompat pointToPointSc, @NonNull TextView pointToPointTv,
      @NonNull View questionLine, @NonNull SwitchCompat questionSc,
      @NonNull TextView questionTitleTv, @NonNull TextView questionTv, @NonNull RadioButton suijiRb,
      @NonNull EditText timeSpeakEt, @NonNull SwitchCompat timeSpeakSc,
      @NonNull TextView timeSpeakTv, @NonNull TextView titleTv, @NonNull EditText welcomEt,
      @NonNull SwitchCompat welcomSc, @NonNull TextView welcomTv) {
    // Stores the references as given; the views stay part of rootView's tree and remain usable as
    // long as the caller keeps that tree.
    this.rootView = rootView;
    this.aiJiangjieRg = aiJiangjieRg;
    this.aiJiangjieTitleTv = aiJiangjieTitleTv;
    this.autoOpenSc = autoOpenSc;
    this.closeTimeTv = closeTimeTv;
    this.confirmTv = confirmTv;
    this.dyCloseSc = dyCloseSc;
    this.dyCloseTv = dyCloseTv;
    this.followEt = followEt;
    this.followSc = followSc;
    this.followTv = followTv;
    this.giftEt = giftEt;
    this.giftSc = giftSc;
    this.giftTv = giftTv;
    this.goodsEt = goodsEt;
    this.goodsSc = goodsSc;
    this.goodsTv = goodsTv;
    this.guideEt = guideEt;
    this.guideSc = guideSc;
    this.guideTv = guideTv;
    this.hsEt = hsEt;
    this.hsEtTv = hsEtTv;
    this.hsNextEt = hsNextEt;
    this.hsSc = hsSc;
    this.hsTv = hsTv;
    this.idFlowlayout = idFlowlayout;
    this.likeEt = likeEt;
    this.likeSc = likeSc;
    this.likeTv = likeTv;
    this.line = line;
    this.line1View = line1View;
    this.lineView = lineView;
    this.nickAddIv = nickAddIv;
    this.nickNameSc = nickNameSc;
    this.nickNameTv = nickNameTv;
    this.orderRb = orderRb;
    this.pointToPointSc = pointToPointSc;
    this.pointToPointTv = pointToPointTv;
    this.questionLine = questionLine;
    this.questionSc = questionSc;
    this.questionTitleTv = questionTitleTv;
    this.questionTv = questionTv;
    this.suijiRb = suijiRb;
    this.timeSpeakEt = timeSpeakEt;
    this.timeSpeakSc = timeSpeakSc;
    this.timeSpeakTv = timeSpeakTv;
    this.titleTv = titleTv;
    this.welcomEt = welcomEt;
    this.welcomSc = welcomSc;
    this.welcomTv = welcomTv;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView so callers can use scroll methods
   * without a cast; it returns the very view bind received.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; with a null parent the inflater builds no
   * LayoutParams for the root, so the root has none until it is added to some parent.
   */
  @NonNull
  public static DialogHdConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent because parent.addView is called on it; a null
   * parent with false behaves like the one-argument overload.
   */
  @NonNull
  public static DialogHdConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root LayoutParams suited
    // to parent while still returning the layout's own root; with true it would return parent
    // instead, which is not the NestedScrollView bind expects.
    View root = inflater.inflate(R.layout.dialog_hd_config, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind then throws for a missing id, the inflated
      // tree stays attached to parent.
      parent.addView(root);
    }
    // Every inflate path ends here, so the missing-view checks apply to both overloads.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a NestedScrollView holding all 49 ids, whether or not it came
   * from inflate; each call returns a new binding, so binding the same tree twice gives two
   * instances over the same views.
   */
  @NonNull
  public static DialogHdConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives one exit for all lookups: a failed lookup breaks out with id still
    // holding the id just tried, and only a full pass reaches the return at the end of the block.
    missingId: {
      // Lookups run in field-name order, so when several views are absent only the first one in
      // this order is named in the error.
      id = R.id.ai_jiangjie_rg;
      // findChildViewById searches beneath rootView and returns null when nothing matches; the
      // assignment casts the result to the variable's type, so a view of the wrong class throws
      // ClassCastException here before the null check is reached.
      RadioGroup aiJiangjieRg = ViewBindings.findChildViewById(rootView, id);
      if (aiJiangjieRg == null) {
        break missingId;
      }

      // Example: if ai_jiangjie_rg is found but ai_jiangjie_title_tv is not, id is set here, the
      // check below breaks out, and the exception names ai_jiangjie_title_tv even though no later
      // id was tried.
      id = R.id.ai_jiangjie_title_tv;
      TextView aiJiangjieTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (aiJiangjieTitleTv == null) {
        break missingId;
      }

      id = R.id.auto_open_sc;
      SwitchCompat autoOpenSc = ViewBindings.findChildViewById(rootView, id);
      if (autoOpenSc == null) {
        break missingId;
      }

      id = R.id.close_time_tv;
      TextView closeTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (closeTimeTv == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.dy_close_sc;
      SwitchCompat dyCloseSc = ViewBindings.findChildViewById(rootView, id);
      if (dyCloseSc == null) {
        break missingId;
      }

      id = R.id.dy_close_tv;
      TextView dyCloseTv = ViewBindings.findChildViewById(rootView, id);
      if (dyCloseTv == null) {
        break missingId;
      }

      id = R.id.follow_et;
      EditText followEt = ViewBindings.findChildViewById(rootView, id);
      if (followEt == null) {
        break missingId;
      }

      id = R.id.follow_sc;
      SwitchCompat followSc = ViewBindings.findChildViewById(rootView, id);
      if (followSc == null) {
        break missingId;
      }

      id = R.id.follow_tv;
      TextView followTv = ViewBindings.findChildViewById(rootView, id);
      if (followTv == null) {
        break missingId;
      }

      id = R.id.gift_et;
      EditText giftEt = ViewBindings.findChildViewById(rootView, id);
      if (giftEt == null) {
        break missingId;
      }

      id = R.id.gift_sc;
      SwitchCompat giftSc = ViewBindings.findChildViewById(rootView, id);
      if (giftSc == null) {
        break missingId;
      }

      id = R.id.gift_tv;
      TextView giftTv = ViewBindings.findChildViewById(rootView, id);
      if (giftTv == null) {
        break missingId;
      }

      id = R.id.goods_et;
      EditText goodsEt = ViewBindings.findChildViewById(rootView, id);
      if (goodsEt == null) {
        break missingId;
      }

      id = R.id.goods_sc;
      SwitchCompat goodsSc = ViewBindings.findChildViewById(rootView, id);
      if (goodsSc == null) {
        break missingId;
      }

      id = R.id.goods_tv;
      TextView goodsTv = ViewBindings.findChildViewById(rootView, id);
      if (goodsTv == null) {
        break missingId;
      }

      id = R.id.guide_et;
      EditText guideEt = ViewBindings.findChildViewById(rootView, id);
      if (guideEt == null) {
        break missingId;
      }

      id = R.id.guide_sc;
      SwitchCompat guideSc = ViewBindings.findChildViewById(rootView, id);
      if (guideSc == null) {
        break missingId;
      }

      id = R.id.guide_tv;
      TextView guideTv = ViewBindings.findChildViewById(rootView, id);
      if (guideTv == null) {
        break missingId;
      }

      id = R.id.hs_et;
      EditText hsEt = ViewBindings.findChildViewById(rootView, id);
      if (hsEt == null) {
        break missingId;
      }

      id = R.id.hs_et_tv;
      TextView hsEtTv = ViewBindings.findChildViewById(rootView, id);
      if (hsEtTv == null) {
        break missingId;
      }

      id = R.id.hs_next_et;
      EditText hsNextEt = ViewBindings.findChildViewById(rootView, id);
      if (hsNextEt == null) {
        break missingId;
      }

      id = R.id.hs_sc;
      SwitchCompat hsSc = ViewBindings.findChildViewById(rootView, id);
      if (hsSc == null) {
        break missingId;
      }

      id = R.id.hs_tv;
      TextView hsTv = ViewBindings.findChildViewById(rootView, id);
      if (hsTv == null) {
        break missingId;
      }

      id = R.id.id_flowlayout;
      TagFlowLayout idFlowlayout = ViewBindings.findChildViewById(rootView, id);
      if (idFlowlayout == null) {
        break missingId;
      }

      id = R.id.like_et;
      EditText likeEt = ViewBindings.findChildViewById(rootView, id);
      if (likeEt == null) {
        break missingId;
      }

      id = R.id.like_sc;
      SwitchCompat likeSc = ViewBindings.findChildViewById(rootView, id);
      if (likeSc == null) {
        break missingId;
      }

      id = R.id.like_tv;
      TextView likeTv = ViewBindings.findChildViewById(rootView, id);
      if (likeTv == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line_1_view;
      View line1View = ViewBindings.findChildViewById(rootView, id);
      if (line1View == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.nick_add_iv;
      ImageView nickAddIv = ViewBindings.findChildViewById(rootView, id);
      if (nickAddIv == null) {
        break missingId;
      }

      id = R.id.nick_name_sc;
      SwitchCompat nickNameSc = ViewBindings.findChildViewById(rootView, id);
      if (nickNameSc == null) {
        break missingId;
      }

      id = R.id.nick_name_tv;
      TextView nickNameTv = ViewBindings.findChildViewById(rootView, id);
      if (nickNameTv == null) {
        break missingId;
      }

      id = R.id.order_rb;
      RadioButton orderRb = ViewBindings.findChildViewById(rootView, id);
      if (orderRb == null) {
        break missingId;
      }

      id = R.id.point_to_point_sc;
      SwitchCompat pointToPointSc = ViewBindings.findChildViewById(rootView, id);
      if (pointToPointSc == null) {
        break missingId;
      }

      id = R.id.point_to_point_tv;
      TextView pointToPointTv = ViewBindings.findChildViewById(rootView, id);
      if (pointToPointTv == null) {
        break missingId;
      }

      id = R.id.question_line;
      View questionLine = ViewBindings.findChildViewById(rootView, id);
      if (questionLine == null) {
        break missingId;
      }

      id = R.id.question_sc;
      SwitchCompat questionSc = ViewBindings.findChildViewById(rootView, id);
      if (questionSc == null) {
        break missingId;
      }

      id = R.id.question_title_tv;
      TextView questionTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (questionTitleTv == null) {
        break missingId;
      }

      id = R.id.question_tv;
      TextView questionTv = ViewBindings.findChildViewById(rootView, id);
      if (questionTv == null) {
        break missingId;
      }

      id = R.id.suiji_rb;
      RadioButton suijiRb = ViewBindings.findChildViewById(rootView, id);
      if (suijiRb == null) {
        break missingId;
      }

      id = R.id.time_speak_et;
      EditText timeSpeakEt = ViewBindings.findChildViewById(rootView, id);
      if (timeSpeakEt == null) {
        break missingId;
      }

      id = R.id.time_speak_sc;
      SwitchCompat timeSpeakSc = ViewBindings.findChildViewById(rootView, id);
      if (timeSpeakSc == null) {
        break missingId;
      }

      id = R.id.time_speak_tv;
      TextView timeSpeakTv = ViewBindings.findChildViewById(rootView, id);
      if (timeSpeakTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.welcom_et;
      EditText welcomEt = ViewBindings.findChildViewById(rootView, id);
      if (welcomEt == null) {
        break missingId;
      }

      id = R.id.welcom_sc;
      SwitchCompat welcomSc = ViewBindings.findChildViewById(rootView, id);
      if (welcomSc == null) {
        break missingId;
      }

      // welcom_tv is the last lookup, so if only it is missing, all 48 earlier views have already
      // been found and are then dropped with the thrown exception.
      id = R.id.welcom_tv;
      TextView welcomTv = ViewBindings.findChildViewById(rootView, id);
      if (welcomTv == null) {
        break missingId;
      }

      // rootView is cast only after all lookups pass, so a tree with the right children but a
      // different root class fails here with ClassCastException, not with the missing-view
      // message.
      return new DialogHdConfigBinding((NestedScrollView) rootView, aiJiangjieRg,
          aiJiangjieTitleTv, autoOpenSc, closeTimeTv, confirmTv, dyCloseSc, dyCloseTv, followEt,
          followSc, followTv, giftEt, giftSc, giftTv, goodsEt, goodsSc, goodsTv, guideEt, guideSc,
          guideTv, hsEt, hsEtTv, hsNextEt, hsSc, hsTv, idFlowlayout, likeEt, likeSc, likeTv, line,
          line1View, lineView, nickAddIv, nickNameSc, nickNameTv, orderRb, pointToPointSc,
          pointToPointTv, questionLine, questionSc, questionTitleTv, questionTv, suijiRb,
          timeSpeakEt, timeSpeakSc, timeSpeakTv, titleTv, welcomEt, welcomSc, welcomTv);
    }
    // Reached only through a break, so id is the first id in lookup order whose view was not
    // found; getResourceName turns it into a name of the form package:type/entry, such as one
    // ending in id/ai_jiangjie_title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result true and means no partly
    // filled binding is ever created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
