/*
 * Holds direct references to the three TextView children of one dialog layout whose root is a
 * LinearLayout, so callers reach them through final fields instead of repeated id lookups. Both
 * inflate overloads funnel into bind. bind resolves each child once and either returns an instance
 * with every field set or throws, so no field of a returned instance is null.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class DialogBindWechatBinding implements ViewBinding {
  /**
   * The same object bind received, stored as LinearLayout because bind casts it; a root of another
   * type fails in bind with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView despite its name, since bind looks it up with that type.
   */
  @NonNull
  public final TextView closeBindLayout;

  @NonNull
  public final TextView ercodeCont;

  @NonNull
  public final TextView refreshErcode;

  private DialogBindWechatBinding(@NonNull LinearLayout rootView,
      @NonNull TextView closeBindLayout, @NonNull TextView ercodeCont,
      @NonNull TextView refreshErcode) {
    this.rootView = rootView;
    this.closeBindLayout = closeBindLayout;
    this.ercodeCont = ercodeCont;
    this.refreshErcode = refreshErcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBindWechatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBindWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Attaching happens below, so the same unattached root
    // reaches bind in both cases, while passing parent still gives the root layout params built
    // for that parent.
    View root = inflater.inflate(R.layout.dialog_bind_wechat, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBindWechatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close_bind_layout;
      TextView closeBindLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeBindLayout == null) {
        break missingId;
      }

      id = R.id.ercode_cont;
      TextView ercodeCont = ViewBindings.findChildViewById(rootView, id);
      if (ercodeCont == null) {
        break missingId;
      }

      id = R.id.refresh_ercode;
      TextView refreshErcode = ViewBindings.findChildViewById(rootView, id);
      if (refreshErcode == null) {
        break missingId;
      }

      return new DialogBindWechatBinding((LinearLayout) rootView, closeBindLayout, ercodeCont,
          refreshErcode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
