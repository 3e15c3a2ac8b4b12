/*
 * Binds the fault_report_header layout, a LinearLayout root with a button and a ClearFocusEditText
 * search field. inflate builds the tree and optionally attaches it, then bind finds both children
 * by id and throws with the resource name of the first missing id.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.utilities.ClearFocusEditText;

public final class FaultReportHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonNewReport;

  /**
   * Assigned from a generic lookup, so the layout's searchEdit view must be a ClearFocusEditText
   * or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ClearFocusEditText searchEdit;

  private FaultReportHeaderBinding(@NonNull LinearLayout rootView, @NonNull Button buttonNewReport,
      @NonNull ClearFocusEditText searchEdit) {
    this.rootView = rootView;
    this.buttonNewReport = buttonNewReport;
    this.searchEdit = searchEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaultReportHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaultReportHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only; when attachToParent is true it must be non-null, because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.fault_report_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaultReportHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonNewReport;
      Button buttonNewReport = ViewBindings.findChildViewById(rootView, id);
      if (buttonNewReport == null) {
        break missingId;
      }

      id = R.id.searchEdit;
      ClearFocusEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      // The root is cast to LinearLayout unchecked, so binding a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new FaultReportHeaderBinding((LinearLayout) rootView, buttonNewReport, searchEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
