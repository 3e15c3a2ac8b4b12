/*
 * Binds the date_time_buttons layout, giving typed access to its clear image button, its date and
 * time buttons, and its error, required and title text views. inflate builds the tree detached or
 * attached and always hands the root to bind. bind finds the six children in a fixed order and
 * throws, naming the first missing ID, before any binding exists. The root must be a
 * ConstraintLayout.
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

/**
 * Every field is final and set once by the private constructor, so a binding always reflects the
 * tree it was built from.
 */
public final class DateTimeButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed ImageButton, unlike date and time, which are plain Buttons.
   */
  @NonNull
  public final ImageButton buttonClear;

  @NonNull
  public final Button date;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final TextView required;

  @NonNull
  public final Button time;

  @NonNull
  public final TextView title;

  private DateTimeButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonClear, @NonNull Button date, @NonNull TextView errorView,
      @NonNull TextView required, @NonNull Button time, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonClear = buttonClear;
    this.date = date;
    this.errorView = errorView;
    this.required = required;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateTimeButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateTimeButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own top view; the manual addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.date_time_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: the constructor runs only after all six lookups have succeeded.
   */
  @NonNull
  public static DateTimeButtonsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Breaking out of this label skips the return and reaches the exception with id set to the ID
    // that failed, for example R.id.errorView if date was found but errorView was not.
    missingId: {
      id = R.id.buttonClear;
      ImageButton buttonClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonClear == null) {
        break missingId;
      }

      id = R.id.date;
      Button date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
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

      id = R.id.time;
      Button time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is some other view type.
      return new DateTimeButtonsBinding((ConstraintLayout) rootView, buttonClear, date, errorView,
          required, time, title);
    }
    // getResourceName gives the full resource name for the failing ID, used only to build the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
