/*
 * Inflates the calendar_day layout and resolves its text and bar views by id in bind. bind either
 * returns a binding holding both views or throws an exception naming the first id it did not find.
 * Both inflate overloads go through bind, so a malformed layout fails as soon as it is inflated.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

/**
 * Typed references to the views of one day cell of the vacation calendar (calendar_day layout).
 */
public final class CalendarDayBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout, so any other root type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calendarDayText;

  @NonNull
  public final ImageView vacationBar;

  private CalendarDayBinding(@NonNull LinearLayout rootView, @NonNull TextView calendarDayText,
      @NonNull ImageView vacationBar) {
    this.rootView = rootView;
    this.calendarDayText = calendarDayText;
    this.vacationBar = vacationBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView after inflation, so attachToParent true with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.calendarDayText;
      TextView calendarDayText = ViewBindings.findChildViewById(rootView, id);
      if (calendarDayText == null) {
        break missingId;
      }

      id = R.id.vacationBar;
      ImageView vacationBar = ViewBindings.findChildViewById(rootView, id);
      if (vacationBar == null) {
        break missingId;
      }

      // Reached only when both children were found.
      return new CalendarDayBinding((LinearLayout) rootView, calendarDayText, vacationBar);
    }
    // The numeric id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
