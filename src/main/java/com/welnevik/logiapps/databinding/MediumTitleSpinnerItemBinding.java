/*
 * Binds the medium_title_spinner_item layout, whose root is itself a single TextView with no
 * children to look up, so the binding holds only that root. inflate loads the layout, and bind
 * wraps the view after a null check.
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
public final class MediumTitleSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private MediumTitleSpinnerItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MediumTitleSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediumTitleSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the TextView root is returned; addView then attaches it
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.medium_title_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediumTitleSpinnerItemBinding bind(@NonNull View rootView) {
    // The explicit null check gives a named error for a null root, since there is no child lookup
    // here that would fail on it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a TextView.
    return new MediumTitleSpinnerItemBinding((TextView) rootView);
  }
}
