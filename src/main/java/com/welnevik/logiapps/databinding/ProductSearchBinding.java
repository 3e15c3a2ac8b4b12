/*
 * Inflates or binds the product search layout, giving typed access to two ClearFocusEditText
 * fields and a ListView. inflate builds the tree from R.layout.product_search and hands it to
 * bind. bind resolves the children in the order productSearchCode, productSearchName,
 * scrollViewProducts, and builds the holder only when all three are found. Any absent child ends
 * in a NullPointerException that names that child's resource.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.utilities.ClearFocusEditText;

public final class ProductSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearFocusEditText productSearchCode;

  @NonNull
  public final ClearFocusEditText productSearchName;

  @NonNull
  public final ListView scrollViewProducts;

  private ProductSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ClearFocusEditText productSearchCode,
      @NonNull ClearFocusEditText productSearchName,
      @NonNull ListView scrollViewProducts) {
    this.rootView = rootView;
    this.productSearchCode = productSearchCode;
    this.productSearchName = productSearchName;
    this.scrollViewProducts = scrollViewProducts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. The view joins the parent through addView
    // when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.product_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.productSearchCode;
      // The lookup result is assigned to the declared type. A child with this id but of another
      // class therefore throws ClassCastException instead of breaking out.
      ClearFocusEditText productSearchCode = ViewBindings.findChildViewById(rootView, id);
      if (productSearchCode == null) {
        break missingId;
      }

      id = R.id.productSearchName;
      ClearFocusEditText productSearchName = ViewBindings.findChildViewById(rootView, id);
      if (productSearchName == null) {
        break missingId;
      }

      id = R.id.scrollViewProducts;
      ListView scrollViewProducts = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewProducts == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null. The root cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ProductSearchBinding((LinearLayout) rootView, productSearchCode,
          productSearchName, scrollViewProducts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
