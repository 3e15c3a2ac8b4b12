/*
 * Binds shipping_document_summary, a LinearLayout root with five TextViews: document ID, state,
 * pickup site, time window and waste description. Each is exposed as a field. inflate produces the
 * view tree and calls bind. bind resolves the five children in that order and builds the binding
 * only when every one is present. Otherwise it stops at the first gap and throws a
 * NullPointerException naming the missing ID, so no instance ever holds a null field.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class ShippingDocumentSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView documentId;

  @NonNull
  public final TextView documentState;

  @NonNull
  public final TextView pickupSite;

  @NonNull
  public final TextView timeWindow;

  @NonNull
  public final TextView wasteDescription;

  /**
   * Private; bind is the only caller and passes only views it has already found, so every field is
   * non-null.
   */
  private ShippingDocumentSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView documentId, @NonNull TextView documentState, @NonNull TextView pickupSite,
      @NonNull TextView timeWindow, @NonNull TextView wasteDescription) {
    this.rootView = rootView;
    this.documentId = documentId;
    this.documentState = documentState;
    this.pickupSite = pickupSite;
    this.timeWindow = timeWindow;
    this.wasteDescription = wasteDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingDocumentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without a parent, so any layout params declared on the root in XML are
    // ignored until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShippingDocumentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root rather than the parent.
    // The parent, if any, still determines the root's layout params. When attachToParent is true,
    // parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.shipping_document_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShippingDocumentSummaryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing one can be named in the error.
    int id;
    // Example: if pickupSite is missing, documentId and documentState are found first, id becomes
    // R.id.pickupSite, and the break skips the remaining two lookups and the return.
    missingId: {
      id = R.id.documentId;
      TextView documentId = ViewBindings.findChildViewById(rootView, id);
      if (documentId == null) {
        break missingId;
      }

      id = R.id.documentState;
      TextView documentState = ViewBindings.findChildViewById(rootView, id);
      if (documentState == null) {
        break missingId;
      }

      id = R.id.pickupSite;
      TextView pickupSite = ViewBindings.findChildViewById(rootView, id);
      if (pickupSite == null) {
        break missingId;
      }

      id = R.id.timeWindow;
      TextView timeWindow = ViewBindings.findChildViewById(rootView, id);
      if (timeWindow == null) {
        break missingId;
      }

      id = R.id.wasteDescription;
      TextView wasteDescription = ViewBindings.findChildViewById(rootView, id);
      if (wasteDescription == null) {
        break missingId;
      }

      // Reached only with all five views found. The cast throws ClassCastException if the view
      // passed in is not a LinearLayout.
      return new ShippingDocumentSummaryBinding((LinearLayout) rootView, documentId, documentState,
          pickupSite, timeWindow, wasteDescription);
    }
    // Reached only via a break. The numeric ID is converted to its resource name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
