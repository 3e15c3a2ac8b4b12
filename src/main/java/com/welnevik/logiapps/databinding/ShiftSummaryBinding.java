/*
 * Binds the shift_summary layout, a ConstraintLayout whose descendants include text views, image
 * views, a LinearLayout, and the ConstraintLayout helpers Barrier and Group, to typed public
 * fields. Both inflate overloads end in bind, which resolves every child by ID in a fixed
 * sequence. It stops at the first absent one and throws with its resource name, so the constructor
 * runs only when every lookup succeeds and no field of a built instance is null. The shiftSummary
 * field is the root itself, obtained by cast rather than by search, and the class keeps no state
 * beyond these references.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class ShiftSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier places itself at the outermost edge of the views it references. The
   * binding only exposes it and sets nothing on it.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final TextView delivery;

  @NonNull
  public final Barrier deliveryBarrier;

  /**
   * A Group applies its visibility and elevation to every view it references, so one change on
   * this field reaches all of them together.
   */
  @NonNull
  public final Group deliveryRow;

  @NonNull
  public final TextView deliveryTitle;

  @NonNull
  public final Barrier driverBarrier;

  @NonNull
  public final Group driverRow;

  @NonNull
  public final TextView driverTitle;

  @NonNull
  public final TextView dropItem;

  @NonNull
  public final Barrier dropItemBarrier;

  @NonNull
  public final Group dropItemRow;

  @NonNull
  public final TextView dropItemTitle;

  @NonNull
  public final ImageView highPriority;

  /**
   * A LinearLayout found among the root's descendants, distinct from the root.
   */
  @NonNull
  public final LinearLayout packageContainer;

  @NonNull
  public final TextView packagesRow;

  @NonNull
  public final TextView pickup;

  @NonNull
  public final Barrier pickupBarrier;

  @NonNull
  public final Group pickupRow;

  @NonNull
  public final TextView pickupTitle;

  @NonNull
  public final TextView shiftDriver;

  @NonNull
  public final TextView shiftState;

  /**
   * Same object as rootView, typed as ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout shiftSummary;

  @NonNull
  public final TextView shiftTime;

  @NonNull
  public final TextView shiftTitle;

  @NonNull
  public final TextView shiftTrailer;

  @NonNull
  public final TextView shiftTruck;

  @NonNull
  public final TextView shiftType;

  @NonNull
  public final TextView shiftUpdated;

  @NonNull
  public final ImageView stateBar;

  @NonNull
  public final Barrier trailerBarrier;

  @NonNull
  public final Group trailerRow;

  @NonNull
  public final TextView trailerTitle;

  @NonNull
  public final Barrier truckBarrier;

  @NonNull
  public final Group truckRow;

  @NonNull
  public final TextView truckTitle;

  @NonNull
  public final Barrier verticalBarrier;

  @NonNull
  public final TextView viewPackages;

  /**
   * Parameter order must match the positional call in bind exactly. Many parameters share a type
   * (TextView, Barrier, Group), so a swap would still compile and would attach the wrong view to a
   * field.
   */
  private ShiftSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier1,
      @NonNull TextView delivery, @NonNull Barrier deliveryBarrier, @NonNull Group deliveryRow,
      @NonNull TextView deliveryTitle, @NonNull Barrier driverBarrier, @NonNull Group driverRow,
      @NonNull TextView driverTitle, @NonNull TextView dropItem, @NonNull Barrier dropItemBarrier,
      @NonNull Group dropItemRow, @NonNull TextView dropItemTitle, @NonNull ImageView highPriority,
      @NonNull LinearLayout packageContainer, @NonNull TextView packagesRow,
      @NonNull TextView pickup, @NonNull Barrier pickupBarrier, @NonNull Group pickupRow,
      @NonNull TextView pickupTitle, @NonNull TextView shiftDriver, @NonNull TextView shiftState,
      @NonNull ConstraintLayout shiftSummary, @NonNull TextView shiftTime,
      @NonNull TextView shiftTitle, @NonNull TextView shiftTrailer, @NonNull TextView shiftTruck,
      @NonNull TextView shiftType, @NonNull TextView shiftUpdated, @NonNull ImageView stateBar,
      @NonNull Barrier trailerBarrier, @NonNull Group trailerRow, @NonNull TextView trailerTitle,
      @NonNull Barrier truckBarrier, @NonNull Group truckRow, @NonNull TextView truckTitle,
      @NonNull Barrier verticalBarrier, @NonNull TextView viewPackages) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.delivery = delivery;
    this.deliveryBarrier = deliveryBarrier;
    this.deliveryRow = deliveryRow;
    this.deliveryTitle = deliveryTitle;
    this.driverBarrier = driverBarrier;
    this.driverRow = driverRow;
    this.driverTitle = driverTitle;
    this.dropItem = dropItem;
    this.dropItemBarrier = dropItemBarrier;
    this.dropItemRow = dropItemRow;
    this.dropItemTitle = dropItemTitle;
    this.highPriority = highPriority;
    this.packageContainer = packageContainer;
    this.packagesRow = packagesRow;
    this.pickup = pickup;
    this.pickupBarrier = pickupBarrier;
    this.pickupRow = pickupRow;
    this.pickupTitle = pickupTitle;
    this.shiftDriver = shiftDriver;
    this.shiftState = shiftState;
    this.shiftSummary = shiftSummary;
    this.shiftTime = shiftTime;
    this.shiftTitle = shiftTitle;
    this.shiftTrailer = shiftTrailer;
    this.shiftTruck = shiftTruck;
    this.shiftType = shiftType;
    this.shiftUpdated = shiftUpdated;
    this.stateBar = stateBar;
    this.trailerBarrier = trailerBarrier;
    this.trailerRow = trailerRow;
    this.trailerTitle = trailerTitle;
    this.truckBarrier = truckBarrier;
    this.truckRow = truckRow;
    this.truckTitle = truckTitle;
    this.verticalBarrier = verticalBarrier;
    this.viewPackages = viewPackages;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShiftSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no parent layout parameters and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShiftSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout parameters apply. Attaching is done by the addView
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.shift_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a layout missing a child still throws even though its root is
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static ShiftSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id holding that view's ID, skipping the
    // constructor. For example, if barrier1 and delivery are found but deliveryBarrier is absent,
    // id stays R.id.deliveryBarrier, and the thrown message names it.
    missingId: {
      // Lookups follow a fixed order and the first null ends the search. A layout missing several
      // views therefore reports only the earliest one in this sequence, and later views are never
      // searched for.
      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.delivery;
      TextView delivery = ViewBindings.findChildViewById(rootView, id);
      if (delivery == null) {
        break missingId;
      }

      id = R.id.deliveryBarrier;
      Barrier deliveryBarrier = ViewBindings.findChildViewById(rootView, id);
      if (deliveryBarrier == null) {
        break missingId;
      }

      id = R.id.deliveryRow;
      Group deliveryRow = ViewBindings.findChildViewById(rootView, id);
      if (deliveryRow == null) {
        break missingId;
      }

      id = R.id.deliveryTitle;
      TextView deliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTitle == null) {
        break missingId;
      }

      id = R.id.driverBarrier;
      Barrier driverBarrier = ViewBindings.findChildViewById(rootView, id);
      if (driverBarrier == null) {
        break missingId;
      }

      id = R.id.driverRow;
      Group driverRow = ViewBindings.findChildViewById(rootView, id);
      if (driverRow == null) {
        break missingId;
      }

      id = R.id.driverTitle;
      TextView driverTitle = ViewBindings.findChildViewById(rootView, id);
      if (driverTitle == null) {
        break missingId;
      }

      id = R.id.dropItem;
      TextView dropItem = ViewBindings.findChildViewById(rootView, id);
      if (dropItem == null) {
        break missingId;
      }

      id = R.id.dropItemBarrier;
      Barrier dropItemBarrier = ViewBindings.findChildViewById(rootView, id);
      if (dropItemBarrier == null) {
        break missingId;
      }

      id = R.id.dropItemRow;
      Group dropItemRow = ViewBindings.findChildViewById(rootView, id);
      if (dropItemRow == null) {
        break missingId;
      }

      id = R.id.dropItemTitle;
      TextView dropItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (dropItemTitle == null) {
        break missingId;
      }

      id = R.id.highPriority;
      ImageView highPriority = ViewBindings.findChildViewById(rootView, id);
      if (highPriority == null) {
        break missingId;
      }

      id = R.id.packageContainer;
      // findChildViewById returns its result typed to the receiving local, here LinearLayout. A
      // view with this ID but another type fails with ClassCastException, not with the
      // missing-view exception below.
      LinearLayout packageContainer = ViewBindings.findChildViewById(rootView, id);
      if (packageContainer == null) {
        break missingId;
      }

      id = R.id.packagesRow;
      TextView packagesRow = ViewBindings.findChildViewById(rootView, id);
      if (packagesRow == null) {
        break missingId;
      }

      id = R.id.pickup;
      TextView pickup = ViewBindings.findChildViewById(rootView, id);
      if (pickup == null) {
        break missingId;
      }

      id = R.id.pickupBarrier;
      Barrier pickupBarrier = ViewBindings.findChildViewById(rootView, id);
      if (pickupBarrier == null) {
        break missingId;
      }

      id = R.id.pickupRow;
      Group pickupRow = ViewBindings.findChildViewById(rootView, id);
      if (pickupRow == null) {
        break missingId;
      }

      id = R.id.pickupTitle;
      TextView pickupTitle = ViewBindings.findChildViewById(rootView, id);
      if (pickupTitle == null) {
        break missingId;
      }

      id = R.id.shiftDriver;
      TextView shiftDriver = ViewBindings.findChildViewById(rootView, id);
      if (shiftDriver == null) {
        break missingId;
      }

      id = R.id.shiftState;
      TextView shiftState = ViewBindings.findChildViewById(rootView, id);
      if (shiftState == null) {
        break missingId;
      }

      // The root is cast instead of looked up because findChildViewById searches rootView's
      // children, not rootView itself. A root that is not a ConstraintLayout throws
      // ClassCastException here, after the earlier lookups have already succeeded.
      ConstraintLayout shiftSummary = (ConstraintLayout) rootView;

      id = R.id.shiftTime;
      TextView shiftTime = ViewBindings.findChildViewById(rootView, id);
      if (shiftTime == null) {
        break missingId;
      }

      id = R.id.shiftTitle;
      TextView shiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (shiftTitle == null) {
        break missingId;
      }

      id = R.id.shiftTrailer;
      TextView shiftTrailer = ViewBindings.findChildViewById(rootView, id);
      if (shiftTrailer == null) {
        break missingId;
      }

      id = R.id.shiftTruck;
      TextView shiftTruck = ViewBindings.findChildViewById(rootView, id);
      if (shiftTruck == null) {
        break missingId;
      }

      id = R.id.shiftType;
      TextView shiftType = ViewBindings.findChildViewById(rootView, id);
      if (shiftType == null) {
        break missingId;
      }

      id = R.id.shiftUpdated;
      TextView shiftUpdated = ViewBindings.findChildViewById(rootView, id);
      if (shiftUpdated == null) {
        break missingId;
      }

      id = R.id.stateBar;
      ImageView stateBar = ViewBindings.findChildViewById(rootView, id);
      if (stateBar == null) {
        break missingId;
      }

      id = R.id.trailerBarrier;
      Barrier trailerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (trailerBarrier == null) {
        break missingId;
      }

      id = R.id.trailerRow;
      Group trailerRow = ViewBindings.findChildViewById(rootView, id);
      if (trailerRow == null) {
        break missingId;
      }

      id = R.id.trailerTitle;
      TextView trailerTitle = ViewBindings.findChildViewById(rootView, id);
      if (trailerTitle == null) {
        break missingId;
      }

      id = R.id.truckBarrier;
      Barrier truckBarrier = ViewBindings.findChildViewById(rootView, id);
      if (truckBarrier == null) {
        break missingId;
      }

      id = R.id.truckRow;
      Group truckRow = ViewBindings.findChildViewById(rootView, id);
      if (truckRow == null) {
        break missingId;
      }

      id = R.id.truckTitle;
      TextView truckTitle = ViewBindings.findChildViewById(rootView, id);
      if (truckTitle == null) {
        break missingId;
      }

      id = R.id.verticalBarrier;
      Barrier verticalBarrier = ViewBindings.findChildViewById(rootView, id);
      if (verticalBarrier == null) {
        break missingId;
      }

      // Last lookup in the sequence. If it succeeds, every required view has been found.
      id = R.id.viewPackages;
      TextView viewPackages = ViewBindings.findChildViewById(rootView, id);
      if (viewPackages == null) {
        break missingId;
      }

      // Reached only when no lookup above broke out. rootView and shiftSummary both refer to the
      // same cast root.
      return new ShiftSummaryBinding((ConstraintLayout) rootView, barrier1, delivery,
          deliveryBarrier, deliveryRow, deliveryTitle, driverBarrier, driverRow, driverTitle,
          dropItem, dropItemBarrier, dropItemRow, dropItemTitle, highPriority, packageContainer,
          packagesRow, pickup, pickupBarrier, pickupRow, pickupTitle, shiftDriver, shiftState,
          shiftSummary, shiftTime, shiftTitle, shiftTrailer, shiftTruck, shiftType, shiftUpdated,
          stateBar, trailerBarrier, trailerRow, trailerTitle, truckBarrier, truckRow, truckTitle,
          verticalBarrier, viewPackages);
    }
    // id still holds the ID of the lookup that failed. getResourceName expands it to the full
    // package:type/entry name, so the message identifies the view even across packages.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, so only callers catching that type,
    // or a supertype of it, will intercept the failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
