/*
 * Wraps the grid_thumbnail layout, whose root is a single ImageView with no children, in a
 * binding. Both inflate overloads hand the inflated ImageView to bind, which checks it is non-null
 * and casts it. Callers reach the image through getRoot().
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welnevik.logiapps.R;

public final class GridThumbnailBinding implements ViewBinding {
  /**
   * This is the only view held, and callers set the image on it through getRoot().
   */
  @NonNull
  private final ImageView rootView;

  private GridThumbnailBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static GridThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters during inflation. The view is attached below only
    // if attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.grid_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridThumbnailBinding bind(@NonNull View rootView) {
    // bind performs no lookups, so this explicit check is what rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the root is not an ImageView.
    return new GridThumbnailBinding((ImageView) rootView);
  }
}
