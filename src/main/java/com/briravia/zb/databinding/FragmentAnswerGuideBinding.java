/*
 * Binds the fragment_answer_guide layout. inflate builds the view tree, then bind looks up six
 * required children by ID and hands them, with the root, to the private constructor. If any child
 * is missing, bind throws naming that child, so a returned binding has every field set.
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

public final class FragmentAnswerGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clearTv;

  /**
   * contentEt is the one EditText child. The other five fields are declared as plain TextView.
   */
  @NonNull
  public final EditText contentEt;

  @NonNull
  public final TextView editTv;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView wordCountTv;

  private FragmentAnswerGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView clearTv, @NonNull EditText contentEt, @NonNull TextView editTv,
      @NonNull TextView saveTv, @NonNull TextView titleTv, @NonNull TextView wordCountTv) {
    this.rootView = rootView;
    this.clearTv = clearTv;
    this.contentEt = contentEt;
    this.editTv = editTv;
    this.saveTv = saveTv;
    this.titleTv = titleTv;
    this.wordCountTv = wordCountTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnswerGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnswerGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, not parent. When
    // attachToParent is true, the root is added by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_answer_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnswerGuideBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    missingId: {
      id = R.id.clear_tv;
      TextView clearTv = ViewBindings.findChildViewById(rootView, id);
      if (clearTv == null) {
        break missingId;
      }

      id = R.id.content_et;
      EditText contentEt = ViewBindings.findChildViewById(rootView, id);
      if (contentEt == null) {
        break missingId;
      }

      id = R.id.edit_tv;
      TextView editTv = ViewBindings.findChildViewById(rootView, id);
      if (editTv == null) {
        break missingId;
      }

      id = R.id.save_tv;
      TextView saveTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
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

      // Reached only after all six lookups succeed. The root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new FragmentAnswerGuideBinding((ConstraintLayout) rootView, clearTv, contentEt, editTv,
          saveTv, titleTv, wordCountTv);
    }
    // The lookups run in the order clear_tv, content_et, edit_tv, save_tv, title_tv,
    // word_count_tv. So a layout missing only word_count_tv passes five checks, and the message
    // names word_count_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
