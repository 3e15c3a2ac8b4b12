/*
 * Wraps the route_point_select layout so callers reach its ConstraintLayout root and its one
 * TextView through typed fields instead of repeated ID lookups. Both inflate overloads end in
 * bind, which finds the child by ID and passes it to the private constructor. bind can also be
 * called on its own for a view that was inflated elsewhere, as long as that view's root is a
 * ConstraintLayout.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class RoutePointSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView14;

  private RoutePointSelectBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView14) {
    this.rootView = rootView;
    this.textView14 = textView14;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutePointSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutePointSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters suited to it, and
    // false keeps it from attaching. Attaching happens on the next line, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.route_point_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutePointSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its ID.
    int id;
    missingId: {
      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      return new RoutePointSelectBinding((ConstraintLayout) rootView, textView14);
    }
    // Reached only through a break, with id still holding the ID that was not found;
    // getResourceName turns that integer into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
