/*
 * Binds the equipment_select layout to typed fields. inflate builds the view tree from the layout
 * resource, optionally adds it to a parent, and hands the root to bind. bind looks up each
 * required child by id in a fixed order, stops at the first one that is absent, and throws with
 * that id's resource name; otherwise it passes every found view to the private constructor. The
 * root must be a CoordinatorLayout, and it is stored both as the private root and as the public
 * coordinator field.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.welnevik.logiapps.R;
import com.welnevik.logiapps.utilities.ClearFocusEditText;

public final class EquipmentSelectBinding implements ViewBinding {
  /**
   * Same object as coordinator, since bind passes the cast root for both; callers reach it through
   * getRoot().
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView changeEquipmentClass;

  @NonNull
  public final TextView changeEquipmentType;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Not found by id like the other fields: bind uses the root view itself, so this reference
   * equals getRoot().
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView equipmentClass;

  /**
   * Barrier and Group helpers from ConstraintLayout are required like visible views, so deleting
   * any of them from the layout makes bind throw rather than leave the field null.
   */
  @NonNull
  public final Barrier equipmentClassBarrier;

  @NonNull
  public final Group equipmentClassGroup;

  @NonNull
  public final TextView equipmentClassLabel;

  @NonNull
  public final RecyclerView equipmentScroll;

  @NonNull
  public final ConstraintLayout equipmentSelect;

  @NonNull
  public final TextView equipmentType;

  @NonNull
  public final Barrier equipmentTypeBarrier;

  @NonNull
  public final Group equipmentTypeGroup;

  @NonNull
  public final TextView equipmentTypeLabel;

  /**
   * The lookup result is assigned to this app class, so the view with id searchEdit must be a
   * ClearFocusEditText or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final ClearFocusEditText searchEdit;

  @NonNull
  public final TextView topCaption;

  @NonNull
  public final Barrier verticalBarrier;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null; the
   * fields are final and are never reassigned.
   */
  private EquipmentSelectBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TextView caption, @NonNull TextView changeEquipmentClass,
      @NonNull TextView changeEquipmentType, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView equipmentClass,
      @NonNull Barrier equipmentClassBarrier, @NonNull Group equipmentClassGroup,
      @NonNull TextView equipmentClassLabel, @NonNull RecyclerView equipmentScroll,
      @NonNull ConstraintLayout equipmentSelect, @NonNull TextView equipmentType,
      @NonNull Barrier equipmentTypeBarrier, @NonNull Group equipmentTypeGroup,
      @NonNull TextView equipmentTypeLabel, @NonNull ClearFocusEditText searchEdit,
      @NonNull TextView topCaption, @NonNull Barrier verticalBarrier) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.caption = caption;
    this.changeEquipmentClass = changeEquipmentClass;
    this.changeEquipmentType = changeEquipmentType;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinator = coordinator;
    this.equipmentClass = equipmentClass;
    this.equipmentClassBarrier = equipmentClassBarrier;
    this.equipmentClassGroup = equipmentClassGroup;
    this.equipmentClassLabel = equipmentClassLabel;
    this.equipmentScroll = equipmentScroll;
    this.equipmentSelect = equipmentSelect;
    this.equipmentType = equipmentType;
    this.equipmentTypeBarrier = equipmentTypeBarrier;
    this.equipmentTypeGroup = equipmentTypeGroup;
    this.equipmentTypeLabel = equipmentTypeLabel;
    this.searchEdit = searchEdit;
    this.topCaption = topCaption;
    this.verticalBarrier = verticalBarrier;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build LayoutParams from, so layout_ attributes on
   * the layout's root element are ignored until the caller adds the view somewhere.
   */
  @NonNull
  public static EquipmentSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EquipmentSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed while attachment is left false so the inflater can create LayoutParams that
    // match the parent, and adding the view is done separately below. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.equipment_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs in both cases, so a missing view still throws even after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static EquipmentSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so when a lookup returns null and breaks out, id still
    // holds the id that was not found. The order of the steps decides which id is reported when
    // several are missing.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.changeEquipmentClass;
      TextView changeEquipmentClass = ViewBindings.findChildViewById(rootView, id);
      if (changeEquipmentClass == null) {
        break missingId;
      }

      id = R.id.changeEquipmentType;
      TextView changeEquipmentType = ViewBindings.findChildViewById(rootView, id);
      if (changeEquipmentType == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // Plain cast with no check: a root that is not a CoordinatorLayout fails here with
      // ClassCastException instead of the missing-view message.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.equipmentClass;
      TextView equipmentClass = ViewBindings.findChildViewById(rootView, id);
      if (equipmentClass == null) {
        break missingId;
      }

      id = R.id.equipmentClassBarrier;
      Barrier equipmentClassBarrier = ViewBindings.findChildViewById(rootView, id);
      if (equipmentClassBarrier == null) {
        break missingId;
      }

      id = R.id.equipmentClassGroup;
      Group equipmentClassGroup = ViewBindings.findChildViewById(rootView, id);
      if (equipmentClassGroup == null) {
        break missingId;
      }

      id = R.id.equipmentClassLabel;
      TextView equipmentClassLabel = ViewBindings.findChildViewById(rootView, id);
      if (equipmentClassLabel == null) {
        break missingId;
      }

      id = R.id.equipmentScroll;
      RecyclerView equipmentScroll = ViewBindings.findChildViewById(rootView, id);
      if (equipmentScroll == null) {
        break missingId;
      }

      id = R.id.equipmentSelect;
      ConstraintLayout equipmentSelect = ViewBindings.findChildViewById(rootView, id);
      if (equipmentSelect == null) {
        break missingId;
      }

      id = R.id.equipmentType;
      TextView equipmentType = ViewBindings.findChildViewById(rootView, id);
      if (equipmentType == null) {
        break missingId;
      }

      id = R.id.equipmentTypeBarrier;
      Barrier equipmentTypeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (equipmentTypeBarrier == null) {
        break missingId;
      }

      id = R.id.equipmentTypeGroup;
      Group equipmentTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (equipmentTypeGroup == null) {
        break missingId;
      }

      id = R.id.equipmentTypeLabel;
      TextView equipmentTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (equipmentTypeLabel == null) {
        break missingId;
      }

      id = R.id.searchEdit;
      ClearFocusEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.topCaption;
      TextView topCaption = ViewBindings.findChildViewById(rootView, id);
      if (topCaption == null) {
        break missingId;
      }

      id = R.id.verticalBarrier;
      Barrier verticalBarrier = ViewBindings.findChildViewById(rootView, id);
      if (verticalBarrier == null) {
        break missingId;
      }

      return new EquipmentSelectBinding((CoordinatorLayout) rootView, appBar, caption,
          changeEquipmentClass, changeEquipmentType, collapsingToolbar, coordinator, equipmentClass,
          equipmentClassBarrier, equipmentClassGroup, equipmentClassLabel, equipmentScroll,
          equipmentSelect, equipmentType, equipmentTypeBarrier, equipmentTypeGroup,
          equipmentTypeLabel, searchEdit, topCaption, verticalBarrier);
    }
    // Example: if appBar is present but caption is not, id is R.id.caption at the break,
    // getResourceName gives a name such as com.welnevik.logiapps:id/caption, and the exception
    // reads Missing required view with ID: com.welnevik.logiapps:id/caption.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
