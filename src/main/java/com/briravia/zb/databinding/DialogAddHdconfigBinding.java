/*
 * Maps the ten required views of the dialog_add_hdconfig layout onto final fields: two spinners,
 * an ImageView, an EditText, a divider view and several TextViews under a ConstraintLayout root.
 * inflate creates the view tree and always passes its own root to bind, attaching it to a parent
 * afterwards if asked. bind searches for each id in order and returns a binding only if all of
 * them resolve. Otherwise it throws a NullPointerException whose message carries the resource name
 * of the first absent id. Every field of a constructed binding is therefore non-null.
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
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briravia.zb.R;

public final class DialogAddHdconfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView configSelectTitleTv;

  @NonNull
  public final TextView configTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final View lineView;

  @NonNull
  public final EditText msgEt;

  @NonNull
  public final ImageView putIv;

  /**
   * Bound to put_spinner; the separate spinner field below is bound to the id spinner, so the two
   * refer to different widgets.
   */
  @NonNull
  public final AppCompatSpinner putSpinner;

  @NonNull
  public final AppCompatSpinner spinner;

  @NonNull
  public final TextView titleTv;

  /**
   * Private; bind is the only caller and supplies each view only after its null check.
   */
  private DialogAddHdconfigBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView configSelectTitleTv, @NonNull TextView configTv, @NonNull TextView confirmTv,
      @NonNull View lineView, @NonNull EditText msgEt, @NonNull ImageView putIv,
      @NonNull AppCompatSpinner putSpinner, @NonNull AppCompatSpinner spinner,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.configSelectTitleTv = configSelectTitleTv;
    this.configTv = configTv;
    this.confirmTv = confirmTv;
    this.lineView = lineView;
    this.msgEt = msgEt;
    this.putIv = putIv;
    this.putSpinner = putSpinner;
    this.spinner = spinner;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view passed to bind, which is the view to attach when no parent was given
    // to inflate.
    return rootView;
  }

  @NonNull
  public static DialogAddHdconfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddHdconfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the layout root and not parent; a non-null
    // parent is used only to build LayoutParams for that root.
    View root = inflater.inflate(R.layout.dialog_add_hdconfig, parent, false);
    // When attachToParent is true, parent must not be null, since addView is invoked on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddHdconfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If a lookup fails, the break leaves id holding that id. For example, if put_iv is missing,
    // the six earlier lookups succeed, put_spinner, spinner and title_tv are never searched, and
    // the error names put_iv.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.config_select_title_tv;
      TextView configSelectTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (configSelectTitleTv == null) {
        break missingId;
      }

      id = R.id.config_tv;
      TextView configTv = ViewBindings.findChildViewById(rootView, id);
      if (configTv == null) {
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

      id = R.id.put_iv;
      ImageView putIv = ViewBindings.findChildViewById(rootView, id);
      if (putIv == null) {
        break missingId;
      }

      id = R.id.put_spinner;
      AppCompatSpinner putSpinner = ViewBindings.findChildViewById(rootView, id);
      if (putSpinner == null) {
        break missingId;
      }

      id = R.id.spinner;
      AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only after all ten lookups found a view; the cast fails with a ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new DialogAddHdconfigBinding((ConstraintLayout) rootView, cancelTv, configSelectTitleTv,
          configTv, confirmTv, lineView, msgEt, putIv, putSpinner, spinner, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by a null return, which keeps bind's
    // @NonNull contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
