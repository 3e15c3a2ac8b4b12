/*
 * Binds the dispatch_list_activity layout: a coordinator root holding an app bar with a collapsing
 * toolbar, search, sort and tabs, a view pager, an add button, and three matching filter groups
 * for driver, shift group and truck. Each group has a card, a label, a check box, a text and a
 * clear button. inflate builds the tree and bind looks up 24 views by ID, taking the coordinator
 * from the root itself, then passes all 25 to the private constructor. A missing view stops
 * binding with an exception that names it.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.welnevik.logiapps.R;

/**
 * Holds 25 public views plus the private root; all are final and non-null once bind has returned.
 */
public final class DispatchListActivityBinding implements ViewBinding {
  /**
   * Same object as the public coordinator field; getRoot returns it through this private copy.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton addNewButton;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton clearDriver;

  @NonNull
  public final ImageButton clearShiftGroup;

  @NonNull
  public final ImageButton clearTruck;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Not looked up by ID: bind sets it to the root view itself, so coordinator == getRoot() always
   * holds.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ConstraintLayout dispatchListContainer;

  @NonNull
  public final CardView driverCard;

  @NonNull
  public final TextView driverLabel;

  /**
   * Typed CheckBox despite the name, so it offers CheckBox methods such as isChecked and
   * setChecked; the same applies to shiftGroupRadio and truckRadio.
   */
  @NonNull
  public final CheckBox driverRadio;

  @NonNull
  public final TextView driverText;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final CardView shiftGroupCard;

  @NonNull
  public final TextView shiftGroupLabel;

  @NonNull
  public final CheckBox shiftGroupRadio;

  @NonNull
  public final TextView shiftGroupText;

  @NonNull
  public final ImageView sort;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final CardView truckCard;

  @NonNull
  public final TextView truckLabel;

  @NonNull
  public final CheckBox truckRadio;

  @NonNull
  public final TextView truckText;

