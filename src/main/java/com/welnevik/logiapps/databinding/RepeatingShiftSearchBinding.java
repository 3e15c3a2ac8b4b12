/*
 * Inflates or binds the repeating shift search layout, exposing a ClearFocusEditText search field
 * and a RecyclerView under a LinearLayout root. inflate builds the tree from
 * R.layout.repeating_shift_search and hands it to bind. bind resolves searchEdit, then
 * shiftScroll, and throws a NullPointerException naming the first one that is missing.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.utilities.ClearFocusEditText;

public final class RepeatingShiftSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearFocusEditText searchEdit;

  @NonNull
  public final RecyclerView shiftScroll;

  private RepeatingShiftSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ClearFocusEditText searchEdit, @NonNull RecyclerView shiftScroll) {
    this.rootView = rootView;
    this.searchEdit = searchEdit;
    this.shiftScroll = shiftScroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RepeatingShiftSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RepeatingShiftSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false for the inflater, so parent gives only layout params. Attaching is done
    // by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.repeating_shift_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RepeatingShiftSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.searchEdit;
      // The result is assigned as ClearFocusEditText. A view with this id but of another class
      // therefore throws ClassCastException rather than being reported as missing.
      ClearFocusEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.shiftScroll;
      RecyclerView shiftScroll = ViewBindings.findChildViewById(rootView, id);
      if (shiftScroll == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException.
      return new RepeatingShiftSearchBinding((LinearLayout) rootView, searchEdit, shiftScroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
