/*
 * Inflates the billable_row layout and resolves its four required children by id in bind. bind
 * either returns a binding with all four children set or throws an exception naming the first id
 * it could not find. Both inflate overloads end in bind, so a layout that lacks one of these
 * children fails as soon as it is inflated, not later when the view is used.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

/**
 * Typed references to the views of one invoiced work row in the billable_row layout.
 */
public final class BillableRowBinding implements ViewBinding {
  /**
   * bind casts the view it is given to LinearLayout, so a root of any other type throws
   * ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView billableRowEditIcon;

  @NonNull
  public final TextView billableRowName;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final LinearLayout quantityContainer;

  private BillableRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView billableRowEditIcon,
      @NonNull TextView billableRowName, @NonNull ImageView delete,
      @NonNull LinearLayout quantityContainer) {
    this.rootView = rootView;
    this.billableRowEditIcon = billableRowEditIcon;
    this.billableRowName = billableRowName;
    this.delete = delete;
    this.quantityContainer = quantityContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillableRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent from which to build layout params for the root
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand afterwards. A null
    // parent combined with attachToParent true therefore fails at addView.
    View root = inflater.inflate(R.layout.billable_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillableRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.billableRowEditIcon;
      // findChildViewById searches only beneath rootView, so a root that carries one of these ids
      // itself is not matched.
      ImageView billableRowEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (billableRowEditIcon == null) {
        break missingId;
      }

      id = R.id.billableRowName;
      TextView billableRowName = ViewBindings.findChildViewById(rootView, id);
      if (billableRowName == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.quantityContainer;
      LinearLayout quantityContainer = ViewBindings.findChildViewById(rootView, id);
      if (quantityContainer == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view.
      return new BillableRowBinding((LinearLayout) rootView, billableRowEditIcon, billableRowName,
          delete, quantityContainer);
    }
    // The numeric id is turned into its resource name so that the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