  /**
   * A ViewPager2, which shows pages through an adapter set by whoever uses this binding.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so bind is the only source of instances and every argument has been checked for null
   * first.
   */
  private DispatchListActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton addNewButton, @NonNull AppBarLayout appBar,
      @NonNull ImageButton clearDriver, @NonNull ImageButton clearShiftGroup,
      @NonNull ImageButton clearTruck, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout coordinator, @NonNull ConstraintLayout dispatchListContainer,
      @NonNull CardView driverCard, @NonNull TextView driverLabel, @NonNull CheckBox driverRadio,
      @NonNull TextView driverText, @NonNull EditText searchEdit, @NonNull CardView shiftGroupCard,
      @NonNull TextView shiftGroupLabel, @NonNull CheckBox shiftGroupRadio,
      @NonNull TextView shiftGroupText, @NonNull ImageView sort, @NonNull TabLayout tabs,
      @NonNull CardView truckCard, @NonNull TextView truckLabel, @NonNull CheckBox truckRadio,
      @NonNull TextView truckText, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.addNewButton = addNewButton;
    this.appBar = appBar;
    this.clearDriver = clearDriver;
    this.clearShiftGroup = clearShiftGroup;
    this.clearTruck = clearTruck;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinator = coordinator;
    this.dispatchListContainer = dispatchListContainer;
    this.driverCard = driverCard;
    this.driverLabel = driverLabel;
    this.driverRadio = driverRadio;
    this.driverText = driverText;
    this.searchEdit = searchEdit;
    this.shiftGroupCard = shiftGroupCard;
    this.shiftGroupLabel = shiftGroupLabel;
    this.shiftGroupRadio = shiftGroupRadio;
    this.shiftGroupText = shiftGroupText;
    this.sort = sort;
    this.tabs = tabs;
    this.truckCard = truckCard;
    this.truckLabel = truckLabel;
    this.truckRadio = truckRadio;
    this.truckText = truckText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DispatchListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent for layout params.
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since addView is called on it after
   * inflating.
   */
  @NonNull
  public static DispatchListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind must be able to
    // cast to CoordinatorLayout.
    View root = inflater.inflate(R.layout.dispatch_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the IDs in a fixed order inside a labelled block. Any null jumps to the throw with id
   * holding the ID that failed, and the constructor never runs.
   */
  @NonNull
  public static DispatchListActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Only the first missing view is reported; if both tabs and viewPager were absent, the message
    // would name tabs.
    missingId: {
      id = R.id.addNewButton;
      // findChildViewById searches the views under rootView and returns null when none has the ID.
      FloatingActionButton addNewButton = ViewBindings.findChildViewById(rootView, id);
      if (addNewButton == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.clearDriver;
      ImageButton clearDriver = ViewBindings.findChildViewById(rootView, id);
      if (clearDriver == null) {
        break missingId;
      }

      id = R.id.clearShiftGroup;
      ImageButton clearShiftGroup = ViewBindings.findChildViewById(rootView, id);
      if (clearShiftGroup == null) {
        break missingId;
      }

      id = R.id.clearTruck;
      ImageButton clearTruck = ViewBindings.findChildViewById(rootView, id);
      if (clearTruck == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // The root doubles as the coordinator, so it is cast instead of looked up, and it does not
      // change id. This cast runs before the remaining lookups, so a root that is not a
      // CoordinatorLayout throws ClassCastException here rather than a missing-view error.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      // The container is a ConstraintLayout nested inside the coordinator root.
      id = R.id.dispatchListContainer;
      ConstraintLayout dispatchListContainer = ViewBindings.findChildViewById(rootView, id);
      if (dispatchListContainer == null) {
        break missingId;
      }

      id = R.id.driverCard;
      CardView driverCard = ViewBindings.findChildViewById(rootView, id);
      if (driverCard == null) {
        break missingId;
      }

      id = R.id.driverLabel;
      TextView driverLabel = ViewBindings.findChildViewById(rootView, id);
      if (driverLabel == null) {
        break missingId;
      }

      id = R.id.driverRadio;
      CheckBox driverRadio = ViewBindings.findChildViewById(rootView, id);
      if (driverRadio == null) {
        break missingId;
      }

      id = R.id.driverText;
      TextView driverText = ViewBindings.findChildViewById(rootView, id);
      if (driverText == null) {
        break missingId;
      }

      // searchEdit is an EditText found like any other child; no listener is attached here.
      id = R.id.searchEdit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.shiftGroupCard;
      CardView shiftGroupCard = ViewBindings.findChildViewById(rootView, id);
      if (shiftGroupCard == null) {
        break missingId;
      }

      id = R.id.shiftGroupLabel;
      TextView shiftGroupLabel = ViewBindings.findChildViewById(rootView, id);
      if (shiftGroupLabel == null) {
        break missingId;
      }

      id = R.id.shiftGroupRadio;
      CheckBox shiftGroupRadio = ViewBindings.findChildViewById(rootView, id);
      if (shiftGroupRadio == null) {
        break missingId;
      }

      id = R.id.shiftGroupText;
      TextView shiftGroupText = ViewBindings.findChildViewById(rootView, id);
      if (shiftGroupText == null) {
        break missingId;
      }

      // sort is typed ImageView, not a button, so any click handling must be set on it by the
      // caller.
      id = R.id.sort;
      ImageView sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.truckCard;
      CardView truckCard = ViewBindings.findChildViewById(rootView, id);
      if (truckCard == null) {
        break missingId;
      }

      id = R.id.truckLabel;
      TextView truckLabel = ViewBindings.findChildViewById(rootView, id);
      if (truckLabel == null) {
        break missingId;
      }

      id = R.id.truckRadio;
      CheckBox truckRadio = ViewBindings.findChildViewById(rootView, id);
      if (truckRadio == null) {
        break missingId;
      }

      id = R.id.truckText;
      TextView truckText = ViewBindings.findChildViewById(rootView, id);
      if (truckText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The same rootView is cast once more for the private root field, so rootView and
      // coordinator refer to one object.
      return new DispatchListActivityBinding((CoordinatorLayout) rootView, addNewButton, appBar,
          clearDriver, clearShiftGroup, clearTruck, collapsingToolbar, coordinator,
          dispatchListContainer, driverCard, driverLabel, driverRadio, driverText, searchEdit,
          shiftGroupCard, shiftGroupLabel, shiftGroupRadio, shiftGroupText, sort, tabs, truckCard,
          truckLabel, truckRadio, truckText, viewPager);
    }
    // Reached only through a break; id is the last value assigned, which is always the ID that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches the exception, so inflate and bind both propagate it to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
