/*
 * Binds the dispatch_list layout, whose root is itself a RecyclerView. That root is exposed twice,
 * through getRoot and through the container field. inflate builds it and passes it to bind, which
 * performs no child lookups.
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

/**
 * Unlike the other bindings, this one cannot report a missing child, because it looks none up.
 */
public final class DispatchListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Refers to the same object as rootView, so adapters or layout managers set through either
   * reference affect the one list.
   */
  @NonNull
  public final RecyclerView container;

  private DispatchListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DispatchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DispatchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dispatch_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DispatchListBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time, so a null root is rejected here with an
    // explicit message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting the root instead of looking it up means a non-RecyclerView root throws
    // ClassCastException here.
    RecyclerView container = (RecyclerView) rootView;

    return new DispatchListBinding((RecyclerView) rootView, container);
  }
}
