/*
 * Binds the service_record_summary_disabled layout, a LinearLayout root with five TextViews and
 * one nested LinearLayout, to typed fields. inflate builds the tree and passes it to bind. bind
 * searches for each child by id in a set order, returning a binding only when all are present and
 * otherwise throwing with the first absent id.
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

public final class ServiceRecordSummaryDisabledBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView measure;

  /**
   * The one LinearLayout field among the children; a view with this id but another type would not
   * match the declared type.
   */
  @NonNull
  public final LinearLayout measureContainer;

  @NonNull
  public final TextView measureHeading;

  @NonNull
  public final TextView responsible;

  /**
   * Private, so bind is the only way to build a binding, and it has already checked every argument
   * for null.
   */
  private ServiceRecordSummaryDisabledBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView date, @NonNull final TextView description,
      @NonNull final TextView measure, @NonNull final LinearLayout measureContainer,
      @NonNull final TextView measureHeading, @NonNull final TextView responsible) {
    this.rootView = rootView;
    this.date = date;
    this.description = description;
    this.measure = measure;
    this.measureContainer = measureContainer;
    this.measureHeading = measureHeading;
    this.responsible = responsible;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceRecordSummaryDisabledBinding inflate(@NonNull final LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the result is a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceRecordSummaryDisabledBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // Inflates detached, using the parent only for layout params; attaching is a separate step, so
    // attachToParent true with a null parent throws on addView.
    final View root = inflater.inflate(R.layout.service_record_summary_disabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceRecordSummaryDisabledBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step sets id before its lookup, so the break always carries the id that was not found.
    // For example, when description is missing, date has already been found and description is the
    // id reported.
    missingId: {
      id = R.id.date;
      final TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      final TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.measure;
      final TextView measure = ViewBindings.findChildViewById(rootView, id);
      if (measure == null) {
        break missingId;
      }

      id = R.id.measureContainer;
      final LinearLayout measureContainer = ViewBindings.findChildViewById(rootView, id);
      if (measureContainer == null) {
        break missingId;
      }

      id = R.id.measureHeading;
      final TextView measureHeading = ViewBindings.findChildViewById(rootView, id);
      if (measureHeading == null) {
        break missingId;
      }

      id = R.id.responsible;
      final TextView responsible = ViewBindings.findChildViewById(rootView, id);
      if (responsible == null) {
        break missingId;
      }

      // Reached only with all six views found; the cast needs a LinearLayout root and otherwise
      // throws ClassCastException.
      return new ServiceRecordSummaryDisabledBinding((LinearLayout) rootView, date, description,
          measure, measureContainer, measureHeading, responsible);
    }
    // Builds the message from the resource name of the id left in place by the failing step.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
