/*
 * Binds the about screen's layout to typed view fields. inflate builds the view tree from
 * R.layout.activity_about and hands it to bind, which finds each required child by id and builds
 * the binding only when all six exist. Callers then read the views through the public final fields
 * and the root through getRoot.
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

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * The inflated root, cast to ConstraintLayout in bind; a root of any other type fails there with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView contentSubTv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView versionTv;

  private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull TextView contentSubTv, @NonNull TextView contentTv, @NonNull ImageView logoIv,
      @NonNull TextView titleTv, @NonNull TextView versionTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.contentSubTv = contentSubTv;
    this.contentTv = contentTv;
    this.logoIv = logoIv;
    this.titleTv = titleTv;
    this.versionTv = versionTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, letting the parent supply layout params. Attaching is
    // done by addView below so that bind receives the layout's own root rather than the parent.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so a break leaves it holding the id of the first missing view
    // in this fixed order, from back_iv through version_tv.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.content_sub_tv;
      TextView contentSubTv = ViewBindings.findChildViewById(rootView, id);
      if (contentSubTv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.logo_iv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.version_tv;
      TextView versionTv = ViewBindings.findChildViewById(rootView, id);
      if (versionTv == null) {
        break missingId;
      }

      return new ActivityAboutBinding((ConstraintLayout) rootView, backIv, contentSubTv, contentTv,
          logoIv, titleTv, versionTv);
    }
    // Turns that id into its resource name for the message. The exception is thrown in place of
    // returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
