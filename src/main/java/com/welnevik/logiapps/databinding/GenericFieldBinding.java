/*
 * Wraps the generic_field layout, a ConstraintLayout root holding many alternative input widgets,
 * in one binding. These include text inputs, a checkbox, date and time buttons, a
 * ClearFocusSpinner with a free-text EditText, a selection card, a clear button, a
 * FragmentContainerView, and barrier and guideline helpers. bind resolves every child in a fixed
 * order, takes the root itself as the genericField view, and throws naming the first missing id.
 * Every listed view must exist in the layout, even one a given field never shows.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.utilities.ClearFocusSpinner;

public final class GenericFieldBinding implements ViewBinding {
  /**
   * This holds the same object as genericField, since bind passes rootView for both. getRoot() and
   * genericField are interchangeable.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonClear;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final Button date;

  /**
   * Barriers and the guideline are layout helpers, not visible widgets. They are still bound and
   * required, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Barrier dateTimeBarrier;

  @NonNull
  public final TextView extension;

  @NonNull
  public final ConstraintLayout genericField;

  @NonNull
  public final TextView heading;

  /**
   * This is only the container view. Any fragment placed in it is managed elsewhere, not by this
   * binding.
   */
  @NonNull
  public final FragmentContainerView pictureGallery;

  @NonNull
  public final TextView required;

  @NonNull
  public final TextView selection;

  @NonNull
  public final CardView selectionCard;

  @NonNull
  public final ClearFocusSpinner spinner;

  @NonNull
  public final EditText spinnerFreeText;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final Barrier textFieldsBarrier;

  @NonNull
  public final EditText textInput;

  @NonNull
  public final Button time;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline vertical;

  /**
   * The constructor is private, so instances come only from bind, once all nineteen child lookups
   * have passed. The parameter order matches the field order.
   */
  private GenericFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonClear, @NonNull CheckBox checkBox, @NonNull Button date,
      @NonNull Barrier dateTimeBarrier, @NonNull TextView extension,
      @NonNull ConstraintLayout genericField, @NonNull TextView heading,
      @NonNull FragmentContainerView pictureGallery, @NonNull TextView required,
      @NonNull TextView selection, @NonNull CardView selectionCard,
      @NonNull ClearFocusSpinner spinner, @NonNull EditText spinnerFreeText,
      @NonNull TextView textContent, @NonNull Barrier textFieldsBarrier,
      @NonNull EditText textInput, @NonNull Button time, @NonNull TextView title,
      @NonNull Guideline vertical) {
    this.rootView = rootView;
    this.buttonClear = buttonClear;
    this.checkBox = checkBox;
    this.date = date;
    this.dateTimeBarrier = dateTimeBarrier;
    this.extension = extension;
    this.genericField = genericField;
    this.heading = heading;
    this.pictureGallery = pictureGallery;
    this.required = required;
    this.selection = selection;
    this.selectionCard = selectionCard;
    this.spinner = spinner;
    this.spinnerFreeText = spinnerFreeText;
    this.textContent = textContent;
    this.textFieldsBarrier = textFieldsBarrier;
    this.textInput = textInput;
    this.time = time;
    this.title = title;
    this.vertical = vertical;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation, so the returned view is the field root itself. It is
    // added to parent only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.generic_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericFieldBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The checks run in this order, and the first failure wins. For example, if both spinner and
      // vertical are absent, id holds R.id.spinner at the break, and the message names spinner.
      id = R.id.buttonClear;
      ImageButton buttonClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonClear == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.date;
      Button date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateTimeBarrier;
      Barrier dateTimeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeBarrier == null) {
        break missingId;
      }

      id = R.id.extension;
      TextView extension = ViewBindings.findChildViewById(rootView, id);
      if (extension == null) {
        break missingId;
      }

      // The root is taken by a cast, not by lookup, because findChildViewById searches only below
      // rootView and never matches the root itself. A non-ConstraintLayout root throws
      // ClassCastException here, partway through the checks.
      ConstraintLayout genericField = (ConstraintLayout) rootView;

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.pictureGallery;
      FragmentContainerView pictureGallery = ViewBindings.findChildViewById(rootView, id);
      if (pictureGallery == null) {
        break missingId;
      }

      id = R.id.required;
      TextView required = ViewBindings.findChildViewById(rootView, id);
      if (required == null) {
        break missingId;
      }

      id = R.id.selection;
      TextView selection = ViewBindings.findChildViewById(rootView, id);
      if (selection == null) {
        break missingId;
      }

      id = R.id.selectionCard;
      CardView selectionCard = ViewBindings.findChildViewById(rootView, id);
      if (selectionCard == null) {
        break missingId;
      }

      id = R.id.spinner;
      // Found by id like the plain widgets. The lookup's generic return type makes the result a
      // ClearFocusSpinner, so a different view type under this id fails with ClassCastException.
      ClearFocusSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinnerFreeText;
      EditText spinnerFreeText = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFreeText == null) {
        break missingId;
      }

      id = R.id.textContent;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.textFieldsBarrier;
      Barrier textFieldsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (textFieldsBarrier == null) {
        break missingId;
      }

      id = R.id.textInput;
      EditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.time;
      Button time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vertical;
      Guideline vertical = ViewBindings.findChildViewById(rootView, id);
      if (vertical == null) {
        break missingId;
      }

      // rootView is cast again for the root field. This is the same object already stored in
      // genericField.
      return new GenericFieldBinding((ConstraintLayout) rootView, buttonClear, checkBox, date,
          dateTimeBarrier, extension, genericField, heading, pictureGallery, required, selection,
          selectionCard, spinner, spinnerFreeText, textContent, textFieldsBarrier, textInput, time,
          title, vertical);
    }
    // getResourceName gives the id's package:type/entry name for the message instead of its raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
