/*
 * Binds the safety_observation_row layout, a LinearLayout holding fourteen TextViews and nothing
 * else, so every field is a text view. The flow is inflate, then bind, then the private
 * constructor. bind resolves each child by ID in declaration order and builds the holder only when
 * none is missing. Otherwise it throws a NullPointerException that names the first absent ID.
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

public final class SafetyObservationRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView correctiveMeasuresHeader;

  @NonNull
  public final TextView correctiveMeasuresView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView handlerHeader;

  @NonNull
  public final TextView handlerView;

  @NonNull
  public final TextView projectHeader;

  @NonNull
  public final TextView projectView;

  @NonNull
  public final TextView riskClass;

  @NonNull
  public final TextView safetyObservationClass;

  @NonNull
  public final TextView shiftHeader;

  @NonNull
  public final TextView shiftView;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView suggestedCorrection;

  /**
   * Every view parameter is a TextView, so the compiler cannot catch two arguments swapped in the
   * call from bind. Order here must match the argument order at the end of bind.
   */
  private SafetyObservationRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView correctiveMeasuresHeader, @NonNull TextView correctiveMeasuresView,
      @NonNull TextView date, @NonNull TextView description, @NonNull TextView handlerHeader,
      @NonNull TextView handlerView, @NonNull TextView projectHeader, @NonNull TextView projectView,
      @NonNull TextView riskClass, @NonNull TextView safetyObservationClass,
      @NonNull TextView shiftHeader, @NonNull TextView shiftView, @NonNull TextView state,
      @NonNull TextView suggestedCorrection) {
    this.rootView = rootView;
    this.correctiveMeasuresHeader = correctiveMeasuresHeader;
    this.correctiveMeasuresView = correctiveMeasuresView;
    this.date = date;
    this.description = description;
    this.handlerHeader = handlerHeader;
    this.handlerView = handlerView;
    this.projectHeader = projectHeader;
    this.projectView = projectView;
    this.riskClass = riskClass;
    this.safetyObservationClass = safetyObservationClass;
    this.shiftHeader = shiftHeader;
    this.shiftView = shiftView;
    this.state = state;
    this.suggestedCorrection = suggestedCorrection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyObservationRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root are not applied as layout parameters until
    // the root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafetyObservationRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout-parameter creation, and attachment is deferred to addView
    // below. A true attachToParent therefore needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.safety_observation_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafetyObservationRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its ID.
    int id;
    // The sequence matters only for error reporting: the first null lookup breaks out, so with
    // date and state both missing the message names date.
    missingId: {
      id = R.id.correctiveMeasuresHeader;
      TextView correctiveMeasuresHeader = ViewBindings.findChildViewById(rootView, id);
      if (correctiveMeasuresHeader == null) {
        break missingId;
      }

      id = R.id.correctiveMeasuresView;
      TextView correctiveMeasuresView = ViewBindings.findChildViewById(rootView, id);
      if (correctiveMeasuresView == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.handlerHeader;
      TextView handlerHeader = ViewBindings.findChildViewById(rootView, id);
      if (handlerHeader == null) {
        break missingId;
      }

      id = R.id.handlerView;
      TextView handlerView = ViewBindings.findChildViewById(rootView, id);
      if (handlerView == null) {
        break missingId;
      }

      id = R.id.projectHeader;
      TextView projectHeader = ViewBindings.findChildViewById(rootView, id);
      if (projectHeader == null) {
        break missingId;
      }

      id = R.id.projectView;
      TextView projectView = ViewBindings.findChildViewById(rootView, id);
      if (projectView == null) {
        break missingId;
      }

      id = R.id.riskClass;
      TextView riskClass = ViewBindings.findChildViewById(rootView, id);
      if (riskClass == null) {
        break missingId;
      }

      id = R.id.safetyObservationClass;
      TextView safetyObservationClass = ViewBindings.findChildViewById(rootView, id);
      if (safetyObservationClass == null) {
        break missingId;
      }

      id = R.id.shiftHeader;
      TextView shiftHeader = ViewBindings.findChildViewById(rootView, id);
      if (shiftHeader == null) {
        break missingId;
      }

      id = R.id.shiftView;
      TextView shiftView = ViewBindings.findChildViewById(rootView, id);
      if (shiftView == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.suggestedCorrection;
      TextView suggestedCorrection = ViewBindings.findChildViewById(rootView, id);
      if (suggestedCorrection == null) {
        break missingId;
      }

      // All fourteen children were found when this line runs. The cast to LinearLayout throws
      // ClassCastException if the inflated root is of another type.
      return new SafetyObservationRowBinding((LinearLayout) rootView, correctiveMeasuresHeader,
          correctiveMeasuresView, date, description, handlerHeader, handlerView, projectHeader,
          projectView, riskClass, safetyObservationClass, shiftHeader, shiftView, state,
          suggestedCorrection);
    }
    // id is whatever the failing lookup assigned, and getResourceName converts it to its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
