/*
 * Binds one row of the deliverable layout, a TableRow holding a name, an editable quantity and
 * minus and plus buttons. inflate creates the row and passes it to bind, which finds the four
 * children and builds the binding, or throws with the name of the first child it cannot find. The
 * root must be a TableRow.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

/**
 * Each binding belongs to one inflated row, so a table with several rows needs one binding per
 * row.
 */
public final class DeliverableBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final Button buttonMinus;

  @NonNull
  public final Button buttonPlus;

  @NonNull
  public final TextView name;

  /**
   * An EditText, so the quantity can be typed as well as changed with the buttons.
   */
  @NonNull
  public final EditText quantity;

  private DeliverableBinding(@NonNull TableRow rootView, @NonNull Button buttonMinus,
      @NonNull Button buttonPlus, @NonNull TextView name, @NonNull EditText quantity) {
    this.rootView = rootView;
    this.buttonMinus = buttonMinus;
    this.buttonPlus = buttonPlus;
    this.name = name;
    this.quantity = quantity;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliverableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The row is never attached by the inflater; when attachToParent is true, parent must be
   * non-null because addView is called on it, and the row is added as its last child.
   */
  @NonNull
  public static DeliverableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets LayoutInflater create layout params for the row from it even though
    // nothing is attached here.
    View root = inflater.inflate(R.layout.deliverable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in the order minus, plus, name, quantity; if several are missing, the
   * first in that order is the one reported.
   */
  @NonNull
  public static DeliverableBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.buttonMinus;
      Button buttonMinus = ViewBindings.findChildViewById(rootView, id);
      if (buttonMinus == null) {
        break missingId;
      }

      id = R.id.buttonPlus;
      Button buttonPlus = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlus == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.quantity;
      EditText quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root really is a TableRow.
      return new DeliverableBinding((TableRow) rootView, buttonMinus, buttonPlus, name, quantity);
    }
    // id still holds the ID whose lookup returned null, and getResourceName turns it into readable
    // text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
