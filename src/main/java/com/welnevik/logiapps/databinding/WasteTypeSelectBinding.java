/*
 * Binds the waste_type_select layout, a LinearLayout root, to a search EditText and the
 * wasteTypeList LinearLayout. Inflation goes through bind, which throws NullPointerException
 * naming the first of the two views it cannot find. A returned binding therefore always has both
 * fields set.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class WasteTypeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText searchEdit;

  /**
   * Held as a LinearLayout, so the id in the layout must belong to a LinearLayout or subclass, and
   * callers can work with its children directly.
   */
  @NonNull
  public final LinearLayout wasteTypeList;

  private WasteTypeSelectBinding(@NonNull LinearLayout rootView, @NonNull EditText searchEdit,
      @NonNull LinearLayout wasteTypeList) {
    this.rootView = rootView;
    this.searchEdit = searchEdit;
    this.wasteTypeList = wasteTypeList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WasteTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no container LayoutParams and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WasteTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so this returns the layout root itself. With attachToParent
    // true, addView adds the root to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.waste_type_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WasteTypeSelectBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and reports it below.
    int id;
    missingId: {
      id = R.id.searchEdit;
      // searchEdit is looked up first, so when both views are missing the message names
      // searchEdit.
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.wasteTypeList;
      LinearLayout wasteTypeList = ViewBindings.findChildViewById(rootView, id);
      if (wasteTypeList == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new WasteTypeSelectBinding((LinearLayout) rootView, searchEdit, wasteTypeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
