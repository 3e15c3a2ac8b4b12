/*
 * Binds the create_waste_document layout to nine typed child-view fields under a ScrollView root.
 * inflate builds the tree from the layout resource, optionally adds it to a parent, and passes the
 * root to bind. bind looks up each child by id in order and stops at the first missing one,
 * throwing with its resource name. The root is cast and the instance built only when all nine are
 * found, and each field is final.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class CreateWasteDocumentBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind after all children are found; a root that is not a
   * ScrollView throws ClassCastException there.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView EWC;

  @NonNull
  public final Button buttonCreateDocument;

  @NonNull
  public final TextView documentId;

  @NonNull
  public final TextView pickup;

  @NonNull
  public final TextView recipient;

  @NonNull
  public final TextView truck;

  @NonNull
  public final LinearLayout truckContainer;

  @NonNull
  public final TextView wasteCaption;

  @NonNull
  public final TextView wasteDescription;

  /**
   * Private, so bind is the sole path in; it is only called with views bind has already checked
   * for null.
   */
  private CreateWasteDocumentBinding(@NonNull ScrollView rootView, @NonNull TextView EWC,
      @NonNull Button buttonCreateDocument, @NonNull TextView documentId, @NonNull TextView pickup,
      @NonNull TextView recipient, @NonNull TextView truck, @NonNull LinearLayout truckContainer,
      @NonNull TextView wasteCaption, @NonNull TextView wasteDescription) {
    this.rootView = rootView;
    this.EWC = EWC;
    this.buttonCreateDocument = buttonCreateDocument;
    this.documentId = documentId;
    this.pickup = pickup;
    this.recipient = recipient;
    this.truck = truck;
    this.truckContainer = truckContainer;
    this.wasteCaption = wasteCaption;
    this.wasteDescription = wasteDescription;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Without a parent the layout root's layout_* attributes are dropped; prefer the three-argument
   * form when the target container is known.
   */
  @NonNull
  public static CreateWasteDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateWasteDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps parent-typed LayoutParams on the root while
    // returning the root itself, not the parent.
    View root = inflater.inflate(R.layout.create_waste_document, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateWasteDocumentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // On any failed lookup, break skips the return and falls to the throw with id set to the view
    // that was not found; if only wasteDescription is absent, the first eight succeed and the
    // message names R.id.wasteDescription.
    missingId: {
      id = R.id.EWC;
      // A view with this id but of another class than TextView throws ClassCastException on
      // assignment.
      TextView EWC = ViewBindings.findChildViewById(rootView, id);
      if (EWC == null) {
        break missingId;
      }

      id = R.id.buttonCreateDocument;
      Button buttonCreateDocument = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreateDocument == null) {
        break missingId;
      }

      id = R.id.documentId;
      TextView documentId = ViewBindings.findChildViewById(rootView, id);
      if (documentId == null) {
        break missingId;
      }

      id = R.id.pickup;
      TextView pickup = ViewBindings.findChildViewById(rootView, id);
      if (pickup == null) {
        break missingId;
      }

      id = R.id.recipient;
      TextView recipient = ViewBindings.findChildViewById(rootView, id);
      if (recipient == null) {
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

      id = R.id.wasteCaption;
      TextView wasteCaption = ViewBindings.findChildViewById(rootView, id);
      if (wasteCaption == null) {
        break missingId;
      }

      id = R.id.wasteDescription;
      TextView wasteDescription = ViewBindings.findChildViewById(rootView, id);
      if (wasteDescription == null) {
        break missingId;
      }

      // Runs only when all nine lookups returned a view.
      return new CreateWasteDocumentBinding((ScrollView) rootView, EWC, buttonCreateDocument,
          documentId, pickup, recipient, truck, truckContainer, wasteCaption, wasteDescription);
    }
    // Turns the numeric id into its package:type/entry name so the error identifies the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
