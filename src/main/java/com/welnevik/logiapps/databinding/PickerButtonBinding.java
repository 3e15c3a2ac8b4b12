/*
 * Collects the five child views of the picker_button layout under a ConstraintLayout root: a
 * buttonClear ImageButton, a content Button and three TextViews named errorView, required and
 * title. inflate builds the tree and hands its root to bind, which looks the five up in that order
 * and throws on the first missing one. Otherwise bind returns a binding whose fields stay fixed
 * for its lifetime.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class PickerButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonClear;

  @NonNull
  public final Button content;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final TextView required;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, and only after every lookup returned a view, so no field is ever null.
   */
  private PickerButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonClear, @NonNull Button content, @NonNull TextView errorView,
      @NonNull TextView required, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonClear = buttonClear;
    this.content = content;
    this.errorView = errorView;
    this.required = required;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the method gets the layout root back. The optional parent contributes
    // layout parameters only.
    View root = inflater.inflate(R.layout.picker_button, parent, false);
    // attachToParent true with a null parent would fail at addView, so a parent is required in
    // that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any break jumps straight to the throw with id still holding the lookup that failed. For
    // instance, a missing errorView after buttonClear and content were found leaves id at
    // R.id.errorView.
    missingId: {
      id = R.id.buttonClear;
      ImageButton buttonClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonClear == null) {
        break missingId;
      }

      id = R.id.content;
      Button content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.errorView;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.required;
      TextView required = ViewBindings.findChildViewById(rootView, id);
      if (required == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all five lookups, so missing children are reported
      // before a wrong root type.
      return new PickerButtonBinding((ConstraintLayout) rootView, buttonClear, content, errorView,
          required, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
