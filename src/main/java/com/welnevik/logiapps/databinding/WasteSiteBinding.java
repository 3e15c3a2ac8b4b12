/*
 * Binds the waste_site layout, a LinearLayout root with two TextViews for a site address and name,
 * to typed fields. inflate builds the tree and hands it to bind, and bind can also wrap a root
 * made elsewhere. bind throws if either view is absent, so a returned binding always has both
 * fields set.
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

public final class WasteSiteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView wasteSiteAddress;

  @NonNull
  public final TextView wasteSiteName;

  private WasteSiteBinding(@NonNull LinearLayout rootView, @NonNull TextView wasteSiteAddress,
      @NonNull TextView wasteSiteName) {
    this.rootView = rootView;
    this.wasteSiteAddress = wasteSiteAddress;
    this.wasteSiteName = wasteSiteName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WasteSiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WasteSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the root itself. When attachToParent is true, the
    // root is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.waste_site, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WasteSiteBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and reports it below.
    int id;
    missingId: {
      // The address is checked before the name, so if both are missing the message names
      // wasteSiteAddress.
      id = R.id.wasteSiteAddress;
      TextView wasteSiteAddress = ViewBindings.findChildViewById(rootView, id);
      if (wasteSiteAddress == null) {
        break missingId;
      }

      id = R.id.wasteSiteName;
      TextView wasteSiteName = ViewBindings.findChildViewById(rootView, id);
      if (wasteSiteName == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new WasteSiteBinding((LinearLayout) rootView, wasteSiteAddress, wasteSiteName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
