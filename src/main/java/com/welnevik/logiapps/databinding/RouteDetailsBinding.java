/*
 * Inflates or binds the route details layout, exposing a navigate Button, a show-visited CheckBox
 * and a ListView under a LinearLayout root. inflate builds the tree from R.layout.route_details
 * and passes it to bind. bind looks up buttonNavigateRoute, checkboxShowVisitedRoute and
 * routeScroll in that order. The first absent child ends the search with a NullPointerException
 * that names its resource.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class RouteDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonNavigateRoute;

  @NonNull
  public final CheckBox checkboxShowVisitedRoute;

  @NonNull
  public final ListView routeScroll;

  private RouteDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonNavigateRoute,
      @NonNull CheckBox checkboxShowVisitedRoute, @NonNull ListView routeScroll) {
    this.rootView = rootView;
    this.buttonNavigateRoute = buttonNavigateRoute;
    this.checkboxShowVisitedRoute = checkboxShowVisitedRoute;
    this.routeScroll = routeScroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but with attach false. Attaching is left to the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.route_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.buttonNavigateRoute;
      Button buttonNavigateRoute = ViewBindings.findChildViewById(rootView, id);
      if (buttonNavigateRoute == null) {
        break missingId;
      }

      id = R.id.checkboxShowVisitedRoute;
      // For example, if the button is found but this CheckBox is absent, id is
      // R.id.checkboxShowVisitedRoute at the break and the message names it. routeScroll is not
      // checked.
      CheckBox checkboxShowVisitedRoute = ViewBindings.findChildViewById(rootView, id);
      if (checkboxShowVisitedRoute == null) {
        break missingId;
      }

      id = R.id.routeScroll;
      ListView routeScroll = ViewBindings.findChildViewById(rootView, id);
      if (routeScroll == null) {
        break missingId;
      }

      // All three lookups succeeded here. Casting a root that is not a LinearLayout throws
      // ClassCastException.
      return new RouteDetailsBinding((LinearLayout) rootView, buttonNavigateRoute,
          checkboxShowVisitedRoute, routeScroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
