/*
 * Holds the views of one inspection_point entry: address and type values, each with its title
 * TextView, and a RadioButton under a LinearLayout root. Creation always ends in bind. The inflate
 * overloads produce the tree and bind looks up all five children before the private constructor
 * runs, so a built instance never holds a null field. Callers fill the text views and read or set
 * the radio button through these fields.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class InspectionPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView inspectionAddress;

  @NonNull
  public final TextView inspectionAddressTitle;

  @NonNull
  public final TextView inspectionType;

  @NonNull
  public final TextView inspectionTypeTitle;

  @NonNull
  public final RadioButton radioButton;

  private InspectionPointBinding(@NonNull LinearLayout rootView,
      @NonNull TextView inspectionAddress, @NonNull TextView inspectionAddressTitle,
      @NonNull TextView inspectionType, @NonNull TextView inspectionTypeTitle,
      @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.inspectionAddress = inspectionAddress;
    this.inspectionAddressTitle = inspectionAddressTitle;
    this.inspectionType = inspectionType;
    this.inspectionTypeTitle = inspectionTypeTitle;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InspectionPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspectionPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take layout params sized for
    // that parent; attachToParent true then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.inspection_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspectionPointBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so if both inspectionType and
    // radioButton are absent, the exception names inspectionType only.
    missingId: {
      id = R.id.inspectionAddress;
      TextView inspectionAddress = ViewBindings.findChildViewById(rootView, id);
      if (inspectionAddress == null) {
        break missingId;
      }

      id = R.id.inspectionAddressTitle;
      TextView inspectionAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (inspectionAddressTitle == null) {
        break missingId;
      }

      id = R.id.inspectionType;
      TextView inspectionType = ViewBindings.findChildViewById(rootView, id);
      if (inspectionType == null) {
        break missingId;
      }

      id = R.id.inspectionTypeTitle;
      TextView inspectionTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (inspectionTypeTitle == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // The root is cast only after all five children are found, so a root that is not a
      // LinearLayout fails here with a ClassCastException, not with the missing-view exception.
      return new InspectionPointBinding((LinearLayout) rootView, inspectionAddress,
          inspectionAddressTitle, inspectionType, inspectionTypeTitle, radioButton);
    }
    // getResourceName turns the numeric id back into its package:type/name form, so the message
    // names the view that was searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
