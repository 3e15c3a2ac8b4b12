/*
 * Binds the shift_list layout: a LinearLayout root holding two ImageViews, a RecyclerView and a
 * Spinner. Callers inflate through either overload or bind an existing view, and every path
 * reaches bind. That method looks up the four children in a fixed order and stops at the first
 * absent one, throwing with its resource name. An instance is only constructed when all four are
 * found, so its public fields are never null.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class ShiftListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonFilter;

  @NonNull
  public final ImageView buttonSort;

  @NonNull
  public final RecyclerView shiftContainer;

  @NonNull
  public final Spinner shiftStateSpinner;

  private ShiftListBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonFilter,
      @NonNull ImageView buttonSort, @NonNull RecyclerView shiftContainer,
      @NonNull Spinner shiftStateSpinner) {
    this.rootView = rootView;
    this.buttonFilter = buttonFilter;
    this.buttonSort = buttonSort;
    this.shiftContainer = shiftContainer;
    this.shiftStateSpinner = shiftStateSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShiftListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from one and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShiftListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for its layout parameters, and attaching happens in the addView
    // below. That step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.shift_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a layout missing a child still throws even though its root was
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ShiftListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id holding that view's ID and skips the constructor. For
    // example, a missing shiftContainer leaves id as R.id.shiftContainer even though both
    // ImageViews were found, and shiftStateSpinner is never searched for.
    missingId: {
      id = R.id.buttonFilter;
      ImageView buttonFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilter == null) {
        break missingId;
      }

      id = R.id.buttonSort;
      ImageView buttonSort = ViewBindings.findChildViewById(rootView, id);
      if (buttonSort == null) {
        break missingId;
      }

      id = R.id.shiftContainer;
      RecyclerView shiftContainer = ViewBindings.findChildViewById(rootView, id);
      if (shiftContainer == null) {
        break missingId;
      }

      id = R.id.shiftStateSpinner;
      Spinner shiftStateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (shiftStateSpinner == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findChildViewById searches rootView's
      // children, not rootView itself. A root that is not a LinearLayout throws
      // ClassCastException.
      return new ShiftListBinding((LinearLayout) rootView, buttonFilter, buttonSort, shiftContainer,
          shiftStateSpinner);
    }
    // id still holds the failed lookup's ID. getResourceName expands it to the full
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
