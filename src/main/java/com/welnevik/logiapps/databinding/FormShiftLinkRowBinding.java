/*
 * Binds the form_shift_link_row layout, whose root is a ConstraintLayout, and exposes only that
 * root. There are no child fields, so bind does no id lookups and can never report a missing view;
 * it only rejects null and casts the root.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welnevik.logiapps.R;

public final class FormShiftLinkRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Called only from bind with the cast root.
   */
  private FormShiftLinkRowBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormShiftLinkRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormShiftLinkRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view on the ConstraintLayout root instead of parent; attachment is
    // done below.
    View root = inflater.inflate(R.layout.form_shift_link_row, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormShiftLinkRowBinding bind(@NonNull View rootView) {
    // A null root would pass the cast below unchanged and yield a binding with a null root, so it
    // is rejected here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a ConstraintLayout.
    return new FormShiftLinkRowBinding((ConstraintLayout) rootView);
  }
}
