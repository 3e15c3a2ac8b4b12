/*
 * Binds the empty_recyclerview layout, whose root view is itself the RecyclerView; bind casts the
 * root once, and both getRoot and the container field refer to that same object.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welnevik.logiapps.R;

public final class EmptyRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same object as rootView, exposed under a public name; there is no separate child lookup.
   */
  @NonNull
  public final RecyclerView container;

  private EmptyRecyclerviewBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyRecyclerviewBinding bind(@NonNull View rootView) {
    // Without this check a null view would pass through both casts and be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a RecyclerView, before any binding is
    // created.
    RecyclerView container = (RecyclerView) rootView;

    return new EmptyRecyclerviewBinding((RecyclerView) rootView, container);
  }
}
