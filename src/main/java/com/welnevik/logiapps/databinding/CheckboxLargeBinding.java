/*
 * Wraps the checkbox_large layout, whose root is itself the CheckBox, behind typed access. Both
 * inflate overloads end in bind, which casts the root rather than looking up a child.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welnevik.logiapps.R;

/**
 * The checkbox_large layout is a single CheckBox, so checkBoxLarge and the root are the same
 * object.
 */
public final class CheckboxLargeBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  @NonNull
  public final CheckBox checkBoxLarge;

  private CheckboxLargeBinding(@NonNull CheckBox rootView, @NonNull CheckBox checkBoxLarge) {
    this.rootView = rootView;
    this.checkBoxLarge = checkBoxLarge;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the layout's own layout_* attributes have no container to be
    // resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckboxLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false and added by hand afterwards. This way bind
    // always gets the layout's root rather than the parent. If attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.checkbox_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxLargeBinding bind(@NonNull View rootView) {
    // The parameter is annotated NonNull, but a null from Java callers still reaches here and
    // fails with a clear message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the checkBoxLarge, so a root of another type throws ClassCastException.
    CheckBox checkBoxLarge = (CheckBox) rootView;

    return new CheckboxLargeBinding((CheckBox) rootView, checkBoxLarge);
  }
}
