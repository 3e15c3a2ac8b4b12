/*
 * Wraps an inflated route_point_entry layout whose root is a ScrollView, giving typed, non-null
 * access to its table rows, check boxes, buttons, text views and one EditText. Both inflate
 * overloads build the tree from R.layout.route_point_entry and pass the root to bind. bind
 * resolves each required id in a fixed order and constructs the binding only once all are present.
 * The first id that cannot be found ends the lookup and is reported by resource name in a
 * NullPointerException. Fields are final and set only by the private constructor, which only bind
 * calls.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class RoutePointEntryBinding implements ViewBinding {
  /**
   * Same object as scrollContainer; bind passes the cast root for both, and getRoot hands it out
   * for the ViewBinding contract.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TableRow arrivedContainer;

  @NonNull
  public final TableRow arrivedHeader;

  @NonNull
  public final Button buttonEndNow;

  @NonNull
  public final Button buttonStartNow;

  @NonNull
  public final CheckBox checkBoxFailed;

  /**
   * Bound as a TableLayout, so the view with this id must be a TableLayout or a subclass, or bind
   * fails with ClassCastException at the lookup.
   */
  @NonNull
  public final TableLayout deliverablesContainer;

  @NonNull
  public final TableRow failedHeaderRow;

  @NonNull
  public final TableRow failedRow;

  @NonNull
  public final TextView routeDetailsAddress;

  @NonNull
  public final TextView routeDetailsArrivalTime;

  @NonNull
  public final TextView routeDetailsDistance;

  @NonNull
  public final TextView routeDetailsGuideText;

  @NonNull
  public final TextView routeDetailsStopType;

  @NonNull
  public final LinearLayout routePointEditingButtonContainer;

  @NonNull
  public final CheckBox routePointEditingCheckBoxEndTime;

  @NonNull
  public final CheckBox routePointEditingCheckBoxStartTime;

  @NonNull
  public final Button routePointEditingEndDateButton;

  @NonNull
  public final Button routePointEditingEndTimeButton;

  /**
   * The one editable field in this binding; it is typed as EditText, so a plain TextView carrying
   * this id would fail the cast in bind, since EditText extends TextView and not the other way
   * round.
   */
  @NonNull
  public final EditText routePointEditingNoteBox;

  @NonNull
  public final Button routePointEditingSaveButton;

  @NonNull
  public final Button routePointEditingStartDateButton;

  @NonNull
  public final Button routePointEditingStartTimeButton;

  /**
   * The root itself, not a child found by id; getRoot returns this same ScrollView.
   */
  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textViewDelivered;

  /**
   * Private, so the only instances are those bind builds after every lookup returned non-null; the
   * constructor itself does no checking and just stores each reference.
   */
  private RoutePointEntryBinding(@NonNull ScrollView rootView, @NonNull TableRow arrivedContainer,
      @NonNull TableRow arrivedHeader, @NonNull Button buttonEndNow,
      @NonNull Button buttonStartNow, @NonNull CheckBox checkBoxFailed,
      @NonNull TableLayout deliverablesContainer, @NonNull TableRow failedHeaderRow,
      @NonNull TableRow failedRow, @NonNull TextView routeDetailsAddress,
      @NonNull TextView routeDetailsArrivalTime, @NonNull TextView routeDetailsDistance,
      @NonNull TextView routeDetailsGuideText, @NonNull TextView routeDetailsStopType,
      @NonNull LinearLayout routePointEditingButtonContainer,
      @NonNull CheckBox routePointEditingCheckBoxEndTime,
      @NonNull CheckBox routePointEditingCheckBoxStartTime,
      @NonNull Button routePointEditingEndDateButton,
      @NonNull Button routePointEditingEndTimeButton,
      @NonNull EditText routePointEditingNoteBox, @NonNull Button routePointEditingSaveButton,
      @NonNull Button routePointEditingStartDateButton,
      @NonNull Button routePointEditingStartTimeButton, @NonNull ScrollView scrollContainer,
      @NonNull TextView textView1, @NonNull TextView textView3, @NonNull TextView textView5,
      @NonNull TextView textViewDelivered) {
    this.rootView = rootView;
    this.arrivedContainer = arrivedContainer;
    this.arrivedHeader = arrivedHeader;
    this.buttonEndNow = buttonEndNow;
    this.buttonStartNow = buttonStartNow;
    this.checkBoxFailed = checkBoxFailed;
    this.deliverablesContainer = deliverablesContainer;
    this.failedHeaderRow = failedHeaderRow;
    this.failedRow = failedRow;
    this.routeDetailsAddress = routeDetailsAddress;
    this.routeDetailsArrivalTime = routeDetailsArrivalTime;
    this.routeDetailsDistance = routeDetailsDistance;
    this.routeDetailsGuideText = routeDetailsGuideText;
    this.routeDetailsStopType = routeDetailsStopType;
    this.routePointEditingButtonContainer = routePointEditingButtonContainer;
    this.routePointEditingCheckBoxEndTime = routePointEditingCheckBoxEndTime;
    this.routePointEditingCheckBoxStartTime = routePointEditingCheckBoxStartTime;
    this.routePointEditingEndDateButton = routePointEditingEndDateButton;
    this.routePointEditingEndTimeButton = routePointEditingEndTimeButton;
    this.routePointEditingNoteBox = routePointEditingNoteBox;
    this.routePointEditingSaveButton = routePointEditingSaveButton;
    this.routePointEditingStartDateButton = routePointEditingStartDateButton;
    this.routePointEditingStartTimeButton = routePointEditingStartTimeButton;
    this.scrollContainer = scrollContainer;
    this.textView1 = textView1;
    this.textView3 = textView3;
    this.textView5 = textView5;
    this.textViewDelivered = textViewDelivered;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflated root is neither attached nor given parent-derived layout
   * params; the caller adds getRoot() to a container itself.
   */
  @NonNull
  public static RoutePointEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutePointEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the inflater uses parent only for the root's layout
    // params and returns the inflated ScrollView, which the next lines attach explicitly if asked.
    View root = inflater.inflate(R.layout.route_point_entry, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws while the root is already a child of
    // parent.
    return bind(root);
  }

  /**
   * Validates a tree whose root must be a ScrollView and returns a binding over its required
   * children; it works on a tree inflated elsewhere, not just through inflate.
   */
  @NonNull
  public static RoutePointEntryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Any break jumps past the return to the throw that follows this block, so lookups stop at the
    // first absent id in this order: with both buttonEndNow and textView5 missing, only
    // buttonEndNow is reported.
    missingId: {
      id = R.id.arrivedContainer;
      // The generic lookup infers TableRow from the variable, so a view found under this id but of
      // a different class throws ClassCastException on this assignment, bypassing the missing-view
      // message.
      TableRow arrivedContainer = ViewBindings.findChildViewById(rootView, id);
      if (arrivedContainer == null) {
        break missingId;
      }

      id = R.id.arrivedHeader;
      TableRow arrivedHeader = ViewBindings.findChildViewById(rootView, id);
      if (arrivedHeader == null) {
        break missingId;
      }

      id = R.id.buttonEndNow;
      Button buttonEndNow = ViewBindings.findChildViewById(rootView, id);
      if (buttonEndNow == null) {
        break missingId;
      }

      id = R.id.buttonStartNow;
      Button buttonStartNow = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartNow == null) {
        break missingId;
      }

      id = R.id.checkBoxFailed;
      CheckBox checkBoxFailed = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxFailed == null) {
        break missingId;
      }

      id = R.id.deliverablesContainer;
      TableLayout deliverablesContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliverablesContainer == null) {
        break missingId;
      }

      id = R.id.failedHeaderRow;
      TableRow failedHeaderRow = ViewBindings.findChildViewById(rootView, id);
      if (failedHeaderRow == null) {
        break missingId;
      }

      id = R.id.failedRow;
      TableRow failedRow = ViewBindings.findChildViewById(rootView, id);
      if (failedRow == null) {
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

      id = R.id.routeDetailsGuideText;
      TextView routeDetailsGuideText = ViewBindings.findChildViewById(rootView, id);
      if (routeDetailsGuideText == null) {
        break missingId;
      }

      id = R.id.routeDetailsStopType;
      TextView routeDetailsStopType = ViewBindings.findChildViewById(rootView, id);
      if (routeDetailsStopType == null) {
        break missingId;
      }

      id = R.id.routePointEditingButtonContainer;
      LinearLayout routePointEditingButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (routePointEditingButtonContainer == null) {
        break missingId;
      }

      id = R.id.routePointEditingCheckBoxEndTime;
      CheckBox routePointEditingCheckBoxEndTime = ViewBindings.findChildViewById(rootView, id);
      if (routePointEditingCheckBoxEndTime == null) {
        break missingId;
      }

      id = R.id.routePointEditingCheckBoxStartTime;
      CheckBox routePointEditingCheckBoxStartTime = ViewBindings.findChildViewById(rootView, id);
      if (routePointEditingCheckBoxStartTime == null) {
        break missingId;
      }

      id = R.id.routePointEditingEndDateButton;
      Button routePointEditingEndDateButton = ViewBindings.findChildViewById(rootView, id);
      if (routePointEditingEndDateButton == null) {
        break missingId;
      }

      id = R.id.routePointEditingEndTimeButton;
      Button routePointEditingEndTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (routePointEditingEndTimeButton == null) {
        break missingId;
      }

      id = R.id.routePointEditingNoteBox;
      EditText routePointEditingNoteBox = ViewBindings.findChildViewById(rootView, id);
      if (routePointEditingNoteBox == null) {
        break missingId;
      }

      id = R.id.routePointEditingSaveButton;
      Button routePointEditingSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (routePointEditingSaveButton == null) {
        break missingId;
      }

      id = R.id.routePointEditingStartDateButton;
      Button routePointEditingStartDateButton = ViewBindings.findChildViewById(rootView, id);
      if (routePointEditingStartDateButton == null) {
        break missingId;
      }

      id = R.id.routePointEditingStartTimeButton;
      Button routePointEditingStartTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (routePointEditingStartTimeButton == null) {
        break missingId;
      }

      // Cast directly with no lookup and no change to id; a root that is not a ScrollView fails
      // here with ClassCastException, not with the missing-view exception.
      ScrollView scrollContainer = (ScrollView) rootView;

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textViewDelivered;
      TextView textViewDelivered = ViewBindings.findChildViewById(rootView, id);
      if (textViewDelivered == null) {
        break missingId;
      }

      // Every required view was found; the root is cast to ScrollView once more, so rootView and
      // scrollContainer refer to one object.
      return new RoutePointEntryBinding((ScrollView) rootView, arrivedContainer, arrivedHeader,
          buttonEndNow, buttonStartNow, checkBoxFailed, deliverablesContainer, failedHeaderRow,
          failedRow, routeDetailsAddress, routeDetailsArrivalTime, routeDetailsDistance,
          routeDetailsGuideText, routeDetailsStopType, routePointEditingButtonContainer,
          routePointEditingCheckBoxEndTime, routePointEditingCheckBoxStartTime,
          routePointEditingEndDateButton, routePointEditingEndTimeButton, routePointEditingNoteBox,
          routePointEditingSaveButton, routePointEditingStartDateButton,
          routePointEditingStartTimeButton, scrollContainer, textView1, textView3, textView5,
          textViewDelivered);
    }
    // id still holds the failed lookup's id; getResourceName gives it in package:type/entry form,
    // so a missing routePointEditingNoteBox yields a name ending in :id/routePointEditingNoteBox.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, thrown as a NullPointerException
    // although no null was dereferenced here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
