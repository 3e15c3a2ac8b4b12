/*
 * Wraps the selectable_radiobutton layout, whose whole tree is one RadioButton, in a ViewBinding.
 * inflate builds the view and forwards it to bind, and getRoot and textView both return that same
 * RadioButton.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welnevik.logiapps.R;

public final class SelectableRadiobuttonBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  @NonNull
  public final RadioButton textView;

  private SelectableRadiobuttonBinding(@NonNull final RadioButton rootView,
      @NonNull final RadioButton textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectableRadiobuttonBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectableRadiobuttonBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToParent false and then adding the view by hand sends both paths
    // through bind; when attachToParent is true, parent must not be null.
    final View root = inflater.inflate(R.layout.selectable_radiobutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectableRadiobuttonBinding bind(@NonNull final View rootView) {
    // Even with the annotation, a null argument fails here with the message rootView rather than
    // at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the radio button itself, so no lookup is needed; any other view type throws
    // ClassCastException.
    final RadioButton textView = (RadioButton) rootView;

    return new SelectableRadiobuttonBinding((RadioButton) rootView, textView);
  }
}
