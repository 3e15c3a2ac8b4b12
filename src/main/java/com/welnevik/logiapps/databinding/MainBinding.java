/*
 * Binds the main layout: a ScrollView root, seventeen Buttons and a LinearLayout named
 * linearLayout2, each kept in a public final field so a screen can attach listeners without
 * searching the view tree again. inflate reads R.layout.main and passes the root to bind. bind
 * resolves every child in a fixed order and either builds the object with all of them or throws
 * naming the first missing id. The constructor is private and called only from bind, so every
 * instance holds a full, non-null set of views.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

@SuppressWarnings("all")
public final class MainBinding implements ViewBinding {
  /**
   * The ScrollView root is private and reachable only through getRoot, which returns the top of
   * the inflated tree for the host to display.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each Button field is assigned once in the constructor and is never null, because bind refuses
   * to construct the object when any lookup fails.
   */
  @NonNull
  public final Button buttonCompletedTransports;

  @NonNull
  public final Button buttonCreateTransport;

  @NonNull
  public final Button buttonDispatchList;

  @NonNull
  public final Button buttonDocuments;

  @NonNull
  public final Button buttonDropItems;

  @NonNull
  public final Button buttonFaultReports;

  @NonNull
  public final Button buttonFuel;

  @NonNull
  public final Button buttonFutureTransports;

  @NonNull
  public final Button buttonSafety;

  @NonNull
  public final Button buttonServiceRecords;

  @NonNull
  public final Button buttonShiftPool;

  @NonNull
  public final Button buttonTacho;

  @NonNull
  public final Button buttonTemperature;

  @NonNull
  public final Button buttonTransportsInProgress;

  @NonNull
  public final Button buttonWasteTransferDocuments;

  @NonNull
  public final Button buttonWorkHourCounter;

  @NonNull
  public final Button buttonWorkHours;

  /**
   * linearLayout2 is the only child held here that is not a Button, and it is looked up last,
   * after all the buttons.
   */
  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Parameters come in the same alphabetical order as the lookups in bind; seventeen of them share
   * the type Button, so swapping two arguments would still compile and silently wire the wrong
   * button to a field.
   */
  private MainBinding(@NonNull ScrollView rootView, @NonNull Button buttonCompletedTransports,
      @NonNull Button buttonCreateTransport, @NonNull Button buttonDispatchList,
      @NonNull Button buttonDocuments, @NonNull Button buttonDropItems,
      @NonNull Button buttonFaultReports, @NonNull Button buttonFuel,
      @NonNull Button buttonFutureTransports, @NonNull Button buttonSafety,
      @NonNull Button buttonServiceRecords, @NonNull Button buttonShiftPool,
      @NonNull Button buttonTacho, @NonNull Button buttonTemperature,
      @NonNull Button buttonTransportsInProgress, @NonNull Button buttonWasteTransferDocuments,
      @NonNull Button buttonWorkHourCounter, @NonNull Button buttonWorkHours,
      @NonNull LinearLayout linearLayout2) {
    this.rootView = rootView;
    this.buttonCompletedTransports = buttonCompletedTransports;
    this.buttonCreateTransport = buttonCreateTransport;
    this.buttonDispatchList = buttonDispatchList;
    this.buttonDocuments = buttonDocuments;
    this.buttonDropItems = buttonDropItems;
    this.buttonFaultReports = buttonFaultReports;
    this.buttonFuel = buttonFuel;
    this.buttonFutureTransports = buttonFutureTransports;
    this.buttonSafety = buttonSafety;
    this.buttonServiceRecords = buttonServiceRecords;
    this.buttonShiftPool = buttonShiftPool;
    this.buttonTacho = buttonTacho;
    this.buttonTemperature = buttonTemperature;
    this.buttonTransportsInProgress = buttonTransportsInProgress;
    this.buttonWasteTransferDocuments = buttonWasteTransferDocuments;
    this.buttonWorkHourCounter = buttonWorkHourCounter;
    this.buttonWorkHours = buttonWorkHours;
    this.linearLayout2 = linearLayout2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent, so whoever adds it later
    // decides how it is laid out.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is passed as false so the call returns the layout root itself rather than the
    // parent; the root is added separately below, and a true flag with a null parent would throw
    // from addView.
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the id of the
    // lookup that failed, which the message below reports.
    int id;
    // Each lookup stores its id first, then breaks on null, so the first missing view ends the
    // search. A layout missing several views reports only the earliest in this order: if both
    // buttonFuel and buttonTacho are absent, the message names buttonFuel.
    missingId: {
      id = R.id.buttonCompletedTransports;
      // findChildViewById searches below rootView, so a button nested inside linearLayout2 or
      // deeper is still found.
      Button buttonCompletedTransports = ViewBindings.findChildViewById(rootView, id);
      if (buttonCompletedTransports == null) {
        break missingId;
      }

      id = R.id.buttonCreateTransport;
      Button buttonCreateTransport = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreateTransport == null) {
        break missingId;
      }

      id = R.id.buttonDispatchList;
      Button buttonDispatchList = ViewBindings.findChildViewById(rootView, id);
      if (buttonDispatchList == null) {
        break missingId;
      }

      id = R.id.buttonDocuments;
      Button buttonDocuments = ViewBindings.findChildViewById(rootView, id);
      if (buttonDocuments == null) {
        break missingId;
      }

      id = R.id.buttonDropItems;
      Button buttonDropItems = ViewBindings.findChildViewById(rootView, id);
      if (buttonDropItems == null) {
        break missingId;
      }

      id = R.id.buttonFaultReports;
      Button buttonFaultReports = ViewBindings.findChildViewById(rootView, id);
      if (buttonFaultReports == null) {
        break missingId;
      }

      id = R.id.buttonFuel;
      Button buttonFuel = ViewBindings.findChildViewById(rootView, id);
      if (buttonFuel == null) {
        break missingId;
      }

      id = R.id.buttonFutureTransports;
      Button buttonFutureTransports = ViewBindings.findChildViewById(rootView, id);
      if (buttonFutureTransports == null) {
        break missingId;
      }

      id = R.id.buttonSafety;
      Button buttonSafety = ViewBindings.findChildViewById(rootView, id);
      if (buttonSafety == null) {
        break missingId;
      }

      id = R.id.buttonServiceRecords;
      Button buttonServiceRecords = ViewBindings.findChildViewById(rootView, id);
      if (buttonServiceRecords == null) {
        break missingId;
      }

      id = R.id.buttonShiftPool;
      Button buttonShiftPool = ViewBindings.findChildViewById(rootView, id);
      if (buttonShiftPool == null) {
        break missingId;
      }

      id = R.id.buttonTacho;
      Button buttonTacho = ViewBindings.findChildViewById(rootView, id);
      if (buttonTacho == null) {
        break missingId;
      }

      id = R.id.buttonTemperature;
      Button buttonTemperature = ViewBindings.findChildViewById(rootView, id);
      if (buttonTemperature == null) {
        break missingId;
      }

      id = R.id.buttonTransportsInProgress;
      Button buttonTransportsInProgress = ViewBindings.findChildViewById(rootView, id);
      if (buttonTransportsInProgress == null) {
        break missingId;
      }

      id = R.id.buttonWasteTransferDocuments;
      Button buttonWasteTransferDocuments = ViewBindings.findChildViewById(rootView, id);
      if (buttonWasteTransferDocuments == null) {
        break missingId;
      }

      id = R.id.buttonWorkHourCounter;
      Button buttonWorkHourCounter = ViewBindings.findChildViewById(rootView, id);
      if (buttonWorkHourCounter == null) {
        break missingId;
      }

      id = R.id.buttonWorkHours;
      Button buttonWorkHours = ViewBindings.findChildViewById(rootView, id);
      if (buttonWorkHours == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      // The cast requires R.layout.main to have a ScrollView root; another root type fails here
      // with ClassCastException rather than in the null checks above.
      return new MainBinding((ScrollView) rootView, buttonCompletedTransports,
          buttonCreateTransport, buttonDispatchList, buttonDocuments, buttonDropItems,
          buttonFaultReports, buttonFuel, buttonFutureTransports, buttonSafety, buttonServiceRecords,
          buttonShiftPool, buttonTacho, buttonTemperature, buttonTransportsInProgress,
          buttonWasteTransferDocuments, buttonWorkHourCounter, buttonWorkHours, linearLayout2);
    }
    // Resolves the numeric id to a name of the form package:id/entry, e.g.
    // "com.welnevik.logiapps:id/buttonFuel", so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
