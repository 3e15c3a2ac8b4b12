/*
 * Binds the truck_select layout: a LinearLayout root holding a caption text view and a nested
 * LinearLayout called truckList. inflate creates the tree and calls bind, which finds the two
 * children in order and throws on the first one that is absent.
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

public final class TruckSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chooseTruck;

  /**
   * Looked up by id among the root's children, so it is a different view from the one getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout truckList;

  private TruckSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView chooseTruck,
      @NonNull LinearLayout truckList) {
    this.rootView = rootView;
    this.chooseTruck = chooseTruck;
    this.truckList = truckList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TruckSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TruckSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.truck_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TruckSelectBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.chooseTruck;
      TextView chooseTruck = ViewBindings.findChildViewById(rootView, id);
      if (chooseTruck == null) {
        break missingId;
      }

      id = R.id.truckList;
      // If chooseTruck was found but this lookup fails, id now holds R.id.truckList, so the error
      // below names truckList.
      LinearLayout truckList = ViewBindings.findChildViewById(rootView, id);
      if (truckList == null) {
        break missingId;
      }

      return new TruckSelectBinding((LinearLayout) rootView, chooseTruck, truckList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the name from getResourceName for whichever id
    // failed last.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
