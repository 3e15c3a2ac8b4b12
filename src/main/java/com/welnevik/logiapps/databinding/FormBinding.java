/*
 * Binds the form layout: a ScrollView root holding a save button, a check box and a LinearLayout
 * named formContents. inflate creates the tree and hands it to bind. bind resolves the three
 * children by id in the order buttonSave, checkComplete, formContents and throws a
 * NullPointerException for the first one missing. Only after that is the root cast to ScrollView.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class FormBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final CheckBox checkComplete;

  /**
   * Must be a LinearLayout (or subclass) in the layout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout formContents;

  /**
   * Private; bind calls it only once all three children are known to be non-null.
   */
  private FormBinding(@NonNull ScrollView rootView, @NonNull Button buttonSave,
      @NonNull CheckBox checkComplete, @NonNull LinearLayout formContents) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.checkComplete = checkComplete;
    this.formContents = formContents;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates detached so the layout root, not parent, is returned for bind to search.
    View root = inflater.inflate(R.layout.form, parent, false);
    if (attachToParent) {
      // parent must not be null here; a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A break leaves id on the child that was not found; for example, with checkComplete missing,
    // the error names checkComplete and formContents is never looked up.
    missingId: {
      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.checkComplete;
      CheckBox checkComplete = ViewBindings.findChildViewById(rootView, id);
      if (checkComplete == null) {
        break missingId;
      }

      id = R.id.formContents;
      LinearLayout formContents = ViewBindings.findChildViewById(rootView, id);
      if (formContents == null) {
        break missingId;
      }

      // The layout root has to be a ScrollView; another root type throws ClassCastException here.
      return new FormBinding((ScrollView) rootView, buttonSave, checkComplete, formContents);
    }
    // Runs only after a break; getResourceName makes the missing id readable in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
