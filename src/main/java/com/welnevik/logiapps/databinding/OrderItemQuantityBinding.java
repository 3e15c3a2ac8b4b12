/*
 * Maps the order_item_quantity layout, a ConstraintLayout root, to four required children: an
 * ImageView, a Guideline, an EditText and a TextView. inflate builds the layout and delegates to
 * bind, and bind looks the children up one by one and constructs the binding only once all four
 * are found. The fields are final and set once in the private constructor, so each binding stays
 * tied to the views it was bound to.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class OrderItemQuantityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fetchFromScale;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final EditText quantity;

  @NonNull
  public final TextView unit;

  private OrderItemQuantityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fetchFromScale, @NonNull Guideline guideline,
      @NonNull EditText quantity, @NonNull TextView unit) {
    this.rootView = rootView;
    this.fetchFromScale = fetchFromScale;
    this.guideline = guideline;
    this.quantity = quantity;
    this.unit = unit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemQuantityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the layout root and applies layout params
    // derived from the parent; attaching manually below keeps that root, not the parent, as what
    // bind receives.
    View root = inflater.inflate(R.layout.order_item_quantity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemQuantityBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups run in the order fetchFromScale, guideline, quantity, unit, and id always holds the
    // last one tried. If fetchFromScale and guideline are found but quantity is not, id is
    // R.id.quantity when the block is left, unit is never looked up, and the exception names
    // quantity.
    missingId: {
      id = R.id.fetchFromScale;
      ImageView fetchFromScale = ViewBindings.findChildViewById(rootView, id);
      if (fetchFromScale == null) {
        break missingId;
      }

      id = R.id.guideline;
      // Typed as Guideline, so a view with this id of another class throws ClassCastException
      // rather than being reported as missing.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.quantity;
      EditText quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // Reached only after all four checks pass; a root that is not a ConstraintLayout still fails
      // at this cast.
      return new OrderItemQuantityBinding((ConstraintLayout) rootView, fetchFromScale, guideline,
          quantity, unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
