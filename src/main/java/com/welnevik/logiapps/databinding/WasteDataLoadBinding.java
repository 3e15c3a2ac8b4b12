/*
 * Binds the waste_data_load layout. inflate builds the view tree, bind finds the amountDriver
 * EditText and the unit TextView below its LinearLayout root, and the private constructor stores
 * them. Lookup stops at the first missing id and throws with that id's resource name.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class WasteDataLoadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText amountDriver;

  @NonNull
  public final TextView unit;

  private WasteDataLoadBinding(@NonNull LinearLayout rootView, @NonNull EditText amountDriver,
      @NonNull TextView unit) {
    this.rootView = rootView;
    this.amountDriver = amountDriver;
    this.unit = unit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WasteDataLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WasteDataLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned root is the layout itself. It is added to
    // parent only on request, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.waste_data_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WasteDataLoadBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // amountDriver is checked before unit, so if both are missing the error names amountDriver.
      id = R.id.amountDriver;
      EditText amountDriver = ViewBindings.findChildViewById(rootView, id);
      if (amountDriver == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when both views were
      // found.
      return new WasteDataLoadBinding((LinearLayout) rootView, amountDriver, unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
