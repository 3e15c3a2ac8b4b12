/*
 * Binds the edit_site layout, a LinearLayout root holding site name, site number, business ID,
 * contact person, street address, postal code and post office inputs, a private-customer checkbox
 * and a save button. Four of the inputs have a separate header TextView, and each header is bound
 * as its own field. inflate builds the tree and hands it to bind, and bind can also be called on a
 * tree inflated elsewhere. bind checks each required view in turn and either returns a binding
 * with every field set or throws, naming the first ID that was not found.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class EditSiteBinding implements ViewBinding {
  /**
   * getRoot returns this; the cast in bind means the layout root must be a LinearLayout or bind
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText businessId;

  @NonNull
  public final TextView businessIdHeader;

  @NonNull
  public final Button buttonSaveSite;

  /**
   * Bound only as a CheckBox reference; reading or reacting to its checked state is left to the
   * caller.
   */
  @NonNull
  public final CheckBox checkboxPrivateCustomer;

  @NonNull
  public final EditText contactPerson;

  @NonNull
  public final TextView contactPersonHeader;

  @NonNull
  public final EditText siteName;

  @NonNull
  public final TextView siteNameHeader;

  @NonNull
  public final EditText siteNumber;

  @NonNull
  public final TextView siteNumberHeader;

  @NonNull
  public final EditText sitePostOffice;

  @NonNull
  public final EditText sitePostalCode;

  /**
   * Street address, postal code and post office are bound as plain inputs and have no header
   * fields in this binding.
   */
  @NonNull
  public final EditText siteStreetAddress;

  private EditSiteBinding(@NonNull LinearLayout rootView, @NonNull EditText businessId,
      @NonNull TextView businessIdHeader, @NonNull Button buttonSaveSite,
      @NonNull CheckBox checkboxPrivateCustomer, @NonNull EditText contactPerson,
      @NonNull TextView contactPersonHeader, @NonNull EditText siteName,
      @NonNull TextView siteNameHeader, @NonNull EditText siteNumber,
      @NonNull TextView siteNumberHeader, @NonNull EditText sitePostOffice,
      @NonNull EditText sitePostalCode, @NonNull EditText siteStreetAddress) {
    this.rootView = rootView;
    this.businessId = businessId;
    this.businessIdHeader = businessIdHeader;
    this.buttonSaveSite = buttonSaveSite;
    this.checkboxPrivateCustomer = checkboxPrivateCustomer;
    this.contactPerson = contactPerson;
    this.contactPersonHeader = contactPersonHeader;
    this.siteName = siteName;
    this.siteNameHeader = siteNameHeader;
    this.siteNumber = siteNumber;
    this.siteNumberHeader = siteNumberHeader;
    this.sitePostOffice = sitePostOffice;
    this.sitePostalCode = sitePostalCode;
    this.siteStreetAddress = siteStreetAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditSiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: no layout params are taken from a container, and
    // the root is left for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that inflate returns the layout root and not the parent; attaching is done
    // by hand just below, and the parent, if given, still shapes the layout params.
    View root = inflater.inflate(R.layout.edit_site, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditSiteBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup in progress; it is read only on the failure path to build
    // the message.
    int id;
    // Breaking out of this block is the only way to reach the exception below; passing all
    // thirteen checks returns from inside it.
    missingId: {
      id = R.id.businessId;
      // Returns null when no view under rootView has this ID, which sends control to the
      // exception; a view of the wrong type fails the assignment with ClassCastException.
      EditText businessId = ViewBindings.findChildViewById(rootView, id);
      if (businessId == null) {
        break missingId;
      }

      id = R.id.businessIdHeader;
      TextView businessIdHeader = ViewBindings.findChildViewById(rootView, id);
      if (businessIdHeader == null) {
        break missingId;
      }

      // Lookups are checked in this fixed order, so if both buttonSaveSite and siteName were
      // absent the error would name buttonSaveSite.
      id = R.id.buttonSaveSite;
      Button buttonSaveSite = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveSite == null) {
        break missingId;
      }

      id = R.id.checkboxPrivateCustomer;
      CheckBox checkboxPrivateCustomer = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPrivateCustomer == null) {
        break missingId;
      }

      id = R.id.contactPerson;
      EditText contactPerson = ViewBindings.findChildViewById(rootView, id);
      if (contactPerson == null) {
        break missingId;
      }

      id = R.id.contactPersonHeader;
      TextView contactPersonHeader = ViewBindings.findChildViewById(rootView, id);
      if (contactPersonHeader == null) {
        break missingId;
      }

      id = R.id.siteName;
      EditText siteName = ViewBindings.findChildViewById(rootView, id);
      if (siteName == null) {
        break missingId;
      }

      id = R.id.siteNameHeader;
      TextView siteNameHeader = ViewBindings.findChildViewById(rootView, id);
      if (siteNameHeader == null) {
        break missingId;
      }

      id = R.id.siteNumber;
      EditText siteNumber = ViewBindings.findChildViewById(rootView, id);
      if (siteNumber == null) {
        break missingId;
      }

      id = R.id.siteNumberHeader;
      TextView siteNumberHeader = ViewBindings.findChildViewById(rootView, id);
      if (siteNumberHeader == null) {
        break missingId;
      }

      id = R.id.sitePostOffice;
      EditText sitePostOffice = ViewBindings.findChildViewById(rootView, id);
      if (sitePostOffice == null) {
        break missingId;
      }

      id = R.id.sitePostalCode;
      EditText sitePostalCode = ViewBindings.findChildViewById(rootView, id);
      if (sitePostalCode == null) {
        break missingId;
      }

      id = R.id.siteStreetAddress;
      EditText siteStreetAddress = ViewBindings.findChildViewById(rootView, id);
      if (siteStreetAddress == null) {
        break missingId;
      }

      // The cast happens only after every child has been found, so a missing child is reported
      // before a wrong root type is.
      return new EditSiteBinding((LinearLayout) rootView, businessId, businessIdHeader,
          buttonSaveSite, checkboxPrivateCustomer, contactPerson, contactPersonHeader, siteName,
          siteNameHeader, siteNumber, siteNumberHeader, sitePostOffice, sitePostalCode,
          siteStreetAddress);
    }
    // Turns the numeric ID into its package:type/entry name for the message, e.g. a name ending in
    // id/sitePostalCode when that view is the first missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
