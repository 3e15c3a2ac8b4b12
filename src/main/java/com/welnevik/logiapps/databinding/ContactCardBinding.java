/*
 * Wraps a contact_card view, rooted in a CardView, with five TextView fields. Both inflate
 * overloads end in bind, which fills every field or throws. A ViewBinding instance holds
 * references only. Text is set by its user, such as ContactViewHolder's adapter.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

/**
 * Typed references to the text views of one contact card (contact_card layout).
 */
public final class ContactCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView job;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView officeLocation;

  @NonNull
  public final TextView phone;

  private ContactCardBinding(@NonNull CardView rootView, @NonNull TextView email,
      @NonNull TextView job, @NonNull TextView name, @NonNull TextView officeLocation,
      @NonNull TextView phone) {
    this.rootView = rootView;
    this.email = email;
    this.job = job;
    this.name = name;
    this.officeLocation = officeLocation;
    this.phone = phone;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the result is the CardView itself. It is then added to
    // parent only on request, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.contact_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fields are looked up in the fixed order email, job, name, officeLocation, phone. For example,
   * with job and phone both absent, the error names job.
   */
  @NonNull
  public static ContactCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.job;
      TextView job = ViewBindings.findChildViewById(rootView, id);
      if (job == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.officeLocation;
      TextView officeLocation = ViewBindings.findChildViewById(rootView, id);
      if (officeLocation == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      // The root is cast unchecked, so bind expects the layout's own CardView root; any other root
      // type throws ClassCastException.
      return new ContactCardBinding((CardView) rootView, email, job, name, officeLocation, phone);
    }
    // The id is turned into its full resource name, so the message names the missing view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
