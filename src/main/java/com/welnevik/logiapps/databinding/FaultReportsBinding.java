/*
 * Holds the views of the fault_reports layout: a CoordinatorLayout root, an app bar with a
 * collapsing toolbar, two check boxes, a button, a RecyclerView and a ClearFocusEditText from the
 * app's utilities package. inflate builds the tree and passes it to bind, which finds seven
 * children by id in a fixed order and throws a NullPointerException naming the first missing id.
 * The coordinator field gets no lookup of its own: it is the root view cast again, so rootView and
 * coordinator always refer to the same object.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.welnevik.logiapps.R;
import com.welnevik.logiapps.utilities.ClearFocusEditText;

public final class FaultReportsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button buttonNewReport;

  @NonNull
  public final CheckBox checkboxCurrentTruck;

  @NonNull
  public final CheckBox checkboxOwnReports;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Same object as rootView; bind assigns it from the root itself rather than from an id lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RecyclerView faultReportsContainer;

  /**
   * Typed as the app's own ClearFocusEditText, so the layout must use that class (or a subclass)
   * at searchEdit or bind throws ClassCastException.
   */
  @NonNull
  public final ClearFocusEditText searchEdit;

  /**
   * Called only from bind, which passes the root twice: once as rootView and once as coordinator.
   */
  private FaultReportsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Button buttonNewReport, @NonNull CheckBox checkboxCurrentTruck,
      @NonNull CheckBox checkboxOwnReports, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout coordinator, @NonNull RecyclerView faultReportsContainer,
      @NonNull ClearFocusEditText searchEdit) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonNewReport = buttonNewReport;
    this.checkboxCurrentTruck = checkboxCurrentTruck;
    this.checkboxOwnReports = checkboxOwnReports;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinator = coordinator;
    this.faultReportsContainer = faultReportsContainer;
    this.searchEdit = searchEdit;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaultReportsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the root then has no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaultReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's root, which bind
    // needs; parent still supplies layout parameters when given.
    View root = inflater.inflate(R.layout.fault_reports, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent; a null parent with attachToParent true throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaultReportsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // id is updated before each lookup, so after a break it identifies the first missing child;
    // appBar is checked first and searchEdit last.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.buttonNewReport;
      Button buttonNewReport = ViewBindings.findChildViewById(rootView, id);
      if (buttonNewReport == null) {
        break missingId;
      }

      id = R.id.checkboxCurrentTruck;
      CheckBox checkboxCurrentTruck = ViewBindings.findChildViewById(rootView, id);
      if (checkboxCurrentTruck == null) {
        break missingId;
      }

      id = R.id.checkboxOwnReports;
      CheckBox checkboxOwnReports = ViewBindings.findChildViewById(rootView, id);
      if (checkboxOwnReports == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // The root serves as coordinator, so this step has no id check and cannot trigger the
      // missing-view error; a root that is not a CoordinatorLayout throws ClassCastException here.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.faultReportsContainer;
      RecyclerView faultReportsContainer = ViewBindings.findChildViewById(rootView, id);
      if (faultReportsContainer == null) {
        break missingId;
      }

      id = R.id.searchEdit;
      ClearFocusEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      return new FaultReportsBinding((CoordinatorLayout) rootView, appBar, buttonNewReport,
          checkboxCurrentTruck, checkboxOwnReports, collapsingToolbar, coordinator,
          faultReportsContainer, searchEdit);
    }
    // Only reached via break; the resource name (package:type/entry) replaces the raw integer id
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
