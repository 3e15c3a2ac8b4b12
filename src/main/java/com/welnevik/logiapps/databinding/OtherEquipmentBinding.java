/*
 * Binds the other_equipment layout, a LinearLayout root with a required EditText and a required
 * TextView, to final fields. Inflation through either overload ends in bind, which checks the
 * children in order and throws on the first one it cannot find. A returned binding therefore
 * always holds both views.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class OtherEquipmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText equipment;

  @NonNull
  public final TextView textViewTitle;

  private OtherEquipmentBinding(@NonNull LinearLayout rootView, @NonNull EditText equipment,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.equipment = equipment;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the layout root as the result and lets
    // the parent supply its layout params; the manual addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.other_equipment, parent, false);
    if (attachToParent) {
      // A null parent here means attachToParent must be false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherEquipmentBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The editable field is checked before the title. If both are absent, the block is left with
      // id still R.id.equipment, so the message names only that first missing view.
      id = R.id.equipment;
      EditText equipment = ViewBindings.findChildViewById(rootView, id);
      if (equipment == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      // A title present under this id but not a TextView throws ClassCastException at this
      // assignment instead of the missing-view error.
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root cast runs last, so a LinearLayout root is required even after both children are
      // found.
      return new OtherEquipmentBinding((LinearLayout) rootView, equipment, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
