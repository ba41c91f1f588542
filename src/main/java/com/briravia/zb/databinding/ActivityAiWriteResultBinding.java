/*
 * Binds R.layout.activity_ai_write_result to seven typed views: an ImageView, an EditText and five
 * TextViews. Both inflate overloads funnel into bind, which requires every child id to be present
 * and otherwise throws, so a returned binding holds no null field. It shares ids such as back_iv,
 * content_et and word_count_tv with the write screen's binding, but each binding resolves them
 * only within its own root.
 */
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

public final class ActivityAiWriteResultBinding implements ViewBinding {
  /**
   * The inflated root as handed to bind; the cast there means the layout's root element must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final EditText contentEt;

  @NonNull
  public final TextView contentTitleTv;

  @NonNull
  public final TextView exportButton;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView wordCountTv;

  /**
   * Takes the views in the same order bind finds them.
   */
  private ActivityAiWriteResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIv, @NonNull TextView confirmButton, @NonNull EditText contentEt,
      @NonNull TextView contentTitleTv, @NonNull TextView exportButton, @NonNull TextView titleTv,
      @NonNull TextView wordCountTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.confirmButton = confirmButton;
    this.contentEt = contentEt;
    this.contentTitleTv = contentTitleTv;
    this.exportButton = exportButton;
    this.titleTv = titleTv;
    this.wordCountTv = wordCountTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiWriteResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiWriteResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false here and calling addView afterwards keeps root equal to the layout's
    // own root, which bind needs. Inflating with attach true would return the parent instead.
    View root = inflater.inflate(R.layout.activity_ai_write_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiWriteResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Seven lookups run in a fixed order, and id always names the view being checked. A break
    // therefore reports the first missing one, for example content_et when back_iv and
    // confirm_button were found.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.content_et;
      EditText contentEt = ViewBindings.findChildViewById(rootView, id);
      if (contentEt == null) {
        break missingId;
      }

      id = R.id.content_title_tv;
      TextView contentTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTitleTv == null) {
        break missingId;
      }

      id = R.id.export_button;
      TextView exportButton = ViewBindings.findChildViewById(rootView, id);
      if (exportButton == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.word_count_tv;
      TextView wordCountTv = ViewBindings.findChildViewById(rootView, id);
      if (wordCountTv == null) {
        break missingId;
      }

      return new ActivityAiWriteResultBinding((ConstraintLayout) rootView, backIv, confirmButton,
          contentEt, contentTitleTv, exportButton, titleTv, wordCountTv);
    }
    // Only a missing view reaches here; its resource name goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
