/*
 * Wraps the view tree inflated from the date_span layout so callers can reach its eleven named
 * children through final fields instead of repeated lookups. A caller gets an instance from
 * inflate, which builds the tree and passes it to bind, or calls bind directly on a tree it
 * already holds. bind finds each child in a fixed order, fails on the first one that is absent,
 * and hands them all to the private constructor. The fields never change after construction, and
 * the root must be a ConstraintLayout.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

/**
 * Instances come only from bind, so every public field is a non-null view from the same tree once
 * a binding exists.
 */
public final class DateSpanBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the very object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper that positions itself against the edges of the views it
   * references; it is looked up and held like any other child.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final Button endDateButton;

  @NonNull
  public final Button endTimeButton;

  @NonNull
  public final TextView endTimeLabel;

  @NonNull
  public final Button setEndTimeButton;

  @NonNull
  public final Button setStartTimeButton;

  @NonNull
  public final Button startDateButton;

  @NonNull
  public final Button startTimeButton;

  @NonNull
  public final TextView startTimeLabel;

  @NonNull
  public final Barrier verticalBarrier1;

  /**
   * Private so that bind is the only way in, which means every argument has already been found in
   * the tree.
   */
  private DateSpanBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier1,
      @NonNull Barrier barrier2, @NonNull Button endDateButton, @NonNull Button endTimeButton,
      @NonNull TextView endTimeLabel, @NonNull Button setEndTimeButton,
      @NonNull Button setStartTimeButton, @NonNull Button startDateButton,
      @NonNull Button startTimeButton, @NonNull TextView startTimeLabel,
      @NonNull Barrier verticalBarrier1) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.barrier2 = barrier2;
    this.endDateButton = endDateButton;
    this.endTimeButton = endTimeButton;
    this.endTimeLabel = endTimeLabel;
    this.setEndTimeButton = setEndTimeButton;
    this.setStartTimeButton = setStartTimeButton;
    this.startDateButton = startDateButton;
    this.startTimeButton = startTimeButton;
    this.startTimeLabel = startTimeLabel;
    this.verticalBarrier1 = verticalBarrier1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree: with a null parent there is nothing to attach to, and the inflater has
   * no parent from which to derive layout params for the root.
   */
  @NonNull
  public static DateSpanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by hand after inflating. The inflater therefore returns the layout's own
   * root rather than the parent, which bind needs for its cast. A true attachToParent requires a
   * non-null parent, because addView is called on it.
   */
  @NonNull
  public static DateSpanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent even with attachToRoot false lets LayoutInflater build layout params for the
    // root from that parent.
    View root = inflater.inflate(R.layout.date_span, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup happens inside a labelled block. The first null breaks out with id still holding
   * the ID that failed, so only that one view is reported even if several are missing.
   */
  @NonNull
  public static DateSpanBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // A break leaves this block and skips the return, landing on the resource-name lookup below
    // it.
    missingId: {
      id = R.id.barrier1;
      // findChildViewById returns null when no view under rootView carries the ID, and that null
      // is what triggers the break.
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.endDateButton;
      Button endDateButton = ViewBindings.findChildViewById(rootView, id);
      if (endDateButton == null) {
        break missingId;
      }

      id = R.id.endTimeButton;
      Button endTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (endTimeButton == null) {
        break missingId;
      }

      id = R.id.endTimeLabel;
      TextView endTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (endTimeLabel == null) {
        break missingId;
      }

      id = R.id.setEndTimeButton;
      Button setEndTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (setEndTimeButton == null) {
        break missingId;
      }

      id = R.id.setStartTimeButton;
      Button setStartTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (setStartTimeButton == null) {
        break missingId;
      }

      id = R.id.startDateButton;
      Button startDateButton = ViewBindings.findChildViewById(rootView, id);
      if (startDateButton == null) {
        break missingId;
      }

      id = R.id.startTimeButton;
      Button startTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (startTimeButton == null) {
        break missingId;
      }

      id = R.id.startTimeLabel;
      TextView startTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (startTimeLabel == null) {
        break missingId;
      }

      id = R.id.verticalBarrier1;
      Barrier verticalBarrier1 = ViewBindings.findChildViewById(rootView, id);
      if (verticalBarrier1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new DateSpanBinding((ConstraintLayout) rootView, barrier1, barrier2, endDateButton,
          endTimeButton, endTimeLabel, setEndTimeButton, setStartTimeButton, startDateButton,
          startTimeButton, startTimeLabel, verticalBarrier1);
    }
    // Turns the integer left in id back into its full resource name, so the message names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing in this class catches this exception, so it surfaces from whichever of inflate or
    // bind the caller used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
