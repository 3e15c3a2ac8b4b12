/*
 * Wraps the inflated tacho_control layout in typed fields: a LinearLayout root with eight
 * TextViews and one Button below it. The inflate overloads build the view tree and pass it to
 * bind. bind looks up every child by id and builds an instance only when all of them are found;
 * otherwise it throws with the resource name of the missing id. All fields are final and are set
 * once in the private constructor, so they refer to the same views for the life of the binding.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class TachoControlBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countDownView;

  @NonNull
  public final TextView downloadStateView;

  @NonNull
  public final TextView driverCardHeader;

  @NonNull
  public final TextView driverCardView;

  @NonNull
  public final TextView headerView;

  @NonNull
  public final Button startDownloadButton;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView vehicleUnitView;

  private TachoControlBinding(@NonNull LinearLayout rootView, @NonNull TextView countDownView,
      @NonNull TextView downloadStateView, @NonNull TextView driverCardHeader,
      @NonNull TextView driverCardView, @NonNull TextView headerView,
      @NonNull Button startDownloadButton, @NonNull TextView textView10, @NonNull TextView textView7,
      @NonNull TextView vehicleUnitView) {
    this.rootView = rootView;
    this.countDownView = countDownView;
    this.downloadStateView = downloadStateView;
    this.driverCardHeader = driverCardHeader;
    this.driverCardView = driverCardView;
    this.headerView = headerView;
    this.startDownloadButton = startDownloadButton;
    this.textView10 = textView10;
    this.textView7 = textView7;
    this.vehicleUnitView = vehicleUnitView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TachoControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller must add it
    // to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TachoControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply only layout params, and addView below
    // does any attaching. When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.tacho_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TachoControlBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each break leaves this labelled block while id still holds the id that failed, so the code
    // after the block knows which one to report. The return inside is reached only when all nine
    // lookups succeed.
    missingId: {
      id = R.id.countDownView;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when nothing has that id.
      TextView countDownView = ViewBindings.findChildViewById(rootView, id);
      if (countDownView == null) {
        break missingId;
      }

      id = R.id.downloadStateView;
      TextView downloadStateView = ViewBindings.findChildViewById(rootView, id);
      if (downloadStateView == null) {
        break missingId;
      }

      id = R.id.driverCardHeader;
      TextView driverCardHeader = ViewBindings.findChildViewById(rootView, id);
      if (driverCardHeader == null) {
        break missingId;
      }

      id = R.id.driverCardView;
      TextView driverCardView = ViewBindings.findChildViewById(rootView, id);
      if (driverCardView == null) {
        break missingId;
      }

      id = R.id.headerView;
      TextView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.startDownloadButton;
      Button startDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (startDownloadButton == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.vehicleUnitView;
      TextView vehicleUnitView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleUnitView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound tree is not a LinearLayout.
      return new TachoControlBinding((LinearLayout) rootView, countDownView, downloadStateView,
          driverCardHeader, driverCardView, headerView, startDownloadButton, textView10, textView7,
          vehicleUnitView);
    }
    // Lookups run in field order, so if headerView and textView7 are both missing, only headerView
    // is named. getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
