/*
 * Wraps one inflated item_tag layout, whose root is a LinearLayout, exposing one image view and
 * one text view. inflate reads the layout and hands the root to bind. bind finds both children by
 * id and throws a NullPointerException naming the first one that is absent.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class ItemTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final TextView wordTv;

  /**
   * Private, so only bind builds instances, after both lookups have succeeded.
   */
  private ItemTagBinding(@NonNull LinearLayout rootView, @NonNull ImageView deleteIv,
      @NonNull TextView wordTv) {
    this.rootView = rootView;
    this.deleteIv = deleteIv;
    this.wordTv = wordTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so parent supplies only layout parameters, then adds the root when
   * attachToParent is true; that requires a non-null parent, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ItemTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // delete_iv is checked before word_tv, so when both are absent the message names delete_iv.
    missingId: {
      id = R.id.delete_iv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.word_tv;
      TextView wordTv = ViewBindings.findChildViewById(rootView, id);
      if (wordTv == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both children are found; another root type throws
      // ClassCastException.
      return new ItemTagBinding((LinearLayout) rootView, deleteIv, wordTv);
    }
    // Full resource name of the failing id, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
