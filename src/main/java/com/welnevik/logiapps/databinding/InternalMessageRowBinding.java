/*
 * Binds the internal_message_row layout, a ConstraintLayout that shows an alert image and the date
 * and subject of a message, each with its title. Two Barrier helpers are bound as well, so code
 * can reach them even though they display nothing. Either inflate overload builds the tree and
 * calls bind. bind resolves all seven children before the private constructor stores them, so none
 * of the fields is ever null.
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

public final class InternalMessageRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alertView;

  /**
   * Barrier is a ConstraintLayout helper whose position follows the farthest edge of the views it
   * references; it is looked up and bound like any other child.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final TextView dateTitle;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView subjectTitle;

  @NonNull
  public final TextView subjectView;

  private InternalMessageRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alertView, @NonNull Barrier barrier, @NonNull Barrier barrier2,
      @NonNull TextView dateTitle, @NonNull TextView dateView, @NonNull TextView subjectTitle,
      @NonNull TextView subjectView) {
    this.rootView = rootView;
    this.alertView = alertView;
    this.barrier = barrier;
    this.barrier2 = barrier2;
    this.dateTitle = dateTitle;
    this.dateView = dateView;
    this.subjectTitle = subjectTitle;
    this.subjectView = subjectView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InternalMessageRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InternalMessageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching false lets the row take the parent's layout params; a
    // list adapter can then return the root without it being added twice.
    View root = inflater.inflate(R.layout.internal_message_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InternalMessageRowBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // Each lookup overwrites id before searching, so on a miss the exception names the first
    // absent child in this order (alertView, barrier, barrier2, then the date and subject views).
    missingId: {
      id = R.id.alertView;
      ImageView alertView = ViewBindings.findChildViewById(rootView, id);
      if (alertView == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.dateTitle;
      TextView dateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateTitle == null) {
        break missingId;
      }

      id = R.id.dateView;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.subjectTitle;
      TextView subjectTitle = ViewBindings.findChildViewById(rootView, id);
      if (subjectTitle == null) {
        break missingId;
      }

      id = R.id.subjectView;
      TextView subjectView = ViewBindings.findChildViewById(rootView, id);
      if (subjectView == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after every child has been found, so a root of another
      // class surfaces as a ClassCastException, not as a missing view.
      return new InternalMessageRowBinding((ConstraintLayout) rootView, alertView, barrier,
          barrier2, dateTitle, dateView, subjectTitle, subjectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
