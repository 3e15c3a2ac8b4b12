/*
 * Binds the fault_report_summary layout: a LinearLayout root with ten children, including a nested
 * LinearLayout messageRow and text views for the report, vehicle, dates, state and message.
 * inflate creates the tree from the resource and optionally adds it to a parent before calling
 * bind. bind resolves the children by id in declaration order, and it either passes all ten to the
 * private constructor or throws a NullPointerException naming the first id not found.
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

public final class FaultReportSummaryBinding implements ViewBinding {
  /**
   * Returned by getRoot(); it is the view handed to bind, cast rather than found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView messageChanged;

  @NonNull
  public final TextView messageHeading;

  /**
   * A LinearLayout found by id inside the root LinearLayout; bind needs its id to be present, just
   * as for any text view.
   */
  @NonNull
  public final LinearLayout messageRow;

  @NonNull
  public final TextView repairDate;

  @NonNull
  public final TextView repairDateHeading;

  @NonNull
  public final TextView reportDate;

  @NonNull
  public final TextView reportDesc;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView vehicleDesc;

  /**
   * Private: bind is the only caller and passes only non-null views, so users of the fields need
   * no null checks.
   */
  private FaultReportSummaryBinding(@NonNull LinearLayout rootView, @NonNull TextView message,
      @NonNull TextView messageChanged, @NonNull TextView messageHeading,
      @NonNull LinearLayout messageRow, @NonNull TextView repairDate,
      @NonNull TextView repairDateHeading, @NonNull TextView reportDate, @NonNull TextView reportDesc,
      @NonNull TextView state, @NonNull TextView vehicleDesc) {
    this.rootView = rootView;
    this.message = message;
    this.messageChanged = messageChanged;
    this.messageHeading = messageHeading;
    this.messageRow = messageRow;
    this.repairDate = repairDate;
    this.repairDateHeading = repairDateHeading;
    this.reportDate = reportDate;
    this.reportDesc = reportDesc;
    this.state = state;
    this.vehicleDesc = vehicleDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaultReportSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaultReportSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent helps the inflater build LayoutParams, but the view is not attached here. With
    // attachToParent true and parent null, the addView call below fails with NullPointerException.
    View root = inflater.inflate(R.layout.fault_report_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaultReportSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before each lookup, so after a break it holds exactly the id that returned
    // null, and the views after it are never searched.
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageChanged;
      TextView messageChanged = ViewBindings.findChildViewById(rootView, id);
      if (messageChanged == null) {
        break missingId;
      }

      id = R.id.messageHeading;
      TextView messageHeading = ViewBindings.findChildViewById(rootView, id);
      if (messageHeading == null) {
        break missingId;
      }

      id = R.id.messageRow;
      LinearLayout messageRow = ViewBindings.findChildViewById(rootView, id);
      if (messageRow == null) {
        break missingId;
      }

      id = R.id.repairDate;
      TextView repairDate = ViewBindings.findChildViewById(rootView, id);
      if (repairDate == null) {
        break missingId;
      }

      id = R.id.repairDateHeading;
      TextView repairDateHeading = ViewBindings.findChildViewById(rootView, id);
      if (repairDateHeading == null) {
        break missingId;
      }

      id = R.id.reportDate;
      TextView reportDate = ViewBindings.findChildViewById(rootView, id);
      if (reportDate == null) {
        break missingId;
      }

      id = R.id.reportDesc;
      TextView reportDesc = ViewBindings.findChildViewById(rootView, id);
      if (reportDesc == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.vehicleDesc;
      TextView vehicleDesc = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDesc == null) {
        break missingId;
      }

      // Unchecked cast: a root that is not a LinearLayout throws ClassCastException here instead
      // of the missing-view message.
      return new FaultReportSummaryBinding((LinearLayout) rootView, message, messageChanged,
          messageHeading, messageRow, repairDate, repairDateHeading, reportDate, reportDesc, state,
          vehicleDesc);
    }
    // Example: if message through reportDesc are found but state is missing, id equals R.id.state,
    // and the thrown message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
