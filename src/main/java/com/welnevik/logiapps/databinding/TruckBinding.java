/*
 * Wraps the truck layout, whose root LinearLayout is itself the row and holds one required text
 * view for the name. inflate builds the tree and passes it to bind, which checks for the text view
 * and only then builds the binding.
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

public final class TruckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView truckName;

  @NonNull
  public final LinearLayout truckRow;

  private TruckBinding(@NonNull LinearLayout rootView, @NonNull TextView truckName,
      @NonNull LinearLayout truckRow) {
    this.rootView = rootView;
    this.truckName = truckName;
    this.truckRow = truckRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TruckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TruckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done by the addView below rather than by the inflater, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.truck, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TruckBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.truckName;
      TextView truckName = ViewBindings.findChildViewById(rootView, id);
      if (truckName == null) {
        break missingId;
      }

      // No lookup is done here: the row is the root view itself, so truckRow and getRoot return
      // the same object, and the cast fails with ClassCastException for a root that is not a
      // LinearLayout.
      LinearLayout truckRow = (LinearLayout) rootView;

      return new TruckBinding((LinearLayout) rootView, truckName, truckRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
