/*
 * Holds typed references to the views of the tracking_connections layout: a ScrollView root
 * containing a table, a radio group and four radio buttons. Both inflate overloads build the view
 * tree and pass it to bind. bind looks up each required child by id in a fixed order and fails on
 * the first one that is absent. The fields are final, so a binding keeps the same views for its
 * whole life.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class TrackingConnectionsBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed as ScrollView because bind casts the passed view to that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RadioButton radioTrackingAccurate;

  @NonNull
  public final RadioButton radioTrackingCoarse;

  @NonNull
  public final RadioButton radioTrackingOff;

  @NonNull
  public final RadioButton radioWhileLogging;

  @NonNull
  public final TableLayout trackingConnectionsContainer;

  @NonNull
  public final RadioGroup trackingOptionsGroup;

  private TrackingConnectionsBinding(@NonNull ScrollView rootView,
      @NonNull RadioButton radioTrackingAccurate, @NonNull RadioButton radioTrackingCoarse,
      @NonNull RadioButton radioTrackingOff, @NonNull RadioButton radioWhileLogging,
      @NonNull TableLayout trackingConnectionsContainer,
      @NonNull RadioGroup trackingOptionsGroup) {
    this.rootView = rootView;
    this.radioTrackingAccurate = radioTrackingAccurate;
    this.radioTrackingCoarse = radioTrackingCoarse;
    this.radioTrackingOff = radioTrackingOff;
    this.radioWhileLogging = radioWhileLogging;
    this.trackingConnectionsContainer = trackingConnectionsContainer;
    this.trackingOptionsGroup = trackingOptionsGroup;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackingConnectionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackingConnectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the explicit addView below, so attachToParent true with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.tracking_connections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackingConnectionsBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and reaching the
    // throw with id still set to the missing view; if radioTrackingOff is absent, for example, the
    // error names that id and the two later lookups never run.
    missingId: {
      id = R.id.radioTrackingAccurate;
      RadioButton radioTrackingAccurate = ViewBindings.findChildViewById(rootView, id);
      if (radioTrackingAccurate == null) {
        break missingId;
      }

      id = R.id.radioTrackingCoarse;
      RadioButton radioTrackingCoarse = ViewBindings.findChildViewById(rootView, id);
      if (radioTrackingCoarse == null) {
        break missingId;
      }

      id = R.id.radioTrackingOff;
      RadioButton radioTrackingOff = ViewBindings.findChildViewById(rootView, id);
      if (radioTrackingOff == null) {
        break missingId;
      }

      id = R.id.radioWhileLogging;
      RadioButton radioWhileLogging = ViewBindings.findChildViewById(rootView, id);
      if (radioWhileLogging == null) {
        break missingId;
      }

      id = R.id.trackingConnectionsContainer;
      TableLayout trackingConnectionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (trackingConnectionsContainer == null) {
        break missingId;
      }

      id = R.id.trackingOptionsGroup;
      RadioGroup trackingOptionsGroup = ViewBindings.findChildViewById(rootView, id);
      if (trackingOptionsGroup == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ScrollView, even
      // after every lookup has succeeded.
      return new TrackingConnectionsBinding((ScrollView) rootView, radioTrackingAccurate,
          radioTrackingCoarse, radioTrackingOff, radioWhileLogging, trackingConnectionsContainer,
          trackingOptionsGroup);
    }
    // Resolves the numeric id to its resource name so the message names the missing view instead
    // of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
