/*
 * Binds the pin_dialog layout, a LinearLayout root holding fourteen required views: a TextView
 * named PIN, a buttonChangeDriver Button, a driverName TextView, ten Buttons pinButton0 to
 * pinButton9, and a pinButtonC Button. inflate builds the tree and passes its root to bind, which
 * looks the fourteen up in declaration order. bind stops at the first missing view and throws
 * naming it; otherwise it returns a binding with every field set. The fields are public and final,
 * so callers act on the views directly but cannot replace one with another.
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

public final class PinDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so the view with R.id.PIN must be a TextView or a subclass. A view of
   * another type fails with ClassCastException during bind.
   */
  @NonNull
  public final TextView PIN;

  @NonNull
  public final Button buttonChangeDriver;

  @NonNull
  public final TextView driverName;

  /**
   * Each digit field maps to the id of the same name, so pinButton0 is the view with
   * R.id.pinButton0, and so on through pinButton9. There is no array of them, so each is reached
   * by its own name.
   */
  @NonNull
  public final Button pinButton0;

  @NonNull
  public final Button pinButton1;

  @NonNull
  public final Button pinButton2;

  @NonNull
  public final Button pinButton3;

  @NonNull
  public final Button pinButton4;

  @NonNull
  public final Button pinButton5;

  @NonNull
  public final Button pinButton6;

  @NonNull
  public final Button pinButton7;

  @NonNull
  public final Button pinButton8;

  @NonNull
  public final Button pinButton9;

  @NonNull
  public final Button pinButtonC;

  /**
   * Private, so instances come only from bind after all fourteen lookups succeed.
   */
  private PinDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView PIN,
      @NonNull Button buttonChangeDriver, @NonNull TextView driverName, @NonNull Button pinButton0,
      @NonNull Button pinButton1, @NonNull Button pinButton2, @NonNull Button pinButton3,
      @NonNull Button pinButton4, @NonNull Button pinButton5, @NonNull Button pinButton6,
      @NonNull Button pinButton7, @NonNull Button pinButton8, @NonNull Button pinButton9,
      @NonNull Button pinButtonC) {
    this.rootView = rootView;
    this.PIN = PIN;
    this.buttonChangeDriver = buttonChangeDriver;
    this.driverName = driverName;
    this.pinButton0 = pinButton0;
    this.pinButton1 = pinButton1;
    this.pinButton2 = pinButton2;
    this.pinButton3 = pinButton3;
    this.pinButton4 = pinButton4;
    this.pinButton5 = pinButton5;
    this.pinButton6 = pinButton6;
    this.pinButton7 = pinButton7;
    this.pinButton8 = pinButton8;
    this.pinButton9 = pinButton9;
    this.pinButtonC = pinButtonC;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the method receives the LinearLayout root. A parent, if given, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.pin_dialog, parent, false);
    // A true attachToParent with a null parent fails at addView, so the flag needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Never returns null: it either builds the binding or throws NullPointerException naming one
   * missing id.
   */
  @NonNull
  public static PinDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break leaves id at the lookup that failed and skips the return. For example, if PIN,
    // buttonChangeDriver, driverName and pinButton0 to pinButton4 are found but pinButton5 is not,
    // the message names pinButton5 and the later buttons are never looked up.
    missingId: {
      id = R.id.PIN;
      TextView PIN = ViewBindings.findChildViewById(rootView, id);
      if (PIN == null) {
        break missingId;
      }

      id = R.id.buttonChangeDriver;
      Button buttonChangeDriver = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeDriver == null) {
        break missingId;
      }

      id = R.id.driverName;
      TextView driverName = ViewBindings.findChildViewById(rootView, id);
      if (driverName == null) {
        break missingId;
      }

      id = R.id.pinButton0;
      Button pinButton0 = ViewBindings.findChildViewById(rootView, id);
      if (pinButton0 == null) {
        break missingId;
      }

      id = R.id.pinButton1;
      Button pinButton1 = ViewBindings.findChildViewById(rootView, id);
      if (pinButton1 == null) {
        break missingId;
      }

      id = R.id.pinButton2;
      Button pinButton2 = ViewBindings.findChildViewById(rootView, id);
      if (pinButton2 == null) {
        break missingId;
      }

      id = R.id.pinButton3;
      Button pinButton3 = ViewBindings.findChildViewById(rootView, id);
      if (pinButton3 == null) {
        break missingId;
      }

      id = R.id.pinButton4;
      Button pinButton4 = ViewBindings.findChildViewById(rootView, id);
      if (pinButton4 == null) {
        break missingId;
      }

      id = R.id.pinButton5;
      Button pinButton5 = ViewBindings.findChildViewById(rootView, id);
      if (pinButton5 == null) {
        break missingId;
      }

      id = R.id.pinButton6;
      Button pinButton6 = ViewBindings.findChildViewById(rootView, id);
      if (pinButton6 == null) {
        break missingId;
      }

      id = R.id.pinButton7;
      Button pinButton7 = ViewBindings.findChildViewById(rootView, id);
      if (pinButton7 == null) {
        break missingId;
      }

      id = R.id.pinButton8;
      Button pinButton8 = ViewBindings.findChildViewById(rootView, id);
      if (pinButton8 == null) {
        break missingId;
      }

      id = R.id.pinButton9;
      Button pinButton9 = ViewBindings.findChildViewById(rootView, id);
      if (pinButton9 == null) {
        break missingId;
      }

      id = R.id.pinButtonC;
      Button pinButtonC = ViewBindings.findChildViewById(rootView, id);
      if (pinButtonC == null) {
        break missingId;
      }

      // The root is cast only after all fourteen views are found, so a missing child is reported
      // before a wrong root type.
      return new PinDialogBinding((LinearLayout) rootView, PIN, buttonChangeDriver, driverName,
          pinButton0, pinButton1, pinButton2, pinButton3, pinButton4, pinButton5, pinButton6,
          pinButton7, pinButton8, pinButton9, pinButtonC);
    }
    // Converts the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
