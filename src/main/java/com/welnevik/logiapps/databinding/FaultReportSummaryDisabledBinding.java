/*
 * Wraps the fault_report_summary_disabled layout in an object whose final fields hold its root
 * LinearLayout and ten child views, so callers reach them without repeated lookups. The inflate
 * overloads build the view tree from the layout and pass its root to bind. bind finds every child
 * by id and calls the private constructor only when all of them are found. A missing child makes
 * bind throw a NullPointerException naming that id's resource, and a root that is not a
 * LinearLayout fails the cast in bind.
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

public final class FaultReportSummaryDisabledBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a LinearLayout rather than
   * a plain View.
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
   * Unlike its siblings this child is a LinearLayout, and bind assigns the lookup result to that
   * type, so any other view class at this id fails with ClassCastException in bind.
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
   * Only bind calls this, and only after every argument has been found non-null, so each field is
   * set once and is never null.
   */
  private FaultReportSummaryDisabledBinding(@NonNull LinearLayout rootView,
      @NonNull TextView message, @NonNull TextView messageChanged,
      @NonNull TextView messageHeading, @NonNull LinearLayout messageRow,
      @NonNull TextView repairDate, @NonNull TextView repairDateHeading,
      @NonNull TextView reportDate, @NonNull TextView reportDesc, @NonNull TextView state,
      @NonNull TextView vehicleDesc) {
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
  public static FaultReportSummaryDisabledBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaultReportSummaryDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout parameters for the root, and always
    // passes false so the call returns the layout's own root. With true it would return parent
    // instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fault_report_summary_disabled, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaultReportSummaryDisabledBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // id always holds the id being looked up, so after a break it names the first child that was
    // missing. Checks run in the order below, so if both message and state are absent the error
    // reports message.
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

      // Reached only when all ten children were found; a root that is not a LinearLayout still
      // throws ClassCastException at this cast.
      return new FaultReportSummaryDisabledBinding((LinearLayout) rootView, message, messageChanged,
          messageHeading, messageRow, repairDate, repairDateHeading, reportDate, reportDesc, state,
          vehicleDesc);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
