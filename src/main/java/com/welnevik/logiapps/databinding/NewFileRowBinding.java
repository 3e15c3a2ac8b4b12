/*
 * Binds the new_file_row layout, whose root is a single TextView. bind checks the root for null,
 * then stores that same view twice: once as the private root and once as the public file field.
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

@SuppressWarnings("all")
public final class NewFileRowBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView file;

  private NewFileRowBinding(@NonNull TextView rootView, @NonNull TextView file) {
    this.rootView = rootView;
    this.file = file;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewFileRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewFileRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the TextView root is returned; addView attaches it on
    // request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.new_file_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewFileRowBinding bind(@NonNull View rootView) {
    // The null check gives a named error, since there is no child lookup here that could report a
    // missing view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the file view, so no child search is done; file and getRoot() return the
    // same object, and the cast fails if the root is not a TextView.
    TextView file = (TextView) rootView;

    return new NewFileRowBinding((TextView) rootView, file);
  }
}
