/*
 * Binds the address_select layout, a LinearLayout root holding a single ListView, and exposes that
 * list through a typed field. Both inflate methods end in bind, which throws with the id's name if
 * the list is absent.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class AddressSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView addressScroll;

  /**
   * Only bind calls this, after confirming the list exists.
   */
  private AddressSelectBinding(@NonNull LinearLayout rootView, @NonNull ListView addressScroll) {
    this.rootView = rootView;
    this.addressScroll = addressScroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true, addView attaches the root and
    // parent must not be null.
    View root = inflater.inflate(R.layout.address_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressSelectBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.addressScroll;
      ListView addressScroll = ViewBindings.findChildViewById(rootView, id);
      if (addressScroll == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only after the list lookup succeeds.
      return new AddressSelectBinding((LinearLayout) rootView, addressScroll);
    }
    // With the list missing, id still holds R.id.addressScroll, so the message ends in
    // package:id/addressScroll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
