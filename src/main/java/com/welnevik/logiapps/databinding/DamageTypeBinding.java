/*
 * Binds the damage_type layout, whose root is a single TextView, so only the root is stored.
 * inflate builds the view, optionally adds it to a parent, and bind casts it after a null check.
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

public final class DamageTypeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private DamageTypeBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DamageTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DamageTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the TextView itself is returned; a true attachToParent with a null
    // parent throws NullPointerException on addView.
    View root = inflater.inflate(R.layout.damage_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DamageTypeBinding bind(@NonNull View rootView) {
    // No child lookups exist here, so this is the one check bind makes before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView throws ClassCastException.
    return new DamageTypeBinding((TextView) rootView);
  }
}
