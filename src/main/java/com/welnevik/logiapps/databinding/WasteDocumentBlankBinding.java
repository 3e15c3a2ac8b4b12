/*
 * Binds the waste_document_blank layout, rooted at a LinearLayout, to typed references for one
 * button and ten TextViews. Eight of the TextViews form pairs, each a view ending in Caption plus
 * a matching view (additionalInfo, holder, pickup, recipient), and wasteCaption goes with
 * wasteDescription. The two inflate overloads funnel into bind, which can also be called on a root
 * inflated elsewhere. bind resolves all eleven views before it builds the object, so a returned
 * binding never holds a null field, and a single missing view makes the whole bind throw.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class WasteDocumentBlankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each caption view and its matching view are bound from separate ids, so removing one of them
   * from the layout stops only that lookup, but the whole bind still throws.
   */
  @NonNull
  public final TextView additionalInfo;

  @NonNull
  public final TextView additionalInfoCaption;

  @NonNull
  public final Button buttonCreateDocument;

  @NonNull
  public final TextView holder;

  @NonNull
  public final TextView holderCaption;

  @NonNull
  public final TextView pickup;

  @NonNull
  public final TextView pickupCaption;

  @NonNull
  public final TextView recipient;

  @NonNull
  public final TextView recipientCaption;

  @NonNull
  public final TextView wasteCaption;

  @NonNull
  public final TextView wasteDescription;

  /**
   * Private, so a binding exists only after bind has found every view passed here.
   */
  private WasteDocumentBlankBinding(@NonNull LinearLayout rootView,
      @NonNull TextView additionalInfo, @NonNull TextView additionalInfoCaption,
      @NonNull Button buttonCreateDocument, @NonNull TextView holder,
      @NonNull TextView holderCaption, @NonNull TextView pickup, @NonNull TextView pickupCaption,
      @NonNull TextView recipient, @NonNull TextView recipientCaption,
      @NonNull TextView wasteCaption, @NonNull TextView wasteDescription) {
    this.rootView = rootView;
    this.additionalInfo = additionalInfo;
    this.additionalInfoCaption = additionalInfoCaption;
    this.buttonCreateDocument = buttonCreateDocument;
    this.holder = holder;
    this.holderCaption = holderCaption;
    this.pickup = pickup;
    this.pickupCaption = pickupCaption;
    this.recipient = recipient;
    this.recipientCaption = recipientCaption;
    this.wasteCaption = wasteCaption;
    this.wasteDescription = wasteDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WasteDocumentBlankBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without parent LayoutParams and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WasteDocumentBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root itself, and a given parent still
    // supplies the root's LayoutParams. Attaching is done by addView only when asked, and that
    // call needs parent to be non-null.
    View root = inflater.inflate(R.layout.waste_document_blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WasteDocumentBlankBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and reports it below.
    int id;
    missingId: {
      // The first lookup in this sequence that fails decides the message: with holder and
      // recipient both absent, the exception names holder.
      id = R.id.additionalInfo;
      TextView additionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }

      id = R.id.additionalInfoCaption;
      TextView additionalInfoCaption = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoCaption == null) {
        break missingId;
      }

      id = R.id.buttonCreateDocument;
      // findChildViewById's result is cast to the variable's type, so the id must resolve to a
      // Button or subclass; any other view type throws ClassCastException at this assignment.
      Button buttonCreateDocument = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreateDocument == null) {
        break missingId;
      }

      id = R.id.holder;
      TextView holder = ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }

      id = R.id.holderCaption;
      TextView holderCaption = ViewBindings.findChildViewById(rootView, id);
      if (holderCaption == null) {
        break missingId;
      }

      id = R.id.pickup;
      TextView pickup = ViewBindings.findChildViewById(rootView, id);
      if (pickup == null) {
        break missingId;
      }

      id = R.id.pickupCaption;
      TextView pickupCaption = ViewBindings.findChildViewById(rootView, id);
      if (pickupCaption == null) {
        break missingId;
      }

      id = R.id.recipient;
      TextView recipient = ViewBindings.findChildViewById(rootView, id);
      if (recipient == null) {
        break missingId;
      }

      id = R.id.recipientCaption;
      TextView recipientCaption = ViewBindings.findChildViewById(rootView, id);
      if (recipientCaption == null) {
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

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new WasteDocumentBlankBinding((LinearLayout) rootView, additionalInfo,
          additionalInfoCaption, buttonCreateDocument, holder, holderCaption, pickup, pickupCaption,
          recipient, recipientCaption, wasteCaption, wasteDescription);
    }
    // The id still holds the last value tried, so the message names the first view not found, as
    // package:id/entry text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
