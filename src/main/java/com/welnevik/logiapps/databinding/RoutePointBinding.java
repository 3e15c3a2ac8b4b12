/*
 * Wraps an inflated route_point layout whose root is a ConstraintLayout, giving typed, non-null
 * access to its child views and to a nested ShiftLinkButtonBinding for the included view. Both
 * inflate overloads build the view tree from R.layout.route_point and hand the root to bind. bind
 * looks up every required id in a fixed order and builds the binding only when all of them are
 * found. The first missing id stops the lookup, and its resource name is put into a
 * NullPointerException. Fields are final and set only by the private constructor, which only bind
 * calls.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class RoutePointBinding implements ViewBinding {
  /**
   * Same object as routePointContainer, since bind passes the cast root for both; getRoot returns
   * it to satisfy the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier has no content of its own; its position follows the edges of the
   * views it references, so it moves when those views change size or visibility.
   */
  @NonNull
  public final Barrier arrivalBarrier;

  @NonNull
  public final TextView arrivalTimeLabel;

  /**
   * A ConstraintLayout Group sets the visibility of all the views it references at once, so
   * changing visibility here affects several views together; deliveryTimes works the same way.
   */
  @NonNull
  public final Group arrivalTimes;

  @NonNull
  public final TextView arrivedLabel;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final CheckBox checkBoxFailed;

  @NonNull
  public final TextView customerNote;

  @NonNull
  public final TextView deliveredLabel;

  @NonNull
  public final Group deliveryTimes;

  @NonNull
  public final TextView distanceLabel;

  @NonNull
  public final Button eventButton;

  @NonNull
  public final Barrier eventsHorizontalBarrier;

  @NonNull
  public final LinearLayout failedContainer;

  /**
   * A ConstraintLayout Guideline is not drawn; views constrained to it move when its position
   * changes.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Barrier iconsBarrier;

  /**
   * Nested binding built by ShiftLinkButtonBinding.bind from the view with id included, so that
   * layout's own children are reached through this object rather than through fields here.
   */
  @NonNull
  public final ShiftLinkButtonBinding included;

  @NonNull
  public final Barrier limitedWidthBarrier;

  @NonNull
  public final Guideline limitedWidthGuide;

  @NonNull
  public final TextView routeDetailsAddress;

  @NonNull
  public final TextView routeDetailsArrivalTime;

  @NonNull
  public final TextView routeDetailsDistance;

  @NonNull
  public final TextView routeDetailsDriverNote;

  @NonNull
  public final TextView routeDetailsGuideText;

  @NonNull
  public final TextView routeDetailsSetArrivalTime;

  @NonNull
  public final TextView routeDetailsSetDeliveryTime;

  @NonNull
  public final TextView routeDetailsStopType;

  /**
   * The root view itself, not a child found by id; it is the same ConstraintLayout that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout routePointContainer;

  @NonNull
  public final ImageView routePointRowEditIcon;

  @NonNull
  public final ImageView routePointRowNavigateIcon;

  @NonNull
  public final TextView textViewFailed;

  @NonNull
  public final Barrier timesBarrier;

  private RoutePointBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier arrivalBarrier,
      @NonNull TextView arrivalTimeLabel, @NonNull Group arrivalTimes,
      @NonNull TextView arrivedLabel, @NonNull Barrier barrier, @NonNull CheckBox checkBoxFailed,
      @NonNull TextView customerNote, @NonNull TextView deliveredLabel,
      @NonNull Group deliveryTimes, @NonNull TextView distanceLabel, @NonNull Button eventButton,
      @NonNull Barrier eventsHorizontalBarrier, @NonNull LinearLayout failedContainer,
      @NonNull Guideline guideline, @NonNull Barrier iconsBarrier,
      @NonNull ShiftLinkButtonBinding included, @NonNull Barrier limitedWidthBarrier,
      @NonNull Guideline limitedWidthGuide, @NonNull TextView routeDetailsAddress,
      @NonNull TextView routeDetailsArrivalTime, @NonNull TextView routeDetailsDistance,
      @NonNull TextView routeDetailsDriverNote, @NonNull TextView routeDetailsGuideText,
      @NonNull TextView routeDetailsSetArrivalTime, @NonNull TextView routeDetailsSetDeliveryTime,
      @NonNull TextView routeDetailsStopType, @NonNull ConstraintLayout routePointContainer,
      @NonNull ImageView routePointRowEditIcon, @NonNull ImageView routePointRowNavigateIcon,
      @NonNull TextView textViewFailed, @NonNull Barrier timesBarrier) {
    this.rootView = rootView;
    this.arrivalBarrier = arrivalBarrier;
    this.arrivalTimeLabel = arrivalTimeLabel;
    this.arrivalTimes = arrivalTimes;
    this.arrivedLabel = arrivedLabel;
    this.barrier = barrier;
    this.checkBoxFailed = checkBoxFailed;
    this.customerNote = customerNote;
    this.deliveredLabel = deliveredLabel;
    this.deliveryTimes = deliveryTimes;
    this.distanceLabel = distanceLabel;
    this.eventButton = eventButton;
    this.eventsHorizontalBarrier = eventsHorizontalBarrier;
    this.failedContainer = failedContainer;
    this.guideline = guideline;
    this.iconsBarrier = iconsBarrier;
    this.included = included;
    this.limitedWidthBarrier = limitedWidthBarrier;
    this.limitedWidthGuide = limitedWidthGuide;
    this.routeDetailsAddress = routeDetailsAddress;
    this.routeDetailsArrivalTime = routeDetailsArrivalTime;
    this.routeDetailsDistance = routeDetailsDistance;
    this.routeDetailsDriverNote = routeDetailsDriverNote;
    this.routeDetailsGuideText = routeDetailsGuideText;
    this.routeDetailsSetArrivalTime = routeDetailsSetArrivalTime;
    this.routeDetailsSetDeliveryTime = routeDetailsSetDeliveryTime;
    this.routeDetailsStopType = routeDetailsStopType;
    this.routePointContainer = routePointContainer;
    this.routePointRowEditIcon = routePointRowEditIcon;
    this.routePointRowNavigateIcon = routePointRowNavigateIcon;
    this.textViewFailed = textViewFailed;
    this.timesBarrier = timesBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no parent-derived layout params and is not attached
   * anywhere, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static RoutePointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build layout params
    // for the root and returns the inflated root rather than parent; attaching is handled on the
    // next lines.
    View root = inflater.inflate(R.layout.route_point, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing id throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Checks that rootView holds every id this layout needs, with the expected view types, and
   * returns a binding over them; it works on a tree inflated elsewhere too, as long as its root is
   * a ConstraintLayout.
   */
  @NonNull
  public static RoutePointBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Every break leaves this labeled block and falls through to the throw after it, so the return
    // inside is reached only when all lookups succeed. The first missing id in this order is the
    // one reported: if both arrivalTimeLabel and timesBarrier are absent, the message names
    // arrivalTimeLabel.
    missingId: {
      id = R.id.arrivalBarrier;
      // findChildViewById is generic, so the result type is inferred from the variable; a view
      // found under this id but of another class fails with ClassCastException on assignment
      // instead of reaching the missing-view message.
      Barrier arrivalBarrier = ViewBindings.findChildViewById(rootView, id);
      if (arrivalBarrier == null) {
        break missingId;
      }

      id = R.id.arrivalTimeLabel;
      TextView arrivalTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTimeLabel == null) {
        break missingId;
      }

      id = R.id.arrivalTimes;
      Group arrivalTimes = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTimes == null) {
        break missingId;
      }

      id = R.id.arrivedLabel;
      TextView arrivedLabel = ViewBindings.findChildViewById(rootView, id);
      if (arrivedLabel == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.checkBoxFailed;
      CheckBox checkBoxFailed = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxFailed == null) {
        break missingId;
      }

      id = R.id.customerNote;
      TextView customerNote = ViewBindings.findChildViewById(rootView, id);
      if (customerNote == null) {
        break missingId;
      }

      id = R.id.deliveredLabel;
      TextView deliveredLabel = ViewBindings.findChildViewById(rootView, id);
      if (deliveredLabel == null) {
        break missingId;
      }

      id = R.id.deliveryTimes;
      Group deliveryTimes = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTimes == null) {
        break missingId;
      }

      id = R.id.distanceLabel;
      TextView distanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (distanceLabel == null) {
        break missingId;
      }

      id = R.id.eventButton;
      Button eventButton = ViewBindings.findChildViewById(rootView, id);
      if (eventButton == null) {
        break missingId;
      }

      id = R.id.eventsHorizontalBarrier;
      Barrier eventsHorizontalBarrier = ViewBindings.findChildViewById(rootView, id);
      if (eventsHorizontalBarrier == null) {
        break missingId;
      }

      id = R.id.failedContainer;
      LinearLayout failedContainer = ViewBindings.findChildViewById(rootView, id);
      if (failedContainer == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iconsBarrier;
      Barrier iconsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (iconsBarrier == null) {
        break missingId;
      }

      id = R.id.included;
      // Fetched as a plain View because only its presence is checked here; its typed children are
      // resolved by the nested binding on the next call.
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      // Called before id moves on to the next lookup, and nothing in this method catches its
      // exceptions, so any failure inside it propagates out of bind as is, not through the message
      // below.
      ShiftLinkButtonBinding binding_included = ShiftLinkButtonBinding.bind(included);

      id = R.id.limitedWidthBarrier;
      Barrier limitedWidthBarrier = ViewBindings.findChildViewById(rootView, id);
      if (limitedWidthBarrier == null) {
        break missingId;
      }

      id = R.id.limitedWidthGuide;
      Guideline limitedWidthGuide = ViewBindings.findChildViewById(rootView, id);
      if (limitedWidthGuide == null) {
        break missingId;
      }

      id = R.id.routeDetailsAddress;
      TextView routeDetailsAddress = ViewBindings.findChildViewById(rootView, id);
      if (routeDetailsAddress == null) {
        break missingId;
      }

      id = R.id.routeDetailsArrivalTime;
      TextView routeDetailsArrivalTime = ViewBindings.findChildViewById(rootView, id);
      if (routeDetailsArrivalTime == null) {
        break missingId;
      }

      id = R.id.routeDetailsDistance;
      TextView routeDetailsDistance = ViewBindings.findChildViewById(rootView, id);
      if (routeDetailsDistance == null) {
        break missingId;
      }

      id = R.id.routeDetailsDriverNote;
      TextView routeDetailsDriverNote = ViewBindings.findChildViewById(rootView, id);
      if (routeDetailsDriverNote == null) {
        break missingId;
      }

      id = R.id.routeDetailsGuideText;
      TextView routeDetailsGuideText = ViewBindings.findChildViewById(rootView, id);
      if (routeDetailsGuideText == null) {
        break missingId;
      }

      id = R.id.routeDetailsSetArrivalTime;
      TextView routeDetailsSetArrivalTime = ViewBindings.findChildViewById(rootView, id);
      if (routeDetailsSetArrivalTime == null) {
        break missingId;
      }

      id = R.id.routeDetailsSetDeliveryTime;
      TextView routeDetailsSetDeliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (routeDetailsSetDeliveryTime == null) {
        break missingId;
      }

      id = R.id.routeDetailsStopType;
      TextView routeDetailsStopType = ViewBindings.findChildViewById(rootView, id);
      if (routeDetailsStopType == null) {
        break missingId;
      }

      // No lookup and no update to id: the root is cast directly, so a root that is not a
      // ConstraintLayout fails with ClassCastException here rather than with the missing-view
      // exception.
      ConstraintLayout routePointContainer = (ConstraintLayout) rootView;

      id = R.id.routePointRowEditIcon;
      ImageView routePointRowEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (routePointRowEditIcon == null) {
        break missingId;
      }

      id = R.id.routePointRowNavigateIcon;
      ImageView routePointRowNavigateIcon = ViewBindings.findChildViewById(rootView, id);
      if (routePointRowNavigateIcon == null) {
        break missingId;
      }

      id = R.id.textViewFailed;
      TextView textViewFailed = ViewBindings.findChildViewById(rootView, id);
      if (textViewFailed == null) {
        break missingId;
      }

      id = R.id.timesBarrier;
      Barrier timesBarrier = ViewBindings.findChildViewById(rootView, id);
      if (timesBarrier == null) {
        break missingId;
      }

      // Reached only with every view found; the root is cast again here, so rootView and
      // routePointContainer end up as the same object.
      return new RoutePointBinding((ConstraintLayout) rootView, arrivalBarrier, arrivalTimeLabel,
          arrivalTimes, arrivedLabel, barrier, checkBoxFailed, customerNote, deliveredLabel,
          deliveryTimes, distanceLabel, eventButton, eventsHorizontalBarrier, failedContainer,
          guideline, iconsBarrier, binding_included, limitedWidthBarrier, limitedWidthGuide,
          routeDetailsAddress, routeDetailsArrivalTime, routeDetailsDistance, routeDetailsDriverNote,
          routeDetailsGuideText, routeDetailsSetArrivalTime, routeDetailsSetDeliveryTime,
          routeDetailsStopType, routePointContainer, routePointRowEditIcon,
          routePointRowNavigateIcon, textViewFailed, timesBarrier);
    }
    // id still holds the id of the lookup that failed; getResourceName turns it into
    // package:type/entry form, so a missing customerNote gives a name ending in :id/customerNote.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException although nothing was dereferenced; for the
    // example above the message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
