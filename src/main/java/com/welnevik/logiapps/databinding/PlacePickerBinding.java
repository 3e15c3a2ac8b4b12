/*
 * Gives typed access to the place_picker layout: a ConstraintLayout root with a
 * buttonSelectLocation Button, a mapType ImageButton and a marker ImageView. inflate creates the
 * tree and passes its root to bind, which finds the three in that order and throws naming the
 * first one missing. Otherwise bind returns a binding whose final fields stay tied to that tree.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class PlacePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonSelectLocation;

  @NonNull
  public final ImageButton mapType;

  @NonNull
  public final ImageView marker;

  /**
   * Private, so every binding comes from bind with all three views already found.
   */
  private PlacePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonSelectLocation, @NonNull ImageButton mapType, @NonNull ImageView marker) {
    this.rootView = rootView;
    this.buttonSelectLocation = buttonSelectLocation;
    this.mapType = mapType;
    this.marker = marker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlacePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlacePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the ConstraintLayout root is returned. The parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.place_picker, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlacePickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any break jumps over the return to the throw with id holding the failed lookup. If only
    // marker is absent, id is R.id.marker.
    missingId: {
      id = R.id.buttonSelectLocation;
      Button buttonSelectLocation = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectLocation == null) {
        break missingId;
      }

      id = R.id.mapType;
      ImageButton mapType = ViewBindings.findChildViewById(rootView, id);
      if (mapType == null) {
        break missingId;
      }

      id = R.id.marker;
      ImageView marker = ViewBindings.findChildViewById(rootView, id);
      if (marker == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed; a root of another type throws
      // ClassCastException here.
      return new PlacePickerBinding((ConstraintLayout) rootView, buttonSelectLocation, mapType,
          marker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
