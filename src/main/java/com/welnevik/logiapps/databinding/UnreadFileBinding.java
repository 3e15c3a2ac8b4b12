/*
 * Binds the unread_file layout: a LinearLayout root with a details row and four text views for
 * name, path, size and timestamp. inflate creates the tree and passes it to bind, which looks up
 * the five children in a fixed order. The binding is built only when all five are present;
 * otherwise bind throws with the resource name of the first missing view.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class UnreadFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested row found by id, not the root; getRoot returns the outer LinearLayout.
   */
  @NonNull
  public final LinearLayout detailsRow;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView path;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView timestamp;

  private UnreadFileBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout detailsRow,
      @NonNull TextView name, @NonNull TextView path, @NonNull TextView size,
      @NonNull TextView timestamp) {
    this.rootView = rootView;
    this.detailsRow = detailsRow;
    this.name = name;
    this.path = path;
    this.size = size;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnreadFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnreadFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attachment happens through addView,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.unread_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnreadFileBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in field order and a break leaves the block with id set to the failing lookup;
    // with detailsRow and name present but path absent, the error names path, and size and
    // timestamp are never checked.
    missingId: {
      id = R.id.detailsRow;
      LinearLayout detailsRow = ViewBindings.findChildViewById(rootView, id);
      if (detailsRow == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.path;
      TextView path = ViewBindings.findChildViewById(rootView, id);
      if (path == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      return new UnreadFileBinding((LinearLayout) rootView, detailsRow, name, path, size,
          timestamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
