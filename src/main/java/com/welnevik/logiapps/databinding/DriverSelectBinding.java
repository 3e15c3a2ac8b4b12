/*
 * Exposes the title, the search field and the LinearLayout holding driver entries in the driver
 * selection layout. bind checks the three IDs in the order title, list, search, and builds the
 * binding only when all of them are present. inflate is the usual entry point and ends in bind.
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

public final class DriverSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chooseDriverTitle;

  /**
   * Typed as a plain LinearLayout rather than an adapter-backed list, so its contents are whatever
   * child views are added to it.
   */
  @NonNull
  public final LinearLayout driverList;

  @NonNull
  public final EditText search;

  private DriverSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView chooseDriverTitle,
      @NonNull LinearLayout driverList, @NonNull EditText search) {
    this.rootView = rootView;
    this.chooseDriverTitle = chooseDriverTitle;
    this.driverList = driverList;
    this.search = search;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent, so the root is left unattached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.driver_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chooseDriverTitle;
      TextView chooseDriverTitle = ViewBindings.findChildViewById(rootView, id);
      if (chooseDriverTitle == null) {
        break missingId;
      }

      id = R.id.driverList;
      LinearLayout driverList = ViewBindings.findChildViewById(rootView, id);
      if (driverList == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      return new DriverSelectBinding((LinearLayout) rootView, chooseDriverTitle, driverList, search
          );
    }
    // This line is reached only through a break, so id is the first of the three IDs that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
