/*
 * Binds the escort layout, a TableLayout root holding the escortName and escortPhone TextViews.
 * bind finds both by id and throws with the resource name of the first missing id. inflate routes
 * through bind after optionally attaching the root to a parent.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class EscortBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView escortName;

  @NonNull
  public final TextView escortPhone;

  private EscortBinding(@NonNull TableLayout rootView, @NonNull TextView escortName,
      @NonNull TextView escortPhone) {
    this.rootView = rootView;
    this.escortName = escortName;
    this.escortPhone = escortPhone;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EscortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EscortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only guides LayoutParams here; it must be non-null when attachToParent is true, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.escort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EscortBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.escortName;
      TextView escortName = ViewBindings.findChildViewById(rootView, id);
      if (escortName == null) {
        break missingId;
      }

      id = R.id.escortPhone;
      TextView escortPhone = ViewBindings.findChildViewById(rootView, id);
      if (escortPhone == null) {
        break missingId;
      }

      // The root is cast to TableLayout without a check, so binding a view of another type throws
      // ClassCastException after both lookups succeed.
      return new EscortBinding((TableLayout) rootView, escortName, escortPhone);
    }
    // If escortName is found but escortPhone is not, id is R.id.escortPhone when the block is
    // left, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
