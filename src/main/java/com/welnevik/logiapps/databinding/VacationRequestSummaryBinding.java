/*
 * Binds the vacation request summary layout. The inflate methods build the view tree, and bind
 * looks up seven required child views by id and stores them in final fields next to the root
 * ConstraintLayout. A view that cannot be found stops the binding with an exception that names its
 * resource, so any binding that is returned holds every one of these views.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class VacationRequestSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView acceptedIcon;

  @NonNull
  public final Barrier iconBarrier;

  @NonNull
  public final ImageView pendingIcon;

  @NonNull
  public final ImageView rejectedIcon;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView timeInterval;

  @NonNull
  public final TextView vacationType;

  private VacationRequestSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView acceptedIcon, @NonNull Barrier iconBarrier, @NonNull ImageView pendingIcon,
      @NonNull ImageView rejectedIcon, @NonNull TextView state, @NonNull TextView timeInterval,
      @NonNull TextView vacationType) {
    this.rootView = rootView;
    this.acceptedIcon = acceptedIcon;
    this.iconBarrier = iconBarrier;
    this.pendingIcon = pendingIcon;
    this.rejectedIcon = rejectedIcon;
    this.state = state;
    this.timeInterval = timeInterval;
    this.vacationType = vacationType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VacationRequestSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VacationRequestSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching even when attachToParent is true, so the parent only supplies
    // layout params and the view is added explicitly next.
    View root = inflater.inflate(R.layout.vacation_request_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VacationRequestSummaryBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.acceptedIcon;
      // The lookups run in a fixed order, so when several views are missing the error names the
      // earliest one: acceptedIcon before iconBarrier, and so on down to vacationType.
      ImageView acceptedIcon = ViewBindings.findChildViewById(rootView, id);
      if (acceptedIcon == null) {
        break missingId;
      }

      id = R.id.iconBarrier;
      Barrier iconBarrier = ViewBindings.findChildViewById(rootView, id);
      if (iconBarrier == null) {
        break missingId;
      }

      id = R.id.pendingIcon;
      ImageView pendingIcon = ViewBindings.findChildViewById(rootView, id);
      if (pendingIcon == null) {
        break missingId;
      }

      id = R.id.rejectedIcon;
      ImageView rejectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (rejectedIcon == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.timeInterval;
      TextView timeInterval = ViewBindings.findChildViewById(rootView, id);
      if (timeInterval == null) {
        break missingId;
      }

      id = R.id.vacationType;
      TextView vacationType = ViewBindings.findChildViewById(rootView, id);
      if (vacationType == null) {
        break missingId;
      }

      // This is reached only when all seven lookups have succeeded; casting the root means a root
      // of any other type throws ClassCastException.
      return new VacationRequestSummaryBinding((ConstraintLayout) rootView, acceptedIcon,
          iconBarrier, pendingIcon, rejectedIcon, state, timeInterval, vacationType);
    }
    // id still holds the id of the lookup that failed, and it is turned here into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
