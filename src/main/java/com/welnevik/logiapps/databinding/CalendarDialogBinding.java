/*
 * Inflates the calendar_dialog layout and resolves the CalendarView and the legend container by id
 * in bind. bind either returns a binding holding both views or throws an exception naming the
 * first id it could not find. Both inflate overloads end in bind, so a layout that lacks either
 * view fails as soon as it is inflated.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kizitonwose.calendarview.CalendarView;

import com.welnevik.logiapps.R;

/**
 * Typed references to the vacation calendar and its weekday legend (calendar_dialog layout).
 */
public final class CalendarDialogBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout, so a root of any other type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final LinearLayout legendLayout;

  private CalendarDialogBinding(@NonNull LinearLayout rootView, @NonNull CalendarView calendarView,
      @NonNull LinearLayout legendLayout) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.legendLayout = legendLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root view gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached afterwards by addView, so passing attachToParent true with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.calendar_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.calendarView;
      // The CalendarView comes from the calendarview library; the lookup searches only beneath the
      // root view.
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.legendLayout;
      LinearLayout legendLayout = ViewBindings.findChildViewById(rootView, id);
      if (legendLayout == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded.
      return new CalendarDialogBinding((LinearLayout) rootView, calendarView, legendLayout);
    }
    // Turns the numeric id into its resource name so that the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
