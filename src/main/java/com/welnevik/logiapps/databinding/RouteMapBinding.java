/*
 * Inflates or binds the route map layout and exposes its single CheckBox under a ConstraintLayout
 * root. inflate builds the tree from R.layout.route_map and passes it to bind. bind looks up
 * checkboxShowVisitedMap and, if it is absent, throws a NullPointerException naming that resource.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class RouteMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkboxShowVisitedMap;

  private RouteMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkboxShowVisitedMap) {
    this.rootView = rootView;
    this.checkboxShowVisitedMap = checkboxShowVisitedMap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false for the inflater, so parent only supplies layout params. addView attaches
    // the view afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.route_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteMapBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.checkboxShowVisitedMap;
      // A view with this id that is not a CheckBox throws ClassCastException at this assignment
      // instead of reaching the missing-view error.
      CheckBox checkboxShowVisitedMap = ViewBindings.findChildViewById(rootView, id);
      if (checkboxShowVisitedMap == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a ConstraintLayout.
      return new RouteMapBinding((ConstraintLayout) rootView, checkboxShowVisitedMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
