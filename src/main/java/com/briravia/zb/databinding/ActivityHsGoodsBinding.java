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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.briravia.zb.R;

/**
 * Binding for activity_hs_goods.
 */
public final class ActivityHsGoodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final ImageView createHsIv;

  @NonNull
  public final EditText hsEt;

  @NonNull
  public final ImageView hsPasterIv;

  @NonNull
  public final EditText nameEt;

  @NonNull
  public final TextView saveTv;

  private ActivityHsGoodsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv, @NonNull TextView cancelTv, @NonNull ImageView createHsIv, @NonNull EditText hsEt, @NonNull ImageView hsPasterIv, @NonNull EditText nameEt, @NonNull TextView saveTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.cancelTv = cancelTv;
    this.createHsIv = createHsIv;
    this.hsEt = hsEt;
    this.hsPasterIv = hsPasterIv;
    this.nameEt = nameEt;
    this.saveTv = saveTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHsGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHsGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_hs_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHsGoodsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.create_hs_iv;
      ImageView createHsIv = ViewBindings.findChildViewById(rootView, id);
      if (createHsIv == null) {
        break missingId;
      }

      id = R.id.hs_et;
      EditText hsEt = ViewBindings.findChildViewById(rootView, id);
      if (hsEt == null) {
        break missingId;
      }

      id = R.id.hs_paster_iv;
      ImageView hsPasterIv = ViewBindings.findChildViewById(rootView, id);
      if (hsPasterIv == null) {
        break missingId;
      }

      id = R.id.name_et;
      EditText nameEt = ViewBindings.findChildViewById(rootView, id);
      if (nameEt == null) {
        break missingId;
      }

      id = R.id.save_tv;
      TextView saveTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
        break missingId;
      }

      return new ActivityHsGoodsBinding((ConstraintLayout) rootView, backIv, cancelTv, createHsIv, hsEt, hsPasterIv, nameEt, saveTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
