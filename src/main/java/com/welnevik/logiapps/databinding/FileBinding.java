/*
 * Binds the file layout's LinearLayout root to six child views: a nested LinearLayout, an
 * ImageView and four TextViews. Calls go from inflate to bind to the private constructor. bind
 * checks each child in a fixed order and throws a NullPointerException naming the first one not
 * found, so a constructed binding never has a null field.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class FileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout detailsRow;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView starView;

  @NonNull
  public final TextView timestamp;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views it found
   * non-null.
   */
  private FileBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout detailsRow,
      @NonNull ImageView icon, @NonNull TextView name, @NonNull TextView size,
      @NonNull TextView starView, @NonNull TextView timestamp) {
    this.rootView = rootView;
    this.detailsRow = detailsRow;
    this.icon = icon;
    this.name = name;
    this.size = size;
    this.starView = starView;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always false so the returned view is the layout root that bind expects; attachment, if asked
    // for, happens on the next lines.
    View root = inflater.inflate(R.layout.file, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // id tracks the child being looked up, so a break leaves it on the missing one; with icon and
    // size both absent, icon is reported because it is checked first.
    missingId: {
      id = R.id.detailsRow;
      LinearLayout detailsRow = ViewBindings.findChildViewById(rootView, id);
      if (detailsRow == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.starView;
      TextView starView = ViewBindings.findChildViewById(rootView, id);
      if (starView == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here even though
      // every child was found.
      return new FileBinding((LinearLayout) rootView, detailsRow, icon, name, size, starView,
          timestamp);
    }
    // Reached only by break; the resource name gives the id's package:type/entry form in the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
