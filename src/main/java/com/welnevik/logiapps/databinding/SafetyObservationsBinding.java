/*
 * Binds the safety_observations layout, whose LinearLayout root holds a Button and a ListView.
 * inflate delegates to bind, which finds the two children by ID, then builds the holder. One
 * field, safetyObservationsView, is the root itself rather than a child, so it needs no lookup and
 * cannot be reported missing.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class SafetyObservationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonNewObservation;

  @NonNull
  public final ListView observationScroll;

  /**
   * Same object as rootView: bind assigns the root to both, so this field is just a public, typed
   * handle on the root.
   */
  @NonNull
  public final LinearLayout safetyObservationsView;

  private SafetyObservationsBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonNewObservation, @NonNull ListView observationScroll,
      @NonNull LinearLayout safetyObservationsView) {
    this.rootView = rootView;
    this.buttonNewObservation = buttonNewObservation;
    this.observationScroll = observationScroll;
    this.safetyObservationsView = safetyObservationsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyObservationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafetyObservationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create matching layout parameters without attaching. A
    // true attachToParent requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.safety_observations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafetyObservationsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its ID.
    int id;
    // Only the button and the list can break out of this block, so a failure message can name only
    // one of those two IDs.
    missingId: {
      id = R.id.buttonNewObservation;
      Button buttonNewObservation = ViewBindings.findChildViewById(rootView, id);
      if (buttonNewObservation == null) {
        break missingId;
      }

      id = R.id.observationScroll;
      ListView observationScroll = ViewBindings.findChildViewById(rootView, id);
      if (observationScroll == null) {
        break missingId;
      }

      // The root itself is used here, not a child found by ID. If the root is not a LinearLayout,
      // this cast throws ClassCastException before any instance exists.
      LinearLayout safetyObservationsView = (LinearLayout) rootView;

      return new SafetyObservationsBinding((LinearLayout) rootView, buttonNewObservation,
          observationScroll, safetyObservationsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
