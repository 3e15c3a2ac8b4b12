/*
 * Wraps the freight_bill_editing layout in a binding with one final field per required view: a
 * ScrollView root holding titles, name labels, signature and save buttons, a card, a barrier and
 * layout containers. Callers go through inflate or bind, and bind resolves all seventeen children
 * in a fixed order before the private constructor runs. The first missing id stops the search and
 * is reported in the exception message. A binding that exists therefore never holds a null view.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class FreightBillEditingBinding implements ViewBinding {
  /**
   * This is the exact view handed to bind, returned unchanged by getRoot. When created through
   * inflate, it is the freshly inflated layout root.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView acknowledgementsTitle;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button buttonDriverSignature;

  @NonNull
  public final Button buttonRecipientSignature;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final Button buttonSenderSignature;

  @NonNull
  public final TextView driverName;

  @NonNull
  public final TextView driverTitle;

  @NonNull
  public final LinearLayout formContents;

  @NonNull
  public final ConstraintLayout linearLayout4;

  @NonNull
  public final TextView openPdf;

  @NonNull
  public final TextView recipientName;

  @NonNull
  public final TextView recipientTitle;

  @NonNull
  public final TextView senderName;

  @NonNull
  public final TextView senderTitle;

  @NonNull
  public final CardView signatureCard;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so instances come only from bind, and only after every lookup has
   * succeeded. The arguments are assigned one-to-one to the fields of the same name.
   */
  private FreightBillEditingBinding(@NonNull ScrollView rootView,
      @NonNull TextView acknowledgementsTitle, @NonNull Barrier barrier,
      @NonNull Button buttonDriverSignature, @NonNull Button buttonRecipientSignature,
      @NonNull Button buttonSave, @NonNull Button buttonSenderSignature,
      @NonNull TextView driverName, @NonNull TextView driverTitle,
      @NonNull LinearLayout formContents, @NonNull ConstraintLayout linearLayout4,
      @NonNull TextView openPdf, @NonNull TextView recipientName, @NonNull TextView recipientTitle,
      @NonNull TextView senderName, @NonNull TextView senderTitle, @NonNull CardView signatureCard,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.acknowledgementsTitle = acknowledgementsTitle;
    this.barrier = barrier;
    this.buttonDriverSignature = buttonDriverSignature;
    this.buttonRecipientSignature = buttonRecipientSignature;
    this.buttonSave = buttonSave;
    this.buttonSenderSignature = buttonSenderSignature;
    this.driverName = driverName;
    this.driverTitle = driverTitle;
    this.formContents = formContents;
    this.linearLayout4 = linearLayout4;
    this.openPdf = openPdf;
    this.recipientName = recipientName;
    this.recipientTitle = recipientTitle;
    this.senderName = senderName;
    this.senderTitle = senderTitle;
    this.signatureCard = signatureCard;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FreightBillEditingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is not attached
    // anywhere. The caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreightBillEditingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view only when attachToParent is true keeps the
    // inflated root as the value handed to bind. A null parent together with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.freight_bill_editing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreightBillEditingBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // The ids are checked in this fixed order, so when several views are missing, the earliest one
    // is reported. For example, if both buttonSave and title are absent, id still holds
    // R.id.buttonSave at the break, and the message names buttonSave.
    missingId: {
      id = R.id.acknowledgementsTitle;
      // findChildViewById searches the children of rootView and their descendants, but not
      // rootView itself. It returns null when rootView is not a ViewGroup, so a wrong root fails
      // on this first lookup.
      TextView acknowledgementsTitle = ViewBindings.findChildViewById(rootView, id);
      if (acknowledgementsTitle == null) {
        break missingId;
      }

      // A constraint Barrier is a View, so it is bound and required like the visible widgets. A
      // layout without it fails bind.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.buttonDriverSignature;
      Button buttonDriverSignature = ViewBindings.findChildViewById(rootView, id);
      if (buttonDriverSignature == null) {
        break missingId;
      }

      id = R.id.buttonRecipientSignature;
      Button buttonRecipientSignature = ViewBindings.findChildViewById(rootView, id);
      if (buttonRecipientSignature == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.buttonSenderSignature;
      Button buttonSenderSignature = ViewBindings.findChildViewById(rootView, id);
      if (buttonSenderSignature == null) {
        break missingId;
      }

      id = R.id.driverName;
      TextView driverName = ViewBindings.findChildViewById(rootView, id);
      if (driverName == null) {
        break missingId;
      }

      id = R.id.driverTitle;
      TextView driverTitle = ViewBindings.findChildViewById(rootView, id);
      if (driverTitle == null) {
        break missingId;
      }

      id = R.id.formContents;
      LinearLayout formContents = ViewBindings.findChildViewById(rootView, id);
      if (formContents == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      ConstraintLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.openPdf;
      TextView openPdf = ViewBindings.findChildViewById(rootView, id);
      if (openPdf == null) {
        break missingId;
      }

      id = R.id.recipientName;
      TextView recipientName = ViewBindings.findChildViewById(rootView, id);
      if (recipientName == null) {
        break missingId;
      }

      id = R.id.recipientTitle;
      TextView recipientTitle = ViewBindings.findChildViewById(rootView, id);
      if (recipientTitle == null) {
        break missingId;
      }

      id = R.id.senderName;
      TextView senderName = ViewBindings.findChildViewById(rootView, id);
      if (senderName == null) {
        break missingId;
      }

      id = R.id.senderTitle;
      TextView senderTitle = ViewBindings.findChildViewById(rootView, id);
      if (senderTitle == null) {
        break missingId;
      }

      id = R.id.signatureCard;
      CardView signatureCard = ViewBindings.findChildViewById(rootView, id);
      if (signatureCard == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The ScrollView cast is the last check. A layout whose children all match but whose root is
      // another type throws ClassCastException instead of the missing-id exception.
      return new FreightBillEditingBinding((ScrollView) rootView, acknowledgementsTitle, barrier,
          buttonDriverSignature, buttonRecipientSignature, buttonSave, buttonSenderSignature,
          driverName, driverTitle, formContents, linearLayout4, openPdf, recipientName,
          recipientTitle, senderName, senderTitle, signatureCard, title);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
