/*
 * Binds the create_transport layout to typed fields so callers reach its 21 child views without
 * their own lookups. inflate builds the view tree from the layout resource and, if asked, adds it
 * to a parent, then hands the root to bind. bind finds each child by id in a fixed order and stops
 * at the first one missing, throwing with that view's resource name. Only when every lookup
 * succeeds does it cast the root to ScrollView and build the instance. All fields are final and
 * set once, so a binding always refers to one view tree.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class CreateTransportBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the view it receives to ScrollView only after all child
   * lookups pass, so a root of another type fails with ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button addFromRepeatingShift;

  @NonNull
  public final TextView billablesCaption;

  @NonNull
  public final LinearLayout billablesContainer;

  @NonNull
  public final Button buttonChangeTruck;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final Button changeCustomerButton;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final EditText description;

  @NonNull
  public final Button endDateButton;

  @NonNull
  public final Button endTimeButton;

  @NonNull
  public final EditText route;

  @NonNull
  public final Button setEndTimeButton;

  @NonNull
  public final Button setStartTimeButton;

  @NonNull
  public final EditText shiftDetailsFreightBill;

  @NonNull
  public final TextView shiftDetailsFreightBillHeading;

  @NonNull
  public final EditText shiftTitle;

  @NonNull
  public final Button startDateButton;

  @NonNull
  public final Button startTimeButton;

  @NonNull
  public final Spinner stateSpinner;

  @NonNull
  public final TextView truck;

  @NonNull
  public final TextView truckName;

  private CreateTransportBinding(@NonNull ScrollView rootView, @NonNull Button addFromRepeatingShift,
      @NonNull TextView billablesCaption, @NonNull LinearLayout billablesContainer,
      @NonNull Button buttonChangeTruck, @NonNull Button buttonSave,
      @NonNull Button changeCustomerButton, @NonNull TextView customerName,
      @NonNull EditText description, @NonNull Button endDateButton, @NonNull Button endTimeButton,
      @NonNull EditText route, @NonNull Button setEndTimeButton, @NonNull Button setStartTimeButton,
      @NonNull EditText shiftDetailsFreightBill,
      @NonNull TextView shiftDetailsFreightBillHeading, @NonNull EditText shiftTitle,
      @NonNull Button startDateButton, @NonNull Button startTimeButton,
      @NonNull Spinner stateSpinner, @NonNull TextView truck, @NonNull TextView truckName) {
    this.rootView = rootView;
    this.addFromRepeatingShift = addFromRepeatingShift;
    this.billablesCaption = billablesCaption;
    this.billablesContainer = billablesContainer;
    this.buttonChangeTruck = buttonChangeTruck;
    this.buttonSave = buttonSave;
    this.changeCustomerButton = changeCustomerButton;
    this.customerName = customerName;
    this.description = description;
    this.endDateButton = endDateButton;
    this.endTimeButton = endTimeButton;
    this.route = route;
    this.setEndTimeButton = setEndTimeButton;
    this.setStartTimeButton = setStartTimeButton;
    this.shiftDetailsFreightBill = shiftDetailsFreightBill;
    this.shiftDetailsFreightBillHeading = shiftDetailsFreightBillHeading;
    this.shiftTitle = shiftTitle;
    this.startDateButton = startDateButton;
    this.startTimeButton = startTimeButton;
    this.stateSpinner = stateSpinner;
    this.truck = truck;
    this.truckName = truckName;
  }

  /**
   * Narrows the interface's View return type to ScrollView, so callers get the concrete root type
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_* attributes in the layout file are not turned into
   * LayoutParams; use the three-argument form when the view goes into a known container.
   */
  @NonNull
  public static CreateTransportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateTransportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the inflater can build LayoutParams of the parent's type, but
    // attachToRoot is false so the call returns the layout's own root rather than the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.create_transport, parent, false);
    // With attachToParent true and a null parent, addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works for any view that holds this layout's children, so it can also be used on a tree
   * inflated elsewhere, for example by an adapter or a fragment.
   */
  @NonNull
  public static CreateTransportBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // A labeled block: each failed lookup breaks out past the return to the throw below, with id
    // still holding the id tried last; for example, if all views up to route are found but route
    // is not, id equals R.id.route and the message names that resource.
    missingId: {
      id = R.id.addFromRepeatingShift;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // id; the result is cast to the declared type, so a view of another class with this id
      // throws ClassCastException here.
      Button addFromRepeatingShift = ViewBindings.findChildViewById(rootView, id);
      if (addFromRepeatingShift == null) {
        break missingId;
      }

      id = R.id.billablesCaption;
      TextView billablesCaption = ViewBindings.findChildViewById(rootView, id);
      if (billablesCaption == null) {
        break missingId;
      }

      id = R.id.billablesContainer;
      LinearLayout billablesContainer = ViewBindings.findChildViewById(rootView, id);
      if (billablesContainer == null) {
        break missingId;
      }

      id = R.id.buttonChangeTruck;
      Button buttonChangeTruck = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeTruck == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.changeCustomerButton;
      Button changeCustomerButton = ViewBindings.findChildViewById(rootView, id);
      if (changeCustomerButton == null) {
        break missingId;
      }

      id = R.id.customerName;
      TextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.description;
      EditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.endDateButton;
      Button endDateButton = ViewBindings.findChildViewById(rootView, id);
      if (endDateButton == null) {
        break missingId;
      }

      id = R.id.endTimeButton;
      Button endTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (endTimeButton == null) {
        break missingId;
      }

      id = R.id.route;
      EditText route = ViewBindings.findChildViewById(rootView, id);
      if (route == null) {
        break missingId;
      }

      id = R.id.setEndTimeButton;
      Button setEndTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (setEndTimeButton == null) {
        break missingId;
      }

      id = R.id.setStartTimeButton;
      Button setStartTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (setStartTimeButton == null) {
        break missingId;
      }

      id = R.id.shiftDetailsFreightBill;
      EditText shiftDetailsFreightBill = ViewBindings.findChildViewById(rootView, id);
      if (shiftDetailsFreightBill == null) {
        break missingId;
      }

      id = R.id.shiftDetailsFreightBillHeading;
      TextView shiftDetailsFreightBillHeading = ViewBindings.findChildViewById(rootView, id);
      if (shiftDetailsFreightBillHeading == null) {
        break missingId;
      }

      id = R.id.shiftTitle;
      EditText shiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (shiftTitle == null) {
        break missingId;
      }

      id = R.id.startDateButton;
      Button startDateButton = ViewBindings.findChildViewById(rootView, id);
      if (startDateButton == null) {
        break missingId;
      }

      id = R.id.startTimeButton;
      Button startTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (startTimeButton == null) {
        break missingId;
      }

      id = R.id.stateSpinner;
      Spinner stateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (stateSpinner == null) {
        break missingId;
      }

      id = R.id.truck;
      TextView truck = ViewBindings.findChildViewById(rootView, id);
      if (truck == null) {
        break missingId;
      }

      id = R.id.truckName;
      TextView truckName = ViewBindings.findChildViewById(rootView, id);
      if (truckName == null) {
        break missingId;
      }

      // Reached only when every one of the 21 lookups succeeded; the root cast happens here, after
      // the children.
      return new CreateTransportBinding((ScrollView) rootView, addFromRepeatingShift,
          billablesCaption, billablesContainer, buttonChangeTruck, buttonSave, changeCustomerButton,
          customerName, description, endDateButton, endTimeButton, route, setEndTimeButton,
          setStartTimeButton, shiftDetailsFreightBill, shiftDetailsFreightBillHeading, shiftTitle,
          startDateButton, startTimeButton, stateSpinner, truck, truckName);
    }
    // getResourceName gives the full package:type/entry name, which makes the message point to the
    // exact layout id; an id unknown to the resources would throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so a layout that lacks a required view fails at bind time instead of
    // leaving a null field for later code to hit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
