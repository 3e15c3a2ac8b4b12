/*
 * Wraps the inflated shipping_document layout, whose root is a ScrollView, and exposes each
 * required child widget as a public final field so callers reach them without repeated lookups.
 * Both inflate overloads build the view tree and hand its root to bind. bind searches for each
 * child by resource ID in a fixed order, stops at the first one it cannot find, and otherwise
 * passes all of them to the private constructor. An instance therefore exists only with every
 * field non-null. A layout lacking any of the IDs produces a NullPointerException naming that ID
 * rather than a partly filled binding.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class ShippingDocumentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the concrete ScrollView type instead
   * of a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonInvalidateDocument;

  @NonNull
  public final Button buttonTakePhoto;

  @NonNull
  public final TextView documentId;

  @NonNull
  public final TextView holder;

  @NonNull
  public final CardView holderCard;

  @NonNull
  public final TextView note;

  @NonNull
  public final CardView noteCard;

  @NonNull
  public final TextView pickup;

  @NonNull
  public final CardView pickupCard;

  @NonNull
  public final TextView receiptNumber;

  @NonNull
  public final CardView receiptNumberCard;

  @NonNull
  public final TextView recipient;

  @NonNull
  public final CardView recipientCard;

  @NonNull
  public final CheckBox sendToSiirto;

  @NonNull
  public final TextView truck;

  @NonNull
  public final LinearLayout truckContainer;

  @NonNull
  public final LinearLayout unloadInfoContainer;

  @NonNull
  public final LinearLayout wasteContainer;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked every
   * argument for null. The constructor only stores the references it is given.
   */
  private ShippingDocumentBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonInvalidateDocument, @NonNull Button buttonTakePhoto,
      @NonNull TextView documentId, @NonNull TextView holder, @NonNull CardView holderCard,
      @NonNull TextView note, @NonNull CardView noteCard, @NonNull TextView pickup,
      @NonNull CardView pickupCard, @NonNull TextView receiptNumber,
      @NonNull CardView receiptNumberCard, @NonNull TextView recipient,
      @NonNull CardView recipientCard, @NonNull CheckBox sendToSiirto, @NonNull TextView truck,
      @NonNull LinearLayout truckContainer, @NonNull LinearLayout unloadInfoContainer,
      @NonNull LinearLayout wasteContainer) {
    this.rootView = rootView;
    this.buttonInvalidateDocument = buttonInvalidateDocument;
    this.buttonTakePhoto = buttonTakePhoto;
    this.documentId = documentId;
    this.holder = holder;
    this.holderCard = holderCard;
    this.note = note;
    this.noteCard = noteCard;
    this.pickup = pickup;
    this.pickupCard = pickupCard;
    this.receiptNumber = receiptNumber;
    this.receiptNumberCard = receiptNumberCard;
    this.recipient = recipient;
    this.recipientCard = recipientCard;
    this.sendToSiirto = sendToSiirto;
    this.truck = truck;
    this.truckContainer = truckContainer;
    this.unloadInfoContainer = unloadInfoContainer;
    this.wasteContainer = wasteContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params declared on the root in XML are not applied and the
   * root stays detached. The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ShippingDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShippingDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater. The parent is still used to create layout params for
    // the root, but attaching is left to the next step. That way inflate returns the layout's own
    // ScrollView root rather than the parent, and bind needs that root.
    View root = inflater.inflate(R.layout.shipping_document, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShippingDocumentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing one can be named in the error.
    int id;
    // Example: if documentId is missing, both button lookups succeed, id is set to
    // R.id.documentId, the null check breaks out, and the message names documentId. The later
    // views are never searched, so only the first missing ID in this order is reported.
    missingId: {
      id = R.id.buttonInvalidateDocument;
      Button buttonInvalidateDocument = ViewBindings.findChildViewById(rootView, id);
      if (buttonInvalidateDocument == null) {
        break missingId;
      }

      id = R.id.buttonTakePhoto;
      Button buttonTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonTakePhoto == null) {
        break missingId;
      }

      id = R.id.documentId;
      TextView documentId = ViewBindings.findChildViewById(rootView, id);
      if (documentId == null) {
        break missingId;
      }

      id = R.id.holder;
      TextView holder = ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }

      id = R.id.holderCard;
      CardView holderCard = ViewBindings.findChildViewById(rootView, id);
      if (holderCard == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      // The resource ID here is note_card, while the field is noteCard. The lookup follows the
      // layout's ID, not the field name, so renaming it in the layout requires changing this line.
      id = R.id.note_card;
      CardView noteCard = ViewBindings.findChildViewById(rootView, id);
      if (noteCard == null) {
        break missingId;
      }

      id = R.id.pickup;
      TextView pickup = ViewBindings.findChildViewById(rootView, id);
      if (pickup == null) {
        break missingId;
      }

      id = R.id.pickupCard;
      CardView pickupCard = ViewBindings.findChildViewById(rootView, id);
      if (pickupCard == null) {
        break missingId;
      }

      id = R.id.receiptNumber;
      TextView receiptNumber = ViewBindings.findChildViewById(rootView, id);
      if (receiptNumber == null) {
        break missingId;
      }

      id = R.id.receiptNumberCard;
      CardView receiptNumberCard = ViewBindings.findChildViewById(rootView, id);
      if (receiptNumberCard == null) {
        break missingId;
      }

      id = R.id.recipient;
      TextView recipient = ViewBindings.findChildViewById(rootView, id);
      if (recipient == null) {
        break missingId;
      }

      id = R.id.recipientCard;
      CardView recipientCard = ViewBindings.findChildViewById(rootView, id);
      if (recipientCard == null) {
        break missingId;
      }

      id = R.id.sendToSiirto;
      CheckBox sendToSiirto = ViewBindings.findChildViewById(rootView, id);
      if (sendToSiirto == null) {
        break missingId;
      }

      id = R.id.truck;
      TextView truck = ViewBindings.findChildViewById(rootView, id);
      if (truck == null) {
        break missingId;
      }

      id = R.id.truckContainer;
      LinearLayout truckContainer = ViewBindings.findChildViewById(rootView, id);
      if (truckContainer == null) {
        break missingId;
      }

      id = R.id.unloadInfoContainer;
      LinearLayout unloadInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (unloadInfoContainer == null) {
        break missingId;
      }

      id = R.id.wasteContainer;
      LinearLayout wasteContainer = ViewBindings.findChildViewById(rootView, id);
      if (wasteContainer == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed. The cast throws ClassCastException if the
      // given view is not a ScrollView, so bind expects the root of this layout.
      return new ShippingDocumentBinding((ScrollView) rootView, buttonInvalidateDocument,
          buttonTakePhoto, documentId, holder, holderCard, note, noteCard, pickup, pickupCard,
          receiptNumber, receiptNumberCard, recipient, recipientCard, sendToSiirto, truck,
          truckContainer, unloadInfoContainer, wasteContainer);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name
    // for the message. Throwing keeps the @NonNull return contract instead of handing back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
