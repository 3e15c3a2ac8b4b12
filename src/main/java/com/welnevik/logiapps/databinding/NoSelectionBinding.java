/*
 * Binds the no_selection layout, whose root is one TextView that also serves as the public
 * noSelection field. inflate loads the layout, and bind checks the root for null before wrapping
 * it.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welnevik.logiapps.R;

@SuppressWarnings("all")
public final class NoSelectionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView noSelection;

  private NoSelectionBinding(@NonNull TextView rootView, @NonNull TextView noSelection) {
    this.rootView = rootView;
    this.noSelection = noSelection;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the TextView root comes back; addView attaches it only
    // when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.no_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoSelectionBinding bind(@NonNull View rootView) {
    // Without this check a null root would only surface later as a failure that does not name its
    // cause.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself carries the noSelection view, so it is reused instead of searched for.
    // getRoot() and noSelection are the same view, and the cast fails if the root is not a
    // TextView.
    TextView noSelection = (TextView) rootView;

    return new NoSelectionBinding((TextView) rootView, noSelection);
  }
}
