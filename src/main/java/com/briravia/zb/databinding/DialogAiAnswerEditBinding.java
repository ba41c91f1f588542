/*
 * Binds the ten required views of the dialog_ai_answer_edit layout, including two EditTexts and
 * their paired count TextViews, to final fields under a ConstraintLayout root. Each inflate
 * overload builds the tree and hands its root to bind. bind looks up every id in a fixed order. It
 * calls the private constructor only when all of the ids resolve, and otherwise throws a
 * NullPointerException naming the first one missing. Once a binding exists, each of its fields is
 * non-null.
 */
package com.briravia.zb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class DialogAiAnswerEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView answerCountTv;

  /**
   * This is one of two EditTexts here: it maps to answer_et, while msgEt maps to msg_et.
   */
  @NonNull
  public final EditText answerEt;

  @NonNull
  public final TextView answerTv;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final View lineView;

  @NonNull
  public final EditText msgEt;

  @NonNull
  public final TextView questCountTv;

  @NonNull
  public final TextView questTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Private; instances come only from bind, after every view has passed its null check.
   */
  private DialogAiAnswerEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView answerCountTv, @NonNull EditText answerEt, @NonNull TextView answerTv,
      @NonNull TextView cancelTv, @NonNull TextView confirmTv, @NonNull View lineView,
      @NonNull EditText msgEt, @NonNull TextView questCountTv, @NonNull TextView questTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.answerCountTv = answerCountTv;
    this.answerEt = answerEt;
    this.answerTv = answerTv;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.lineView = lineView;
    this.msgEt = msgEt;
    this.questCountTv = questCountTv;
    this.questTv = questTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view given to bind; after the single-argument inflate, this root has no parent
    // until the caller adds it.
    return rootView;
  }

  @NonNull
  public static DialogAiAnswerEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiAnswerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so bind always receives the layout's own root; parent
    // only supplies LayoutParams for it.
    View root = inflater.inflate(R.layout.dialog_ai_answer_edit, parent, false);
    // With attachToParent set to true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiAnswerEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first null. For example, if quest_count_tv is missing, the seven earlier
    // lookups succeed, quest_tv and title_tv are skipped, and id still holds quest_count_tv when
    // the block is left.
    missingId: {
      id = R.id.answer_count_tv;
      TextView answerCountTv = ViewBindings.findChildViewById(rootView, id);
      if (answerCountTv == null) {
        break missingId;
      }

      id = R.id.answer_et;
      EditText answerEt = ViewBindings.findChildViewById(rootView, id);
      if (answerEt == null) {
        break missingId;
      }

      id = R.id.answer_tv;
      TextView answerTv = ViewBindings.findChildViewById(rootView, id);
      if (answerTv == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.msg_et;
      EditText msgEt = ViewBindings.findChildViewById(rootView, id);
      if (msgEt == null) {
        break missingId;
      }

      id = R.id.quest_count_tv;
      TextView questCountTv = ViewBindings.findChildViewById(rootView, id);
      if (questCountTv == null) {
        break missingId;
      }

      id = R.id.quest_tv;
      TextView questTv = ViewBindings.findChildViewById(rootView, id);
      if (questTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // All ten lookups succeeded here; the cast requires the layout's root to be a
      // ConstraintLayout and throws a ClassCastException otherwise.
      return new DialogAiAnswerEditBinding((ConstraintLayout) rootView, answerCountTv, answerEt,
          answerTv, cancelTv, confirmTv, lineView, msgEt, questCountTv, questTv, titleTv);
    }
    // Reached only by a break. The resource name has the form package:type/entry, for example
    // "com.briravia.zb:id/answer_et".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result contract, and the message
    // points to the single absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
