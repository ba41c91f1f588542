/*
 * Binds the activity_script_detail layout to final typed fields: two image views and five text
 * views under a ConstraintLayout root. Either inflate overload creates the tree and hands its root
 * to bind. bind resolves the seven ids in alphabetical order and constructs the binding only when
 * all of them are found. Callers read the children through public fields and the root through
 * getRoot.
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

public final class ActivityScriptDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView contentTitleTv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView copyTv;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final TextView scriptTitleTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Private and called only from bind, after every child has been found, so none of the fields is
   * ever null.
   */
  private ActivityScriptDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIv, @NonNull TextView contentTitleTv, @NonNull TextView contentTv,
      @NonNull TextView copyTv, @NonNull ImageView logoIv, @NonNull TextView scriptTitleTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.contentTitleTv = contentTitleTv;
    this.contentTv = contentTv;
    this.copyTv = copyTv;
    this.logoIv = logoIv;
    this.scriptTitleTv = scriptTitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScriptDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the returned root is detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScriptDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that this returns the layout root, not the parent. The parent, if
    // given, supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_script_detail, parent, false);
    // Attaching after inflation keeps root pointing at the layout root. A true flag requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScriptDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // id is set before each lookup, so a break carries the failing id out of the block; with
    // content_tv missing, for example, the message names content_tv even if later views are also
    // absent.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.content_title_tv;
      // The TextView assignment checks the view's class, so a view of another type under this id
      // throws ClassCastException rather than a missing-view error.
      TextView contentTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTitleTv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.copy_tv;
      TextView copyTv = ViewBindings.findChildViewById(rootView, id);
      if (copyTv == null) {
        break missingId;
      }

      id = R.id.logo_iv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.script_title_tv;
      TextView scriptTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (scriptTitleTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast throws ClassCastException if the
      // layout's top element is not a ConstraintLayout.
      return new ActivityScriptDetailBinding((ConstraintLayout) rootView, backIv, contentTitleTv,
          contentTv, copyTv, logoIv, scriptTitleTv, titleTv);
    }
    // Only a break reaches here. getResourceName turns the id into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
