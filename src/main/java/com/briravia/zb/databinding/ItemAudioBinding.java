/*
 * Binds the item_audio layout and exposes its ConstraintLayout root, three ImageViews and one
 * TextView as typed fields. Both inflate overloads create the tree and return bind's result. bind
 * either finds all four children by id or throws naming the first missing one, so a returned
 * binding always has every field set.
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

import com.briravia.zb.R;

public final class ItemAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final ImageView headIv;

  @NonNull
  public final ImageView loadingIv;

  @NonNull
  public final TextView nameTv;

  /**
   * Only bind reaches this constructor, passing the same root it searched.
   */
  private ItemAudioBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgIv,
      @NonNull ImageView headIv, @NonNull ImageView loadingIv, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.headIv = headIv;
    this.loadingIv = loadingIv;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; addView below attaches the root on request and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block; id then names the missing view.
    int id;
    // Checked in the order bg_iv, head_iv, loading_iv, name_tv. For example, if head_iv and
    // name_tv are both absent, the error names head_iv.
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.head_iv;
      ImageView headIv = ViewBindings.findChildViewById(rootView, id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.loading_iv;
      ImageView loadingIv = ViewBindings.findChildViewById(rootView, id);
      if (loadingIv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type shows up as ClassCastException only once
      // all children have been found.
      return new ItemAudioBinding((ConstraintLayout) rootView, bgIv, headIv, loadingIv, nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
