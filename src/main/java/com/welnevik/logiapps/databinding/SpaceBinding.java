/*
 * Binds the space layout, which consists only of an android.widget.Space root, so the binding
 * holds nothing but that root. bind checks for null and casts.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welnevik.logiapps.R;

public final class SpaceBinding implements ViewBinding {
  @NonNull
  private final android.widget.Space rootView;

  /**
   * Private; bind is the only way to create an instance.
   */
  private SpaceBinding(@NonNull android.widget.Space rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public android.widget.Space getRoot() {
    return rootView;
  }

  @NonNull
  public static SpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Returns the Space itself rather than the parent. Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpaceBinding bind(@NonNull View rootView) {
    // There is no child lookup to fail on a null view, so bind rejects null explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the view passed in is a Space.
    return new SpaceBinding((android.widget.Space) rootView);
  }
}
