/*
 * Binds the dialog_fragment_loading layout, a ConstraintLayout root, to its single
 * ContentLoadingProgressBar child. inflate hands the new root to bind, which performs one lookup
 * and either returns an instance holding both views or throws naming progress_bar.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class DialogFragmentLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child bound; it is not started or shown here, so its visibility stays as the layout
   * declares it.
   */
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  private DialogFragmentLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentLoadingProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens in the next step, so bind always receives the
    // root before it joins parent.
    View root = inflater.inflate(R.layout.dialog_fragment_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        // With one child, the missing id, if any, is always progress_bar.
        break missingId;
      }

      return new DialogFragmentLoadingBinding((ConstraintLayout) rootView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
