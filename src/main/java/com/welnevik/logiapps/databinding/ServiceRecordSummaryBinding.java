/*
 * Binds the service_record_summary layout, a LinearLayout root with five TextViews and a nested
 * LinearLayout, to typed fields. inflate produces the view tree and forwards it to bind. bind
 * finds each child by id in a fixed order and throws a NullPointerException naming the first id it
 * cannot find. On success every field holds a non-null view from that tree.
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

public final class ServiceRecordSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView measure;

  /**
   * Unlike the other fields this is a LinearLayout, found by id in the same way as the TextViews.
   */
  @NonNull
  public final LinearLayout measureContainer;

  @NonNull
  public final TextView measureHeading;

  @NonNull
  public final TextView responsible;

  /**
   * Private, so a binding is only built by bind after all six children have been found.
   */
  private ServiceRecordSummaryBinding(@NonNull final LinearLayout rootView,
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
  public static ServiceRecordSummaryBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent layout params, and
    // then binds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceRecordSummaryBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent supplies only layout params, and the addView below does the attaching, so passing
    // true needs a non-null parent.
    final View root = inflater.inflate(R.layout.service_record_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceRecordSummaryBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The order is date, description, measure, measureContainer, measureHeading, responsible. If
    // only measureHeading and responsible are absent, id is measureHeading at the break, and that
    // name is reported.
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

      // Runs only after all six lookups succeed; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ServiceRecordSummaryBinding((LinearLayout) rootView, date, description, measure,
          measureContainer, measureHeading, responsible);
    }
    // The id still holds the one whose lookup failed, and getResourceName turns it into a readable
    // name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
