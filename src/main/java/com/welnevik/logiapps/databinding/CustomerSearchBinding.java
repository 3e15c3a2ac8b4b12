/*
 * Binds the customer_search layout: a LinearLayout root with two title text views, a ListView and
 * a ClearFocusEditText. inflate builds the tree, optionally adds it to a parent, and passes the
 * root to bind. bind finds the four children by id in order and throws, naming the resource, at
 * the first one missing. The instance is built only after all four are found, so no field is ever
 * null.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.utilities.ClearFocusEditText;

public final class CustomerSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customerNameTitle;

  @NonNull
  public final TextView customerNumberTitle;

  @NonNull
  public final ListView scrollViewCustomers;

  /**
   * Typed as the app's ClearFocusEditText, so the layout must declare that class for this id; a
   * plain EditText there would throw ClassCastException in bind.
   */
  @NonNull
  public final ClearFocusEditText searchEdit;

  /**
   * Private; bind calls it only after all four lookups have returned non-null views.
   */
  private CustomerSearchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customerNameTitle, @NonNull TextView customerNumberTitle,
      @NonNull ListView scrollViewCustomers, @NonNull ClearFocusEditText searchEdit) {
    this.rootView = rootView;
    this.customerNameTitle = customerNameTitle;
    this.customerNumberTitle = customerNumberTitle;
    this.scrollViewCustomers = scrollViewCustomers;
    this.searchEdit = searchEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_* attributes are not applied as LayoutParams.
   */
  @NonNull
  public static CustomerSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams while attachToRoot false keeps the returned view as the
    // layout root; a true attachToParent with a null parent throws NullPointerException on
    // addView.
    View root = inflater.inflate(R.layout.customer_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerSearchBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // A failed lookup breaks to the throw with id left on that view; if searchEdit alone is
    // missing, three lookups pass and R.id.searchEdit is reported.
    missingId: {
      id = R.id.customerNameTitle;
      TextView customerNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (customerNameTitle == null) {
        break missingId;
      }

      id = R.id.customerNumberTitle;
      TextView customerNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (customerNumberTitle == null) {
        break missingId;
      }

      id = R.id.scrollViewCustomers;
      // Assigned as ListView, so a view of another class under this id throws ClassCastException.
      ListView scrollViewCustomers = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewCustomers == null) {
        break missingId;
      }

      id = R.id.searchEdit;
      ClearFocusEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child lookup has passed.
      return new CustomerSearchBinding((LinearLayout) rootView, customerNameTitle,
          customerNumberTitle, scrollViewCustomers, searchEdit);
    }
    // Resolves the id to its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
