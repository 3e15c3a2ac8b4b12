/*
 * Wraps the work entry summary layout in typed fields: a LinearLayout root holding a name TextView
 * and a time TextView. Callers either use an inflate overload, which ends in bind, or pass an
 * already inflated root to bind directly. bind resolves every child once, and the final fields
 * then stay fixed for the life of the object.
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

public final class WorkEntrySummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, exposed under the container's own id name.
   */
  @NonNull
  public final LinearLayout workEntryContainer;

  @NonNull
  public final TextView workEntryName;

  @NonNull
  public final TextView workEntryTime;

  private WorkEntrySummaryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout workEntryContainer, @NonNull TextView workEntryName,
      @NonNull TextView workEntryTime) {
    this.rootView = rootView;
    this.workEntryContainer = workEntryContainer;
    this.workEntryName = workEntryName;
    this.workEntryTime = workEntryTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkEntrySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkEntrySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters.
    // Attaching happens afterwards through addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.work_entry_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkEntrySummaryBinding bind(@NonNull View rootView) {
    // The cast comes before any id check, so a root that is not a LinearLayout throws
    // ClassCastException rather than the missing-view message.
    LinearLayout workEntryContainer = (LinearLayout) rootView;

    int id;
    // id is set before each search, so a break leaves it holding the first id that was not found,
    // which the message after the block names.
    missingId: {
      id = R.id.workEntryName;
      TextView workEntryName = ViewBindings.findChildViewById(rootView, id);
      if (workEntryName == null) {
        break missingId;
      }

      id = R.id.workEntryTime;
      TextView workEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (workEntryTime == null) {
        break missingId;
      }

      return new WorkEntrySummaryBinding((LinearLayout) rootView, workEntryContainer,
          workEntryName, workEntryTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
