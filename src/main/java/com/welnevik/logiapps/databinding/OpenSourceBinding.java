/*
 * Binds the open_source layout, a ScrollView root holding one required TextView, to typed fields.
 * Both inflate overloads create the views and hand the root to bind, which also serves views
 * inflated elsewhere and either returns a complete binding or throws.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class OpenSourceBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView apacheLicence;

  private OpenSourceBinding(@NonNull ScrollView rootView, @NonNull TextView apacheLicence) {
    this.rootView = rootView;
    this.apacheLicence = apacheLicence;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params for the root; attaching
    // happens by hand below because inflating with attach set to true returns the parent rather
    // than the layout root that bind needs.
    View root = inflater.inflate(R.layout.open_source, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here, so that case needs a real
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenSourceBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.apacheLicence;
      TextView apacheLicence = ViewBindings.findChildViewById(rootView, id);
      if (apacheLicence == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ScrollView; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new OpenSourceBinding((ScrollView) rootView, apacheLicence);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
