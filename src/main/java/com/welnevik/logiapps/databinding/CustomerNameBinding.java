/*
 * Binds the customer_name layout, whose whole tree is a single TextView, so the binding holds only
 * its root. inflate builds the view, optionally adds it to a parent, and bind casts it.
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

public final class CustomerNameBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private CustomerNameBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customer_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerNameBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this check is the only guard, so a null root gets a named
    // error instead of a bare cast on null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    return new CustomerNameBinding((TextView) rootView);
  }
}
