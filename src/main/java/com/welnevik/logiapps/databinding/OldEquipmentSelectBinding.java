/*
 * Binds the old_equipment_select layout: a LinearLayout root with a title, a ListView, a
 * RadioGroup with radioTruck, radioTrailer and radioOther, and a search field of the app's
 * ClearFocusEditText type. inflate loads the layout and passes the root to bind. bind resolves all
 * seven children in a fixed order and constructs the binding only when every one is found. A
 * missing child stops the search and raises a NullPointerException naming that child's resource.
 * Once built, every field is non-null and final, so callers read views directly.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.utilities.ClearFocusEditText;

@SuppressWarnings("all")
public final class OldEquipmentSelectBinding implements ViewBinding {
  /**
   * The private root is exposed only through getRoot, which hands the whole inflated tree to
   * whoever displays it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView equipmentScroll;

  @NonNull
  public final TextView equipmentSelectTitle;

  @NonNull
  public final RadioGroup radioGroupType;

  @NonNull
  public final RadioButton radioOther;

  @NonNull
  public final RadioButton radioTrailer;

  @NonNull
  public final RadioButton radioTruck;

  /**
   * searchEdit is typed as the app's ClearFocusEditText rather than a plain EditText, so the
   * layout must declare that class under this id.
   */
  @NonNull
  public final ClearFocusEditText searchEdit;

  /**
   * The three RadioButtons share a type and sit next to each other in the parameter list, so the
   * order must match the call in bind or the buttons would be swapped silently.
   */
  private OldEquipmentSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ListView equipmentScroll, @NonNull TextView equipmentSelectTitle,
      @NonNull RadioGroup radioGroupType, @NonNull RadioButton radioOther,
      @NonNull RadioButton radioTrailer, @NonNull RadioButton radioTruck,
      @NonNull ClearFocusEditText searchEdit) {
    this.rootView = rootView;
    this.equipmentScroll = equipmentScroll;
    this.equipmentSelectTitle = equipmentSelectTitle;
    this.radioGroupType = radioGroupType;
    this.radioOther = radioOther;
    this.radioTrailer = radioTrailer;
    this.radioTruck = radioTruck;
    this.searchEdit = searchEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OldEquipmentSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OldEquipmentSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so bind gets the layout root. addView attaches it
    // afterwards when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.old_equipment_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OldEquipmentSelectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the field order. The first null result breaks out with id still naming it, so
    // if radioGroupType and searchEdit are both missing, the message reports radioGroupType.
    missingId: {
      id = R.id.equipmentScroll;
      ListView equipmentScroll = ViewBindings.findChildViewById(rootView, id);
      if (equipmentScroll == null) {
        break missingId;
      }

      id = R.id.equipmentSelectTitle;
      TextView equipmentSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (equipmentSelectTitle == null) {
        break missingId;
      }

      id = R.id.radioGroupType;
      // The RadioButtons are then looked up from rootView rather than from radioGroupType, so they
      // are found wherever they sit below the root.
      RadioGroup radioGroupType = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupType == null) {
        break missingId;
      }

      id = R.id.radioOther;
      RadioButton radioOther = ViewBindings.findChildViewById(rootView, id);
      if (radioOther == null) {
        break missingId;
      }

      id = R.id.radioTrailer;
      RadioButton radioTrailer = ViewBindings.findChildViewById(rootView, id);
      if (radioTrailer == null) {
        break missingId;
      }

      id = R.id.radioTruck;
      RadioButton radioTruck = ViewBindings.findChildViewById(rootView, id);
      if (radioTruck == null) {
        break missingId;
      }

      id = R.id.searchEdit;
      // The assignment casts the found view to ClearFocusEditText; if the layout declares a plain
      // EditText under this id, a ClassCastException is thrown here instead of the missing-view
      // error.
      ClearFocusEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new OldEquipmentSelectBinding((LinearLayout) rootView, equipmentScroll,
          equipmentSelectTitle, radioGroupType, radioOther, radioTrailer, radioTruck, searchEdit);
    }
    // Resolves the id to a name like "com.welnevik.logiapps:id/radioTruck" for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller ever holds a binding with a null field; the message carries
    // the package:id/entry name of the first missing child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
