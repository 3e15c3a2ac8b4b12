/*
 * Wraps the selectable_textview_large layout, a single TextView, in a ViewBinding. inflate
 * produces the view and hands it to bind, and both getRoot and textView give back that one
 * TextView.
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

public final class SelectableTextviewLargeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private SelectableTextviewLargeBinding(@NonNull final TextView rootView,
      @NonNull final TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectableTextviewLargeBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates without a parent; the root is neither attached nor given parent-generated layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectableTextviewLargeBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attaching is left to the addView call below rather than done by the inflater, so
    // attachToParent true needs a non-null parent.
    final View root = inflater.inflate(R.layout.selectable_textview_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectableTextviewLargeBinding bind(@NonNull final View rootView) {
    // Rejects null here with the message rootView, before the cast can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The textView field is the root itself, and a root of another type throws ClassCastException.
    final TextView textView = (TextView) rootView;

    return new SelectableTextviewLargeBinding((TextView) rootView, textView);
  }
}
