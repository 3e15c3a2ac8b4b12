/*
 * Wraps the grid_space layout, whose root is a single Space with no children, in a binding. Both
 * inflate overloads pass the inflated Space to bind, which checks it is non-null, casts it and
 * stores it as the only field.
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

public final class GridSpaceBinding implements ViewBinding {
  @NonNull
  private final Space rootView;

  private GridSpaceBinding(@NonNull Space rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Space getRoot() {
    return rootView;
  }

  @NonNull
  public static GridSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the Space is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation, and addView runs only when asked, so parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.grid_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridSpaceBinding bind(@NonNull View rootView) {
    // Nothing is looked up, so this explicit check is the only guard against a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root to be a Space. Any other type throws ClassCastException.
    return new GridSpaceBinding((Space) rootView);
  }
}
