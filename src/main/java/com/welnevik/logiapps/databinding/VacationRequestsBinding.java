/*
 * Binds the vacation requests layout and gives typed access to an add button, two LinearLayout
 * containers and the root frame. The inflate methods build the view tree and pass it to bind. bind
 * checks three child ids in turn and throws, naming the first one that is missing.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class VacationRequestsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addNewButton;

  @NonNull
  public final LinearLayout balanceContainer;

  @NonNull
  public final LinearLayout vacationRequestContainer;

  @NonNull
  public final ConstraintLayout vacationRequestsFrame;

  private VacationRequestsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addNewButton, @NonNull LinearLayout balanceContainer,
      @NonNull LinearLayout vacationRequestContainer,
      @NonNull ConstraintLayout vacationRequestsFrame) {
    this.rootView = rootView;
    this.addNewButton = addNewButton;
    this.balanceContainer = balanceContainer;
    this.vacationRequestContainer = vacationRequestContainer;
    this.vacationRequestsFrame = vacationRequestsFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VacationRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VacationRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; the view is attached
    // by the explicit addView below.
    View root = inflater.inflate(R.layout.vacation_requests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VacationRequestsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.addNewButton;
      // Checked in order: addNewButton, then balanceContainer, then vacationRequestContainer.
      Button addNewButton = ViewBindings.findChildViewById(rootView, id);
      if (addNewButton == null) {
        break missingId;
      }

      id = R.id.balanceContainer;
      LinearLayout balanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (balanceContainer == null) {
        break missingId;
      }

      id = R.id.vacationRequestContainer;
      LinearLayout vacationRequestContainer = ViewBindings.findChildViewById(rootView, id);
      if (vacationRequestContainer == null) {
        break missingId;
      }

      // The frame is the root view itself, so it needs no lookup and can never be the missing
      // view.
      ConstraintLayout vacationRequestsFrame = (ConstraintLayout) rootView;

      // The same root object fills both the rootView and vacationRequestsFrame fields.
      return new VacationRequestsBinding((ConstraintLayout) rootView, addNewButton,
          balanceContainer, vacationRequestContainer, vacationRequestsFrame);
    }
    // Converts the id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
