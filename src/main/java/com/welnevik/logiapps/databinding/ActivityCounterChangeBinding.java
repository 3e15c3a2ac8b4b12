/*
 * Binds the activity_counter_change layout, whose root is a ScrollView, to six typed fields: three
 * buttons and three text views. inflate creates the tree and hands its root to bind. bind looks
 * the children up in order and throws, naming the first absent id, so a returned binding always
 * holds all six.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class ActivityCounterChangeBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ScrollView; bind fills it by casting the bound view.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonOK;

  @NonNull
  public final Button buttonSelectWorkType;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView workTypeView;

  /**
   * Invoked only by bind. Three Buttons and three TextViews are passed by position, so reordering
   * parameters without updating bind would swap views with no compile error.
   */
  private ActivityCounterChangeBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonCancel, @NonNull Button buttonOK, @NonNull Button buttonSelectWorkType,
      @NonNull TextView messageView, @NonNull TextView textView, @NonNull TextView workTypeView) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOK = buttonOK;
    this.buttonSelectWorkType = buttonSelectWorkType;
    this.messageView = messageView;
    this.textView = textView;
    this.workTypeView = workTypeView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCounterChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is created unattached and without
    // LayoutParams derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCounterChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning this layout's root. When attaching is requested, addView does
    // it, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_counter_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCounterChangeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      // First lookup; if both buttonCancel and buttonOK are missing, the exception names
      // buttonCancel.
      id = R.id.buttonCancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonOK;
      Button buttonOK = ViewBindings.findChildViewById(rootView, id);
      if (buttonOK == null) {
        break missingId;
      }

      id = R.id.buttonSelectWorkType;
      Button buttonSelectWorkType = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectWorkType == null) {
        break missingId;
      }

      id = R.id.messageView;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.workTypeView;
      TextView workTypeView = ViewBindings.findChildViewById(rootView, id);
      if (workTypeView == null) {
        break missingId;
      }

      // The ScrollView cast runs only after the six lookups succeed; a root of another type then
      // throws ClassCastException.
      return new ActivityCounterChangeBinding((ScrollView) rootView, buttonCancel, buttonOK,
          buttonSelectWorkType, messageView, textView, workTypeView);
    }
    // Builds a message such as "Missing required view with ID: package:id/workTypeView" from the
    // id left in place by the failing check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
