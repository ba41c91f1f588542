package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.briravia.zb.R;

/**
 * Binding for fragment_sy.
 */
public final class FragmentSyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView homeOneIv;

  @NonNull
  public final ImageView obsIv;

  @NonNull
  public final ImageView smartReplyIv;

  @NonNull
  public final ImageView virtualIv;

  @NonNull
  public final ImageView yuyinIv;

  private FragmentSyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView homeOneIv, @NonNull ImageView obsIv, @NonNull ImageView smartReplyIv, @NonNull ImageView virtualIv, @NonNull ImageView yuyinIv) {
    this.rootView = rootView;
    this.homeOneIv = homeOneIv;
    this.obsIv = obsIv;
    this.smartReplyIv = smartReplyIv;
    this.virtualIv = virtualIv;
    this.yuyinIv = yuyinIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.home_one_iv;
      ImageView homeOneIv = ViewBindings.findChildViewById(rootView, id);
      if (homeOneIv == null) {
        break missingId;
      }

      id = R.id.obs_iv;
      ImageView obsIv = ViewBindings.findChildViewById(rootView, id);
      if (obsIv == null) {
        break missingId;
      }

      id = R.id.smart_reply_iv;
      ImageView smartReplyIv = ViewBindings.findChildViewById(rootView, id);
      if (smartReplyIv == null) {
        break missingId;
      }

      id = R.id.virtual_iv;
      ImageView virtualIv = ViewBindings.findChildViewById(rootView, id);
      if (virtualIv == null) {
        break missingId;
      }

      id = R.id.yuyin_iv;
      ImageView yuyinIv = ViewBindings.findChildViewById(rootView, id);
      if (yuyinIv == null) {
        break missingId;
      }

      return new FragmentSyBinding((ConstraintLayout) rootView, homeOneIv, obsIv, smartReplyIv, virtualIv, yuyinIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
