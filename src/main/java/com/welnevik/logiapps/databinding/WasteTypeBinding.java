/*
 * Binds the waste_type layout, a LinearLayout root, to two TextViews, EWC and description. inflate
 * builds the tree and passes it to bind. bind finds each view by id in order, and a missing view
 * aborts with its resource name in the message.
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

public final class WasteTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView EWC;

  @NonNull
  public final TextView description;

  private WasteTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView EWC,
      @NonNull TextView description) {
    this.rootView = rootView;
    this.EWC = EWC;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WasteTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without container LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WasteTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the root rather than parent because it never attaches. attachToParent
    // true then adds the root via addView, which needs parent non-null.
    View root = inflater.inflate(R.layout.waste_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WasteTypeBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and reports it below.
    int id;
    missingId: {
      // EWC is checked first, so if both views are missing the message names EWC, not description.
      id = R.id.EWC;
      TextView EWC = ViewBindings.findChildViewById(rootView, id);
      if (EWC == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new WasteTypeBinding((LinearLayout) rootView, EWC, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
