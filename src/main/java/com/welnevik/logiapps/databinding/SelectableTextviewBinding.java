/*
 * Wraps the selectable_textview layout, whose only view is a TextView, in a ViewBinding. inflate
 * creates that view and passes it to bind, and the root and textView fields then hold the same
 * object.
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

public final class SelectableTextviewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private SelectableTextviewBinding(@NonNull final TextView rootView,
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
  public static SelectableTextviewBinding inflate(@NonNull final LayoutInflater inflater) {
    // Uses no parent, so the inflated root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectableTextviewBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent only supplies layout params, and attaching happens in the next step, so a true
    // attachToParent with a null parent fails there.
    final View root = inflater.inflate(R.layout.selectable_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectableTextviewBinding bind(@NonNull final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casts the root itself instead of searching children; a root that is not a TextView throws
    // ClassCastException.
    final TextView textView = (TextView) rootView;

    return new SelectableTextviewBinding((TextView) rootView, textView);
  }
}
