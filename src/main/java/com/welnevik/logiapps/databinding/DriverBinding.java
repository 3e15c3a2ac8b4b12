/*
 * Binds a layout that has a LinearLayout root and one TextView for a driver's name. inflate
 * creates the views, and bind checks that the name view exists before wrapping both.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class DriverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView driverName;

  private DriverBinding(@NonNull LinearLayout rootView, @NonNull TextView driverName) {
    this.rootView = rootView;
    this.driverName = driverName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated layout itself, not the parent, so bind
    // always receives the layout's own root for its cast, even when addView then attaches it.
    View root = inflater.inflate(R.layout.driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverBinding bind(@NonNull View rootView) {
    int id;
    // Even with a single lookup, the labeled block sends a miss to the shared error path, which
    // names the missing ID.
    missingId: {
      id = R.id.driverName;
      TextView driverName = ViewBindings.findChildViewById(rootView, id);
      if (driverName == null) {
        break missingId;
      }

      return new DriverBinding((LinearLayout) rootView, driverName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
