/*
 * Inflates or binds the product row layout and exposes its three text views and its root through
 * typed fields. inflate builds the tree from R.layout.product and passes it to bind. bind looks up
 * each child by id in a fixed order and stops at the first one that is missing. productRow is the
 * root itself, cast to LinearLayout, so it and rootView hold the same view.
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

public final class ProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView productCode;

  @NonNull
  public final TextView productName;

  @NonNull
  public final LinearLayout productRow;

  @NonNull
  public final TextView productUnit;

  private ProductBinding(@NonNull LinearLayout rootView, @NonNull TextView productCode,
      @NonNull TextView productName, @NonNull LinearLayout productRow,
      @NonNull TextView productUnit) {
    this.rootView = rootView;
    this.productCode = productCode;
    this.productName = productName;
    this.productRow = productRow;
    this.productUnit = productUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params without adding
    // the view. If attachToParent is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.productCode;
      TextView productCode = ViewBindings.findChildViewById(rootView, id);
      if (productCode == null) {
        break missingId;
      }

      id = R.id.productName;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      // The row is the root view, so it is cast rather than searched for. A root that is not a
      // LinearLayout throws ClassCastException.
      LinearLayout productRow = (LinearLayout) rootView;

      id = R.id.productUnit;
      TextView productUnit = ViewBindings.findChildViewById(rootView, id);
      if (productUnit == null) {
        break missingId;
      }

      return new ProductBinding((LinearLayout) rootView, productCode, productName, productRow,
          productUnit);
    }
    // id still holds the last id tried. For example, if productCode was found but productName is
    // absent, the message names productName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
