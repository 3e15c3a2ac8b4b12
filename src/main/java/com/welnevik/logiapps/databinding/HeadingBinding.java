/*
 * Wraps the heading layout, whose root is one TextView, in a binding. The title field and the root
 * are the same TextView, so text set through either one changes the same view. bind only checks
 * the root for null and casts it.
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

public final class HeadingBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private HeadingBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the TextView is not attached and gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, and addView below runs only when asked, so a null parent with
    // attachToParent true fails.
    View root = inflater.inflate(R.layout.heading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadingBinding bind(@NonNull View rootView) {
    // There are no child lookups, so this check is the only protection against a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout has no children, so the title is the root itself. A root that is not a TextView
    // throws ClassCastException here.
    TextView title = (TextView) rootView;

    return new HeadingBinding((TextView) rootView, title);
  }
}
