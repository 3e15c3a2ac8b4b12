/*
 * Binds the form_row layout: a LinearLayout root with an ImageView called deleteFormButton and a
 * TextView called formTitle. inflate builds the row and passes it to bind. bind finds both
 * children by id and throws a NullPointerException naming the first one missing, so an instance
 * always has both views set.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class FormRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be an ImageView (or subclass) in the layout, since bind assigns the lookup to that type.
   */
  @NonNull
  public final ImageView deleteFormButton;

  @NonNull
  public final TextView formTitle;

  /**
   * Private, so bind is the only caller and passes only non-null views.
   */
  private FormRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView deleteFormButton,
      @NonNull TextView formTitle) {
    this.rootView = rootView;
    this.deleteFormButton = deleteFormButton;
    this.formTitle = formTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Uses false so the returned view is the LinearLayout root that bind casts; attachment comes
    // next if requested.
    View root = inflater.inflate(R.layout.form_row, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or it throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormRowBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // deleteFormButton is checked first, so if both children are missing the error names
    // deleteFormButton.
    missingId: {
      id = R.id.deleteFormButton;
      ImageView deleteFormButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteFormButton == null) {
        break missingId;
      }

      id = R.id.formTitle;
      TextView formTitle = ViewBindings.findChildViewById(rootView, id);
      if (formTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new FormRowBinding((LinearLayout) rootView, deleteFormButton, formTitle);
    }
    // Reached only after a break; getResourceName gives the missing id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
