/*
 * Wraps the shift_link_button layout, holding typed references to its LinearLayout root and its
 * title and truck text views. Both inflate overloads end in bind, which looks up each child by ID
 * and either returns a full binding or throws naming the first absent view, so no field of a built
 * instance is null.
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

public final class ShiftLinkButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout shiftLink;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView truck;

  private ShiftLinkButtonBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout shiftLink,
      @NonNull TextView title, @NonNull TextView truck) {
    this.rootView = rootView;
    this.shiftLink = shiftLink;
    this.title = title;
    this.truck = truck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShiftLinkButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShiftLinkButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout parameters apply, and the addView below does the
    // attaching. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.shift_link_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShiftLinkButtonBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the inflated root is not a LinearLayout.
    LinearLayout shiftLink = (LinearLayout) rootView;

    int id;
    // A break leaves this block with id still set to the lookup that failed. For example, if title
    // is found but truck is absent, id stays R.id.truck and the message names it.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.truck;
      TextView truck = ViewBindings.findChildViewById(rootView, id);
      if (truck == null) {
        break missingId;
      }

      return new ShiftLinkButtonBinding((LinearLayout) rootView, shiftLink, title, truck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
