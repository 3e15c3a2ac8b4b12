/*
 * Binds the sign layout, whose single view is an AutoSizeTextView that is both the root and the
 * view exposed as signText. bind therefore needs no child lookup: it checks for null, casts the
 * root, and stores it twice.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.utilities.AutoSizeTextView;

public final class SignBinding implements ViewBinding {
  @NonNull
  private final AutoSizeTextView rootView;

  @NonNull
  public final AutoSizeTextView signText;

  /**
   * Both parameters receive the same object from bind.
   */
  private SignBinding(@NonNull AutoSizeTextView rootView, @NonNull AutoSizeTextView signText) {
    this.rootView = rootView;
    this.signText = signText;
  }

  @Override
  @NonNull
  public AutoSizeTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false makes inflate return the AutoSizeTextView itself rather than the parent. A non-null
    // parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignBinding bind(@NonNull View rootView) {
    // Without a child lookup, nothing else would reject a null view, so the check is explicit and
    // the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view passed in is not an AutoSizeTextView.
    AutoSizeTextView signText = (AutoSizeTextView) rootView;

    return new SignBinding((AutoSizeTextView) rootView, signText);
  }
}
