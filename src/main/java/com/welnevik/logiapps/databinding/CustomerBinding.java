/*
 * Binds the customer layout, whose root is a LinearLayout holding a name and a number text view.
 * inflate builds the tree and passes its root to bind, which looks up the two children by id and
 * throws, naming the id, if either is missing. The third field, customerRow, is not looked up; it
 * is the root itself.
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

public final class CustomerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final TextView customerNumber;

  /**
   * The same object as rootView, exposed under the id the layout gives its root.
   */
  @NonNull
  public final LinearLayout customerRow;

  private CustomerBinding(@NonNull LinearLayout rootView, @NonNull TextView customerName,
      @NonNull TextView customerNumber, @NonNull LinearLayout customerRow) {
    this.rootView = rootView;
    this.customerName = customerName;
    this.customerNumber = customerNumber;
    this.customerRow = customerRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customer, parent, false);
    // addView is called on parent, so attachToParent true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // The first missing child breaks out with id naming it; for example, with customerName present
    // and customerNumber absent, the error reports R.id.customerNumber.
    missingId: {
      id = R.id.customerName;
      TextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.customerNumber;
      TextView customerNumber = ViewBindings.findChildViewById(rootView, id);
      if (customerNumber == null) {
        break missingId;
      }

      // Child lookups search below the root, so the root's own id could not be found that way; the
      // root is cast directly instead, and a root of another type throws ClassCastException.
      LinearLayout customerRow = (LinearLayout) rootView;

      return new CustomerBinding((LinearLayout) rootView, customerName, customerNumber,
          customerRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
