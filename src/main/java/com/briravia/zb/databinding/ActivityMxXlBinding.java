/*
 * Binds the activity_mx_xl layout to final typed fields: two EditText inputs, a RecyclerView, two
 * image views and seven text labels. Both inflate overloads produce the view tree and hand it to
 * bind. bind resolves twelve child ids in alphabetical order and only then calls the private
 * constructor, so a returned binding never holds a null field. The root stays private and is
 * exposed through getRoot, while callers read the children directly as public fields.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class ActivityMxXlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final EditText hsEt;

  @NonNull
  public final TextView hsNameTv;

  @NonNull
  public final ImageView hsPasterIv;

  @NonNull
  public final TextView mxNameTv;

  @NonNull
  public final EditText nameEt;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView selectTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView wordCountTv;

  @NonNull
  public final TextView xlTv;

  @NonNull
  public final TextView zhuboTitleTv;

  /**
   * Takes the root plus all twelve children, in the same order that bind looks them up; only bind
   * calls it.
   */
  private ActivityMxXlBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull EditText hsEt, @NonNull TextView hsNameTv, @NonNull ImageView hsPasterIv,
      @NonNull TextView mxNameTv, @NonNull EditText nameEt, @NonNull RecyclerView recyclerView,
      @NonNull TextView selectTv, @NonNull TextView titleTv, @NonNull TextView wordCountTv,
      @NonNull TextView xlTv, @NonNull TextView zhuboTitleTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.hsEt = hsEt;
    this.hsNameTv = hsNameTv;
    this.hsPasterIv = hsPasterIv;
    this.mxNameTv = mxNameTv;
    this.nameEt = nameEt;
    this.recyclerView = recyclerView;
    this.selectTv = selectTv;
    this.titleTv = titleTv;
    this.wordCountTv = wordCountTv;
    this.xlTv = xlTv;
    this.zhuboTitleTv = zhuboTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMxXlBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup from which to build layout params for the
    // root, and the new view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMxXlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that its layout params apply to the root. attachToRoot stays
    // false so that the call returns the layout root itself, which bind expects.
    View root = inflater.inflate(R.layout.activity_mx_xl, parent, false);
    // Attaching here rather than through the inflater keeps the returned view as the layout root.
    // When this flag is set, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMxXlBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each id is written to id before its lookup, so a break leaves id holding exactly the view
    // that was not found; with hs_et missing, for example, id equals R.id.hs_et when control
    // reaches the throw.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.hs_et;
      // Assigning the generic lookup result to EditText checks its type, so a view with this id
      // but of another class fails with ClassCastException rather than taking the null break.
      EditText hsEt = ViewBindings.findChildViewById(rootView, id);
      if (hsEt == null) {
        break missingId;
      }

      id = R.id.hs_name_tv;
      TextView hsNameTv = ViewBindings.findChildViewById(rootView, id);
      if (hsNameTv == null) {
        break missingId;
      }

      id = R.id.hs_paster_iv;
      ImageView hsPasterIv = ViewBindings.findChildViewById(rootView, id);
      if (hsPasterIv == null) {
        break missingId;
      }

      id = R.id.mx_name_tv;
      TextView mxNameTv = ViewBindings.findChildViewById(rootView, id);
      if (mxNameTv == null) {
        break missingId;
      }

      id = R.id.name_et;
      EditText nameEt = ViewBindings.findChildViewById(rootView, id);
      if (nameEt == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.select_tv;
      TextView selectTv = ViewBindings.findChildViewById(rootView, id);
      if (selectTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.word_count_tv;
      TextView wordCountTv = ViewBindings.findChildViewById(rootView, id);
      if (wordCountTv == null) {
        break missingId;
      }

      id = R.id.xl_tv;
      TextView xlTv = ViewBindings.findChildViewById(rootView, id);
      if (xlTv == null) {
        break missingId;
      }

      id = R.id.zhubo_title_tv;
      TextView zhuboTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (zhuboTitleTv == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast assumes the layout's top element
      // is a ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityMxXlBinding((ConstraintLayout) rootView, backIv, hsEt, hsNameTv,
          hsPasterIv, mxNameTv, nameEt, recyclerView, selectTv, titleTv, wordCountTv, xlTv,
          zhuboTitleTv);
    }
    // Reached only through a break. getResourceName gives the full name of the missing id, with
    // package, type and entry, so the exception message points at the view in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
