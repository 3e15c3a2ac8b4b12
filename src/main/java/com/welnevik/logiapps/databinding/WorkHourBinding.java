/*
 * Holds typed references to the LinearLayout root of the work hour layout and its eight TextViews:
 * shift, class, type, start and end address, time span, total and note. Both inflate overloads
 * build the view tree and hand it to bind, which is also the entry point for a root inflated
 * elsewhere. bind checks the children in a fixed order and either returns a binding with every
 * field set or throws, so a returned object never holds a null field.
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

public final class WorkHourBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView endAddress;

  @NonNull
  public final TextView shift;

  @NonNull
  public final TextView startAddress;

  @NonNull
  public final TextView workClass;

  /**
   * Refers to the root itself rather than a child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout workHourContainer;

  @NonNull
  public final TextView workHourNote;

  @NonNull
  public final TextView workHourTimeSpan;

  @NonNull
  public final TextView workHourTotal;

  @NonNull
  public final TextView workHourType;

  private WorkHourBinding(@NonNull LinearLayout rootView, @NonNull TextView endAddress,
      @NonNull TextView shift, @NonNull TextView startAddress, @NonNull TextView workClass,
      @NonNull LinearLayout workHourContainer, @NonNull TextView workHourNote,
      @NonNull TextView workHourTimeSpan, @NonNull TextView workHourTotal,
      @NonNull TextView workHourType) {
    this.rootView = rootView;
    this.endAddress = endAddress;
    this.shift = shift;
    this.startAddress = startAddress;
    this.workClass = workClass;
    this.workHourContainer = workHourContainer;
    this.workHourNote = workHourNote;
    this.workHourTimeSpan = workHourTimeSpan;
    this.workHourTotal = workHourTotal;
    this.workHourType = workHourType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkHourBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and the root's layout attributes have no container
    // to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkHourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on to the inflater, so parent only lends layout parameters
    // here. The root is added by addView afterwards, which requires a non-null parent in that
    // case.
    View root = inflater.inflate(R.layout.work_hour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkHourBinding bind(@NonNull View rootView) {
    // id is shared across all lookups and reassigned before each one, so after a break out of the
    // labeled block it still holds the id that was missing.
    int id;
    missingId: {
      id = R.id.endAddress;
      TextView endAddress = ViewBindings.findChildViewById(rootView, id);
      if (endAddress == null) {
        break missingId;
      }

      id = R.id.shift;
      TextView shift = ViewBindings.findChildViewById(rootView, id);
      if (shift == null) {
        break missingId;
      }

      id = R.id.startAddress;
      TextView startAddress = ViewBindings.findChildViewById(rootView, id);
      if (startAddress == null) {
        break missingId;
      }

      id = R.id.workClass;
      TextView workClass = ViewBindings.findChildViewById(rootView, id);
      if (workClass == null) {
        break missingId;
      }

      // Taken by casting the root instead of by lookup. Because it sits mid-sequence, a root that
      // is not a LinearLayout throws ClassCastException only after the first four lookups succeed.
      LinearLayout workHourContainer = (LinearLayout) rootView;

      id = R.id.workHourNote;
      TextView workHourNote = ViewBindings.findChildViewById(rootView, id);
      if (workHourNote == null) {
        break missingId;
      }

      id = R.id.workHourTimeSpan;
      TextView workHourTimeSpan = ViewBindings.findChildViewById(rootView, id);
      if (workHourTimeSpan == null) {
        break missingId;
      }

      id = R.id.workHourTotal;
      TextView workHourTotal = ViewBindings.findChildViewById(rootView, id);
      if (workHourTotal == null) {
        break missingId;
      }

      id = R.id.workHourType;
      TextView workHourType = ViewBindings.findChildViewById(rootView, id);
      if (workHourType == null) {
        break missingId;
      }

      // Reached only when all eight lookups found their view, so no constructor argument is null.
      return new WorkHourBinding((LinearLayout) rootView, endAddress, shift, startAddress,
          workClass, workHourContainer, workHourNote, workHourTimeSpan, workHourTotal,
          workHourType);
    }
    // Converts the numeric id into its resource name so the message names the view. For example,
    // with endAddress absent, the block breaks at the first check and the message names
    // endAddress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
