/*
 * Exposes the phone and phoneTitle TextViews of the phone_container layout, rooted in a
 * LinearLayout. inflate produces the tree and passes its root to bind. bind finds both children by
 * id in that order and throws naming the first one missing; otherwise it casts the root and builds
 * the binding.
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

public final class PhoneContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView phoneTitle;

  private PhoneContainerBinding(@NonNull LinearLayout rootView, @NonNull TextView phone,
      @NonNull TextView phoneTitle) {
    this.rootView = rootView;
    this.phone = phone;
    this.phoneTitle = phoneTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, comes back. The parent only
    // shapes layout parameters, and addView below does the attaching.
    View root = inflater.inflate(R.layout.phone_container, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // If phone is found but phoneTitle is not, the break leaves id equal to R.id.phoneTitle and
    // the throw below names that view.
    missingId: {
      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phoneTitle;
      TextView phoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneTitle == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. A root of another type throws ClassCastException
      // on this cast.
      return new PhoneContainerBinding((LinearLayout) rootView, phone, phoneTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
