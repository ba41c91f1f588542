/*
 * Binds the item_ai_chat_time layout, whose ConstraintLayout root holds one required TextView;
 * inflate builds the tree, and bind looks the child up and returns the binding, or throws when the
 * child is absent.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class ItemAiChatTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView timeTv;

  private ItemAiChatTimeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiChatTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiChatTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ai_chat_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiChatTimeBinding bind(@NonNull View rootView) {
    // With a single child there is no block to break out of, so the lookup and its failure check
    // sit inline.
    int id = R.id.time_tv;
    TextView timeTv = ViewBindings.findChildViewById(rootView, id);
    if (timeTv == null) {
      // The message carries the resource name, for example one ending in id/time_tv, rather than
      // the raw int id.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemAiChatTimeBinding((ConstraintLayout) rootView, timeTv);
  }
}
