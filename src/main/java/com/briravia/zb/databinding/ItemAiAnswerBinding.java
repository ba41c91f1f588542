/*
 * Binds the item_ai_answer layout and gives typed access to its ConstraintLayout root, two
 * TextViews and five ImageViews. The static inflate overloads produce the view tree and funnel
 * into bind, which checks the seven children one by one and returns a binding only when all are
 * present. A missing child aborts with a NullPointerException carrying that child's resource name,
 * so a partially filled binding is never produced.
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

public final class ItemAiAnswerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView answerTv;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final ImageView editIv;

  @NonNull
  public final ImageView peopleIv;

  @NonNull
  public final TextView questionTv;

  @NonNull
  public final ImageView robotIv;

  /**
   * Stores the references unchanged; the root here is the same object bind received, cast to
   * ConstraintLayout.
   */
  private ItemAiAnswerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView answerTv,
      @NonNull ImageView bgIv, @NonNull ImageView deleteIv, @NonNull ImageView editIv,
      @NonNull ImageView peopleIv, @NonNull TextView questionTv, @NonNull ImageView robotIv) {
    this.rootView = rootView;
    this.answerTv = answerTv;
    this.bgIv = bgIv;
    this.deleteIv = deleteIv;
    this.editIv = editIv;
    this.peopleIv = peopleIv;
    this.questionTv = questionTv;
    this.robotIv = robotIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root held since construction, the same object on every call.
    return rootView;
  }

  @NonNull
  public static ItemAiAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach, so the root is created without a
    // container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ai_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiAnswerBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block; id then names the missing view.
    int id;
    // Seven lookups run in id order from answer_tv through robot_iv. The block stops at the first
    // null, and that id is the one named in the error.
    missingId: {
      id = R.id.answer_tv;
      TextView answerTv = ViewBindings.findChildViewById(rootView, id);
      if (answerTv == null) {
        break missingId;
      }

      id = R.id.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.delete_iv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.edit_iv;
      ImageView editIv = ViewBindings.findChildViewById(rootView, id);
      if (editIv == null) {
        break missingId;
      }

      id = R.id.people_iv;
      ImageView peopleIv = ViewBindings.findChildViewById(rootView, id);
      if (peopleIv == null) {
        break missingId;
      }

      id = R.id.question_tv;
      TextView questionTv = ViewBindings.findChildViewById(rootView, id);
      if (questionTv == null) {
        break missingId;
      }

      id = R.id.robot_iv;
      ImageView robotIv = ViewBindings.findChildViewById(rootView, id);
      if (robotIv == null) {
        break missingId;
      }

      return new ItemAiAnswerBinding((ConstraintLayout) rootView, answerTv, bgIv, deleteIv, editIv,
          peopleIv, questionTv, robotIv);
    }
    // Reached only through a break, while id still holds the failing lookup. For example, a
    // missing people_iv yields a message ending in id/people_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
