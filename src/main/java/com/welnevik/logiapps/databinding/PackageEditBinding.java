/*
 * Binds the package_edit layout, a ScrollView root, to thirty-nine public final fields covering
 * the editable inputs, their titles and units, ConstraintLayout Group helpers, several nested
 * ConstraintLayout containers, a Flow helper and a save Button. inflate creates the tree and hands
 * the root to bind, which looks every child up in a fixed order, takes the root itself as the main
 * field, and constructs the binding only when every lookup succeeds. The first missing id aborts
 * with a NullPointerException naming it, so a returned binding never holds a null view.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class PackageEditBinding implements ViewBinding {
  /**
   * The same object as the main field below; getRoot returns it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText barcode;

  /**
   * A ConstraintLayout Group is a helper that references other views by id, so setting its
   * visibility shows or hides all the views it references together.
   */
  @NonNull
  public final Group barcodeGroup;

  @NonNull
  public final TextView barcodeTitle;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final EditText description;

  @NonNull
  public final Group descriptionGroup;

  @NonNull
  public final TextView descriptionTitle;

  @NonNull
  public final Group dimensionsGroup;

  @NonNull
  public final TextView dimensionsTitle;

  @NonNull
  public final TextView dimensionsUnit;

  /**
   * Flow is a ConstraintLayout virtual-layout helper that positions the views it references, so it
   * is held as a view with its own id even though it draws no content itself.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final EditText height;

  @NonNull
  public final EditText length;

  @NonNull
  public final EditText loadingMeters;

  /**
   * Unlike the Group fields, this is a real ConstraintLayout container, so its children are nested
   * inside it rather than merely referenced.
   */
  @NonNull
  public final ConstraintLayout loadingMetersGroup;

  @NonNull
  public final TextView loadingMetersTitle;

  @NonNull
  public final TextView loadingMetersUnit;

  /**
   * Holds the root ScrollView under a second name; bind assigns it by casting the root, not by a
   * child lookup.
   */
  @NonNull
  public final ScrollView main;

  @NonNull
  public final EditText name;

  @NonNull
  public final Group nameGroup;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final EditText number;

  @NonNull
  public final Group numberGroup;

  @NonNull
  public final TextView numberTitle;

  @NonNull
  public final EditText quantity;

  @NonNull
  public final ConstraintLayout quantityGroup;

  @NonNull
  public final TextView quantityTitle;

  @NonNull
  public final TextView quantityUnit;

  @NonNull
  public final TextView times1;

  @NonNull
  public final TextView times2;

  @NonNull
  public final EditText volume;

  @NonNull
  public final ConstraintLayout volumeGroup;

  @NonNull
  public final TextView volumeTitle;

  @NonNull
  public final TextView volumeUnit;

  @NonNull
  public final EditText weight;

  @NonNull
  public final ConstraintLayout weightGroup;

  @NonNull
  public final TextView weightTitle;

  @NonNull
  public final TextView weightUnit;

  @NonNull
  public final EditText width;

  /**
   * Parameters follow the field order exactly. Many share a type, so the call in bind compiles
   * even when two of them are swapped, and the mistake would only show up as the wrong view behind
   * a field.
   */
  private PackageEditBinding(@NonNull ScrollView rootView, @NonNull EditText barcode,
      @NonNull Group barcodeGroup, @NonNull TextView barcodeTitle, @NonNull Button buttonSave,
      @NonNull EditText description, @NonNull Group descriptionGroup,
      @NonNull TextView descriptionTitle, @NonNull Group dimensionsGroup,
      @NonNull TextView dimensionsTitle, @NonNull TextView dimensionsUnit, @NonNull Flow flow,
      @NonNull EditText height, @NonNull EditText length, @NonNull EditText loadingMeters,
      @NonNull ConstraintLayout loadingMetersGroup, @NonNull TextView loadingMetersTitle,
      @NonNull TextView loadingMetersUnit, @NonNull ScrollView main, @NonNull EditText name,
      @NonNull Group nameGroup, @NonNull TextView nameTitle, @NonNull EditText number,
      @NonNull Group numberGroup, @NonNull TextView numberTitle, @NonNull EditText quantity,
      @NonNull ConstraintLayout quantityGroup, @NonNull TextView quantityTitle,
      @NonNull TextView quantityUnit, @NonNull TextView times1, @NonNull TextView times2,
      @NonNull EditText volume, @NonNull ConstraintLayout volumeGroup,
      @NonNull TextView volumeTitle, @NonNull TextView volumeUnit, @NonNull EditText weight,
      @NonNull ConstraintLayout weightGroup, @NonNull TextView weightTitle,
      @NonNull TextView weightUnit, @NonNull EditText width) {
    this.rootView = rootView;
    this.barcode = barcode;
    this.barcodeGroup = barcodeGroup;
    this.barcodeTitle = barcodeTitle;
    this.buttonSave = buttonSave;
    this.description = description;
    this.descriptionGroup = descriptionGroup;
    this.descriptionTitle = descriptionTitle;
    this.dimensionsGroup = dimensionsGroup;
    this.dimensionsTitle = dimensionsTitle;
    this.dimensionsUnit = dimensionsUnit;
    this.flow = flow;
    this.height = height;
    this.length = length;
    this.loadingMeters = loadingMeters;
    this.loadingMetersGroup = loadingMetersGroup;
    this.loadingMetersTitle = loadingMetersTitle;
    this.loadingMetersUnit = loadingMetersUnit;
    this.main = main;
    this.name = name;
    this.nameGroup = nameGroup;
    this.nameTitle = nameTitle;
    this.number = number;
    this.numberGroup = numberGroup;
    this.numberTitle = numberTitle;
    this.quantity = quantity;
    this.quantityGroup = quantityGroup;
    this.quantityTitle = quantityTitle;
    this.quantityUnit = quantityUnit;
    this.times1 = times1;
    this.times2 = times2;
    this.volume = volume;
    this.volumeGroup = volumeGroup;
    this.volumeTitle = volumeTitle;
    this.volumeUnit = volumeUnit;
    this.weight = weight;
    this.weightGroup = weightGroup;
    this.weightTitle = weightTitle;
    this.weightUnit = weightUnit;
    this.width = width;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PackageEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false returns the layout's own ScrollView with layout
    // params taken from the parent; attaching below keeps that root for bind.
    View root = inflater.inflate(R.layout.package_edit, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackageEditBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups run in the order of the fields, and id holds the last one tried. If only width is
    // missing, the other thirty-seven lookups succeed first and the message names width.
    missingId: {
      id = R.id.barcode;
      EditText barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.barcodeGroup;
      // The generic lookup casts to the declared type, so a view with this id that is not a Group
      // throws ClassCastException instead of being reported as missing.
      Group barcodeGroup = ViewBindings.findChildViewById(rootView, id);
      if (barcodeGroup == null) {
        break missingId;
      }

      id = R.id.barcodeTitle;
      TextView barcodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (barcodeTitle == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.description;
      EditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionGroup;
      Group descriptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (descriptionGroup == null) {
        break missingId;
      }

      id = R.id.descriptionTitle;
      TextView descriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = R.id.dimensionsGroup;
      Group dimensionsGroup = ViewBindings.findChildViewById(rootView, id);
      if (dimensionsGroup == null) {
        break missingId;
      }

      id = R.id.dimensionsTitle;
      TextView dimensionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (dimensionsTitle == null) {
        break missingId;
      }

      id = R.id.dimensionsUnit;
      TextView dimensionsUnit = ViewBindings.findChildViewById(rootView, id);
      if (dimensionsUnit == null) {
        break missingId;
      }

      id = R.id.flow;
      // Typed as the constraint helper Flow; the same cast rule applies if the id points at
      // another class.
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.height;
      EditText height = ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }

      id = R.id.length;
      EditText length = ViewBindings.findChildViewById(rootView, id);
      if (length == null) {
        break missingId;
      }

      id = R.id.loadingMeters;
      EditText loadingMeters = ViewBindings.findChildViewById(rootView, id);
      if (loadingMeters == null) {
        break missingId;
      }

      id = R.id.loadingMetersGroup;
      // Looked up as a ConstraintLayout, unlike the Group fields, so the layout must declare a
      // real container under this id.
      ConstraintLayout loadingMetersGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingMetersGroup == null) {
        break missingId;
      }

      id = R.id.loadingMetersTitle;
      TextView loadingMetersTitle = ViewBindings.findChildViewById(rootView, id);
      if (loadingMetersTitle == null) {
        break missingId;
      }

      id = R.id.loadingMetersUnit;
      TextView loadingMetersUnit = ViewBindings.findChildViewById(rootView, id);
      if (loadingMetersUnit == null) {
        break missingId;
      }

      // This cast sits in the middle of the sequence: a root of another type gets past the first
      // seventeen lookups and then fails here with ClassCastException, before name and the
      // remaining ids are checked.
      ScrollView main = (ScrollView) rootView;

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameGroup;
      Group nameGroup = ViewBindings.findChildViewById(rootView, id);
      if (nameGroup == null) {
        break missingId;
      }

      id = R.id.nameTitle;
      TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.number;
      EditText number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.numberGroup;
      Group numberGroup = ViewBindings.findChildViewById(rootView, id);
      if (numberGroup == null) {
        break missingId;
      }

      id = R.id.numberTitle;
      TextView numberTitle = ViewBindings.findChildViewById(rootView, id);
      if (numberTitle == null) {
        break missingId;
      }

      id = R.id.quantity;
      EditText quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.quantityGroup;
      ConstraintLayout quantityGroup = ViewBindings.findChildViewById(rootView, id);
      if (quantityGroup == null) {
        break missingId;
      }

      id = R.id.quantityTitle;
      TextView quantityTitle = ViewBindings.findChildViewById(rootView, id);
      if (quantityTitle == null) {
        break missingId;
      }

      id = R.id.quantityUnit;
      TextView quantityUnit = ViewBindings.findChildViewById(rootView, id);
      if (quantityUnit == null) {
        break missingId;
      }

      id = R.id.times1;
      // Both multiplier labels are required views like the others, so removing either from the
      // layout makes bind throw.
      TextView times1 = ViewBindings.findChildViewById(rootView, id);
      if (times1 == null) {
        break missingId;
      }

      id = R.id.times2;
      TextView times2 = ViewBindings.findChildViewById(rootView, id);
      if (times2 == null) {
        break missingId;
      }

      id = R.id.volume;
      EditText volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      id = R.id.volumeGroup;
      ConstraintLayout volumeGroup = ViewBindings.findChildViewById(rootView, id);
      if (volumeGroup == null) {
        break missingId;
      }

      id = R.id.volumeTitle;
      TextView volumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (volumeTitle == null) {
        break missingId;
      }

      id = R.id.volumeUnit;
      TextView volumeUnit = ViewBindings.findChildViewById(rootView, id);
      if (volumeUnit == null) {
        break missingId;
      }

      id = R.id.weight;
      EditText weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.weightGroup;
      ConstraintLayout weightGroup = ViewBindings.findChildViewById(rootView, id);
      if (weightGroup == null) {
        break missingId;
      }

      id = R.id.weightTitle;
      TextView weightTitle = ViewBindings.findChildViewById(rootView, id);
      if (weightTitle == null) {
        break missingId;
      }

      id = R.id.weightUnit;
      TextView weightUnit = ViewBindings.findChildViewById(rootView, id);
      if (weightUnit == null) {
        break missingId;
      }

      id = R.id.width;
      // The last lookup: once it passes, every required view has been found and the constructor
      // call below runs.
      EditText width = ViewBindings.findChildViewById(rootView, id);
      if (width == null) {
        break missingId;
      }

      // The root is cast again here and also passed as main, so getRoot and main return the same
      // ScrollView.
      return new PackageEditBinding((ScrollView) rootView, barcode, barcodeGroup, barcodeTitle,
          buttonSave, description, descriptionGroup, descriptionTitle, dimensionsGroup,
          dimensionsTitle, dimensionsUnit, flow, height, length, loadingMeters, loadingMetersGroup,
          loadingMetersTitle, loadingMetersUnit, main, name, nameGroup, nameTitle, number,
          numberGroup, numberTitle, quantity, quantityGroup, quantityTitle, quantityUnit, times1,
          times2, volume, volumeGroup, volumeTitle, volumeUnit, weight, weightGroup, weightTitle,
          weightUnit, width);
    }
    // Reached only by breaking out of the block; id then holds the first id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
