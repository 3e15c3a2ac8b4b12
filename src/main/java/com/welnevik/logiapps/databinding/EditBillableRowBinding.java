/*
 * Connects the edit_billable_row layout to typed view fields: a ScrollView root holding a customer
 * card, a product card, quantity and note sections, a customer-only checkbox and two buttons. An
 * instance comes either from inflate, which builds the view tree and passes it to bind, or from
 * bind called directly on a tree that already exists. bind looks up each required child by ID and
 * throws a NullPointerException naming the first ID it cannot find, so every field of a returned
 * instance is non-null. Instances only hold view references and keep no other state.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class EditBillableRowBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to ScrollView, so a layout whose root has
   * another type fails there with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonComplete;

  @NonNull
  public final CheckBox checkBoxCustomerOnly;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final CardView customerCard;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final EditText note;

  @NonNull
  public final TextView noteHeading;

  @NonNull
  public final CardView productCard;

  @NonNull
  public final TextView productHeading;

  @NonNull
  public final TextView productName;

  /**
   * Only the container is bound, so any quantity controls placed inside it have to be reached
   * through this LinearLayout.
   */
  @NonNull
  public final LinearLayout quantityContainer;

  @NonNull
  public final TextView quantityHeading;

  private EditBillableRowBinding(@NonNull ScrollView rootView, @NonNull Button buttonComplete,
      @NonNull CheckBox checkBoxCustomerOnly, @NonNull Button continueButton,
      @NonNull CardView customerCard, @NonNull TextView customerName, @NonNull EditText note,
      @NonNull TextView noteHeading, @NonNull CardView productCard, @NonNull TextView productHeading,
      @NonNull TextView productName, @NonNull LinearLayout quantityContainer,
      @NonNull TextView quantityHeading) {
    this.rootView = rootView;
    this.buttonComplete = buttonComplete;
    this.checkBoxCustomerOnly = checkBoxCustomerOnly;
    this.continueButton = continueButton;
    this.customerCard = customerCard;
    this.customerName = customerName;
    this.note = note;
    this.noteHeading = noteHeading;
    this.productCard = productCard;
    this.productHeading = productHeading;
    this.productName = productName;
    this.quantityContainer = quantityContainer;
    this.quantityHeading = quantityHeading;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditBillableRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the inflated tree gets no layout params from a parent and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditBillableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater.inflate returns the parent, not the
    // inflated view, when it attaches, and bind needs the layout's own root; a non-null parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.edit_billable_row, parent, false);
    // Attaching calls addView on parent, so parent must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditBillableRowBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each moment, so that after a break the error path knows
    // which view was missing.
    int id;
    // Each lookup either succeeds and moves on or breaks out of this labelled block; passing every
    // check reaches the return, while any break skips it and lands on the exception below.
    missingId: {
      id = R.id.buttonComplete;
      // findChildViewById searches the views under rootView and returns null when none has this
      // ID; if the view found is not a Button, the assignment throws ClassCastException.
      Button buttonComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonComplete == null) {
        break missingId;
      }

      id = R.id.checkBoxCustomerOnly;
      CheckBox checkBoxCustomerOnly = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxCustomerOnly == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.customerCard;
      CardView customerCard = ViewBindings.findChildViewById(rootView, id);
      if (customerCard == null) {
        break missingId;
      }

      id = R.id.customerName;
      TextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.note;
      EditText note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.noteHeading;
      TextView noteHeading = ViewBindings.findChildViewById(rootView, id);
      if (noteHeading == null) {
        break missingId;
      }

      id = R.id.productCard;
      CardView productCard = ViewBindings.findChildViewById(rootView, id);
      if (productCard == null) {
        break missingId;
      }

      id = R.id.productHeading;
      TextView productHeading = ViewBindings.findChildViewById(rootView, id);
      if (productHeading == null) {
        break missingId;
      }

      id = R.id.productName;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.quantityContainer;
      LinearLayout quantityContainer = ViewBindings.findChildViewById(rootView, id);
      if (quantityContainer == null) {
        break missingId;
      }

      id = R.id.quantityHeading;
      TextView quantityHeading = ViewBindings.findChildViewById(rootView, id);
      if (quantityHeading == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so when several views are missing the message names the
      // earliest one in this sequence; for example, a layout lacking both note and productName
      // reports note.
      return new EditBillableRowBinding((ScrollView) rootView, buttonComplete, checkBoxCustomerOnly,
          continueButton, customerCard, customerName, note, noteHeading, productCard,
          productHeading, productName, quantityContainer, quantityHeading);
    }
    // getResourceName returns the package:type/entry form, so a missing note view is reported with
    // a name ending in id/note.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
