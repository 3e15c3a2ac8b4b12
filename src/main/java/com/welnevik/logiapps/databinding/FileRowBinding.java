/*
 * Binds the file_row layout, whose root is itself a single TextView, so the file field and getRoot
 * return the same view object. bind has no children to find; it only rejects a null root and casts
 * it.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welnevik.logiapps.R;

public final class FileRowBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView file;

  /**
   * Called only by bind, with the same view for both arguments.
   */
  private FileRowBinding(@NonNull TextView rootView, @NonNull TextView file) {
    this.rootView = rootView;
    this.file = file;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FileRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false so the TextView root itself is returned and can be cast in bind; any attachment
    // is done by hand below.
    View root = inflater.inflate(R.layout.file_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileRowBinding bind(@NonNull View rootView) {
    // Without this check the casts below would accept null and produce a binding whose fields are
    // null, so null is rejected up front with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView file = (TextView) rootView;

    return new FileRowBinding((TextView) rootView, file);
  }
}
