/*
 * Binds the form_template layout, whose root is a single TextView that also serves as the title
 * field, so title and getRoot return the same object. bind does no child lookups: it rejects a
 * null root and casts it to TextView.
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

public final class FormTemplateBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  /**
   * bind passes the same view as both arguments.
   */
  private FormTemplateBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the call return the TextView root itself, which bind then casts.
    View root = inflater.inflate(R.layout.form_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormTemplateBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so a null root is turned into a NullPointerException
    // here instead of a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than TextView throws ClassCastException here.
    TextView title = (TextView) rootView;

    return new FormTemplateBinding((TextView) rootView, title);
  }
}
