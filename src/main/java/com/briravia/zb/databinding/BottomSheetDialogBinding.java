/*
 * Binds the six required views of the bottom_sheet_dialog layout to final fields, all found
 * beneath a ConstraintLayout root. inflate creates the tree and passes its root to bind. bind
 * looks up each id in turn and builds the binding only when all six are found; otherwise it throws
 * a NullPointerException naming the first missing id.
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

public final class BottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView customGoodTv;

  @NonNull
  public final TextView goodTitleTv;

  @NonNull
  public final RecyclerView goodsRv;

  @NonNull
  public final View lineView1;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final TextView titleTv;

  private BottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView customGoodTv, @NonNull TextView goodTitleTv,
      @NonNull RecyclerView goodsRv, @NonNull View lineView1, @NonNull TextView tipTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.customGoodTv = customGoodTv;
    this.goodTitleTv = goodTitleTv;
    this.goodsRv = goodsRv;
    this.lineView1 = lineView1;
    this.tipTv = tipTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only to derive LayoutParams here; attaching is done separately
    // by addView so that bind always receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a break, id keeps the failed lookup. For example, if only tip_tv is absent, the first
    // four lookups succeed, title_tv is never checked, and the message ends with id/tip_tv.
    missingId: {
      id = R.id.custom_good_tv;
      TextView customGoodTv = ViewBindings.findChildViewById(rootView, id);
      if (customGoodTv == null) {
        break missingId;
      }

      id = R.id.good_title_tv;
      TextView goodTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (goodTitleTv == null) {
        break missingId;
      }

      id = R.id.goods_rv;
      RecyclerView goodsRv = ViewBindings.findChildViewById(rootView, id);
      if (goodsRv == null) {
        break missingId;
      }

      id = R.id.line_view_1;
      View lineView1 = ViewBindings.findChildViewById(rootView, id);
      if (lineView1 == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast assumes that the root of the layout is a ConstraintLayout; any other root type
      // throws a ClassCastException at this point.
      return new BottomSheetDialogBinding((ConstraintLayout) rootView, customGoodTv, goodTitleTv,
          goodsRv, lineView1, tipTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An exception instead of a null return keeps bind's @NonNull result contract intact.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
