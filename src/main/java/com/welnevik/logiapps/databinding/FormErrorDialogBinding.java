/*
 * Binds the form_error_dialog layout: a ScrollView root with two LinearLayout containers, each
 * paired with a TextView heading. The inflate overloads feed the built tree into bind. bind looks
 * up the four children in the order errorContainer, errorHeading, warningContainer, warningHeading
 * and stops at the first missing one with a NullPointerException naming it. The constructor is
 * private, so bind is the only way to get an instance, and it sets every field.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class FormErrorDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as LinearLayout, so the layout must use that class (or a subclass) at errorContainer or
   * bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final TextView errorHeading;

  @NonNull
  public final LinearLayout warningContainer;

  @NonNull
  public final TextView warningHeading;

  /**
   * Reached only from bind, after each of the four children has been found.
   */
  private FormErrorDialogBinding(@NonNull ScrollView rootView, @NonNull LinearLayout errorContainer,
      @NonNull TextView errorHeading, @NonNull LinearLayout warningContainer,
      @NonNull TextView warningHeading) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.errorHeading = errorHeading;
    this.warningContainer = warningContainer;
    this.warningHeading = warningHeading;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value on the layout's ScrollView root; attaching to parent is handled
    // separately below.
    View root = inflater.inflate(R.layout.form_error_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormErrorDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Both error views are checked before either warning view, so if errorHeading and
    // warningHeading are both missing, errorHeading is the one reported.
    missingId: {
      id = R.id.errorContainer;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.errorHeading;
      TextView errorHeading = ViewBindings.findChildViewById(rootView, id);
      if (errorHeading == null) {
        break missingId;
      }

      id = R.id.warningContainer;
      LinearLayout warningContainer = ViewBindings.findChildViewById(rootView, id);
      if (warningContainer == null) {
        break missingId;
      }

      id = R.id.warningHeading;
      TextView warningHeading = ViewBindings.findChildViewById(rootView, id);
      if (warningHeading == null) {
        break missingId;
      }

      // Casting requires a ScrollView root; another root type throws ClassCastException here.
      return new FormErrorDialogBinding((ScrollView) rootView, errorContainer, errorHeading,
          warningContainer, warningHeading);
    }
    // Reached only through a break; the id's resource name makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
