/*
 * Holds typed references to the views of the waste layout, so callers read and change the form
 * through fields instead of calling findViewById themselves. Control runs from inflate to bind to
 * the private constructor. inflate builds the view tree, bind looks up each required child by id
 * and stops at the first one that is missing, and the constructor only stores the results. An
 * instance keeps no state beyond those final references, so it stays tied to one view tree for its
 * whole life. getRoot hands back the top view for callers to show or attach.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

/**
 * Immutable after construction: every field is final and each view field is public, so callers use
 * views directly, for example binding.amount.setText(...), with no getters in between.
 */
public final class WasteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addHpcodeButton;

  @NonNull
  public final Button addPopcodeButton;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView amountCaption;

  @NonNull
  public final CardView amountCard;

  @NonNull
  public final TextView codeOfOrigin;

  @NonNull
  public final TextView codeOfOriginCaption;

  @NonNull
  public final CardView codeOfOriginCard;

  @NonNull
  public final TextView composition;

  @NonNull
  public final TextView compositionCaption;

  @NonNull
  public final CardView compositionCard;

  @NonNull
  public final TextView dcode;

  @NonNull
  public final CardView dcodeCard;

  @NonNull
  public final TextView hpcodesCaption;

  @NonNull
  public final LinearLayout hpcodesContainer;

  @NonNull
  public final TextView otherOrigin;

  @NonNull
  public final CardView otherOriginCard;

  @NonNull
  public final TextView otherPackagingType;

  @NonNull
  public final CardView otherPackagingTypeCard;

  @NonNull
  public final TextView otherPhysicalState;

  @NonNull
  public final CardView otherPhysicalStateCard;

  @NonNull
  public final TextView otherSludgeHoldingTankType;

  @NonNull
  public final CardView otherSludgeHoldingTankTypeCard;

  @NonNull
  public final TextView packagingType;

  @NonNull
  public final TextView packagingTypeCaption;

  @NonNull
  public final CardView packagingTypeCard;

  @NonNull
  public final TextView physicalState;

  @NonNull
  public final TextView physicalStateCaption;

  @NonNull
  public final CardView physicalStateCard;

  @NonNull
  public final TextView popcodesCaption;

  @NonNull
  public final LinearLayout popcodesContainer;

  @NonNull
  public final RadioButton radioDcode;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioRcode;

  @NonNull
  public final TextView rcode;

  @NonNull
  public final CardView rcodeCard;

  @NonNull
  public final TextView sludgeHoldingTankType;

  @NonNull
  public final TextView sludgeHoldingTankTypeCaption;

  @NonNull
  public final CardView sludgeHoldingTankTypeCard;

  @NonNull
  public final TextView wasteCaption;

  @NonNull
  public final TextView wasteClass;

  @NonNull
  public final TextView wasteClassCaption;

  @NonNull
  public final CardView wasteClassCard;

  @NonNull
  public final TextView wasteDescription;

  @NonNull
  public final TextView wasteOilType;

  @NonNull
  public final TextView wasteOilTypeCaption;

  @NonNull
  public final CardView wasteOilTypeCard;

  @NonNull
  public final TextView wasteTypeCaption;

  @NonNull
  public final CardView wasteTypeCard;

  /**
   * Private, so an instance comes only from bind, called directly or through inflate. It does no
   * checks and relies on bind having found every view.
   */
  private WasteBinding(@NonNull ConstraintLayout rootView, @NonNull Button addHpcodeButton,
      @NonNull Button addPopcodeButton, @NonNull TextView amount, @NonNull TextView amountCaption,
      @NonNull CardView amountCard, @NonNull TextView codeOfOrigin,
      @NonNull TextView codeOfOriginCaption, @NonNull CardView codeOfOriginCard,
      @NonNull TextView composition, @NonNull TextView compositionCaption,
      @NonNull CardView compositionCard, @NonNull TextView dcode, @NonNull CardView dcodeCard,
      @NonNull TextView hpcodesCaption, @NonNull LinearLayout hpcodesContainer,
      @NonNull TextView otherOrigin, @NonNull CardView otherOriginCard,
      @NonNull TextView otherPackagingType, @NonNull CardView otherPackagingTypeCard,
      @NonNull TextView otherPhysicalState, @NonNull CardView otherPhysicalStateCard,
      @NonNull TextView otherSludgeHoldingTankType,
      @NonNull CardView otherSludgeHoldingTankTypeCard, @NonNull TextView packagingType,
      @NonNull TextView packagingTypeCaption, @NonNull CardView packagingTypeCard,
      @NonNull TextView physicalState, @NonNull TextView physicalStateCaption,
      @NonNull CardView physicalStateCard, @NonNull TextView popcodesCaption,
      @NonNull LinearLayout popcodesContainer, @NonNull RadioButton radioDcode,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton radioRcode, @NonNull TextView rcode,
      @NonNull CardView rcodeCard, @NonNull TextView sludgeHoldingTankType,
      @NonNull TextView sludgeHoldingTankTypeCaption, @NonNull CardView sludgeHoldingTankTypeCard,
      @NonNull TextView wasteCaption, @NonNull TextView wasteClass,
      @NonNull TextView wasteClassCaption, @NonNull CardView wasteClassCard,
      @NonNull TextView wasteDescription, @NonNull TextView wasteOilType,
      @NonNull TextView wasteOilTypeCaption, @NonNull CardView wasteOilTypeCard,
      @NonNull TextView wasteTypeCaption, @NonNull CardView wasteTypeCard) {
    // Each argument is copied into the field of the same name. Many parameters share a type, so
    // the argument order in bind's constructor call must match this list exactly. If two arguments
    // of the same type are swapped, the code still compiles and the views end up in the wrong
    // fields.
    this.rootView = rootView;
    this.addHpcodeButton = addHpcodeButton;
    this.addPopcodeButton = addPopcodeButton;
    this.amount = amount;
    this.amountCaption = amountCaption;
    this.amountCard = amountCard;
    this.codeOfOrigin = codeOfOrigin;
    this.codeOfOriginCaption = codeOfOriginCaption;
    this.codeOfOriginCard = codeOfOriginCard;
    this.composition = composition;
    this.compositionCaption = compositionCaption;
    this.compositionCard = compositionCard;
    this.dcode = dcode;
    this.dcodeCard = dcodeCard;
    this.hpcodesCaption = hpcodesCaption;
    this.hpcodesContainer = hpcodesContainer;
    this.otherOrigin = otherOrigin;
    this.otherOriginCard = otherOriginCard;
    this.otherPackagingType = otherPackagingType;
    this.otherPackagingTypeCard = otherPackagingTypeCard;
    this.otherPhysicalState = otherPhysicalState;
    this.otherPhysicalStateCard = otherPhysicalStateCard;
    this.otherSludgeHoldingTankType = otherSludgeHoldingTankType;
    this.otherSludgeHoldingTankTypeCard = otherSludgeHoldingTankTypeCard;
    this.packagingType = packagingType;
    this.packagingTypeCaption = packagingTypeCaption;
    this.packagingTypeCard = packagingTypeCard;
    this.physicalState = physicalState;
    this.physicalStateCaption = physicalStateCaption;
    this.physicalStateCard = physicalStateCard;
    this.popcodesCaption = popcodesCaption;
    this.popcodesContainer = popcodesContainer;
    this.radioDcode = radioDcode;
    this.radioGroup = radioGroup;
    this.radioRcode = radioRcode;
    this.rcode = rcode;
    this.rcodeCard = rcodeCard;
    this.sludgeHoldingTankType = sludgeHoldingTankType;
    this.sludgeHoldingTankTypeCaption = sludgeHoldingTankTypeCaption;
    this.sludgeHoldingTankTypeCard = sludgeHoldingTankTypeCard;
    this.wasteCaption = wasteCaption;
    this.wasteClass = wasteClass;
    this.wasteClassCaption = wasteClassCaption;
    this.wasteClassCard = wasteClassCard;
    this.wasteDescription = wasteDescription;
    this.wasteOilType = wasteOilType;
    this.wasteOilTypeCaption = wasteOilTypeCaption;
    this.wasteOilTypeCard = wasteOilTypeCard;
    this.wasteTypeCaption = wasteTypeCaption;
    this.wasteTypeCard = wasteTypeCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WasteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WasteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root. Passing false keeps
    // inflate returning the layout's own root instead of parent, and bind needs that root as the
    // view to search and cast.
    View root = inflater.inflate(R.layout.waste, parent, false);
    if (attachToParent) {
      // Adding the view here keeps the layout params built against parent while still returning
      // the layout root.
      parent.addView(root);
    }
    // bind runs on the new tree whether or not it was attached, so a layout missing an id fails
    // here too.
    return bind(root);
  }

  @NonNull
  public static WasteBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the throw below. Only a pass in which every
    // lookup succeeds reaches the return inside it. For example, if amount is found but
    // amountCaption is not, id holds R.id.amountCaption at the break and the later lookups never
    // run.
    missingId: {
      id = R.id.addHpcodeButton;
      // findChildViewById searches below rootView, and its generic result is inferred as Button
      // here. A view of an unrelated class under this id therefore fails with ClassCastException
      // instead of null.
      Button addHpcodeButton = ViewBindings.findChildViewById(rootView, id);
      if (addHpcodeButton == null) {
        break missingId;
      }

      // Lookups follow the fields' alphabetical order, so when several views are absent the error
      // names the alphabetically first one.
      id = R.id.addPopcodeButton;
      Button addPopcodeButton = ViewBindings.findChildViewById(rootView, id);
      if (addPopcodeButton == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amountCaption;
      TextView amountCaption = ViewBindings.findChildViewById(rootView, id);
      if (amountCaption == null) {
        break missingId;
      }

      id = R.id.amountCard;
      CardView amountCard = ViewBindings.findChildViewById(rootView, id);
      if (amountCard == null) {
        break missingId;
      }

      id = R.id.codeOfOrigin;
      TextView codeOfOrigin = ViewBindings.findChildViewById(rootView, id);
      if (codeOfOrigin == null) {
        break missingId;
      }

      id = R.id.codeOfOriginCaption;
      TextView codeOfOriginCaption = ViewBindings.findChildViewById(rootView, id);
      if (codeOfOriginCaption == null) {
        break missingId;
      }

      id = R.id.codeOfOriginCard;
      CardView codeOfOriginCard = ViewBindings.findChildViewById(rootView, id);
      if (codeOfOriginCard == null) {
        break missingId;
      }

      id = R.id.composition;
      TextView composition = ViewBindings.findChildViewById(rootView, id);
      if (composition == null) {
        break missingId;
      }

      id = R.id.compositionCaption;
      TextView compositionCaption = ViewBindings.findChildViewById(rootView, id);
      if (compositionCaption == null) {
        break missingId;
      }

      id = R.id.compositionCard;
      CardView compositionCard = ViewBindings.findChildViewById(rootView, id);
      if (compositionCard == null) {
        break missingId;
      }

      id = R.id.dcode;
      TextView dcode = ViewBindings.findChildViewById(rootView, id);
      if (dcode == null) {
        break missingId;
      }

      id = R.id.dcodeCard;
      CardView dcodeCard = ViewBindings.findChildViewById(rootView, id);
      if (dcodeCard == null) {
        break missingId;
      }

      id = R.id.hpcodesCaption;
      TextView hpcodesCaption = ViewBindings.findChildViewById(rootView, id);
      if (hpcodesCaption == null) {
        break missingId;
      }

      id = R.id.hpcodesContainer;
      // The target type here is LinearLayout, so the view under this id must be a LinearLayout or
      // a subclass of it.
      LinearLayout hpcodesContainer = ViewBindings.findChildViewById(rootView, id);
      if (hpcodesContainer == null) {
        break missingId;
      }

      id = R.id.otherOrigin;
      TextView otherOrigin = ViewBindings.findChildViewById(rootView, id);
      if (otherOrigin == null) {
        break missingId;
      }

      id = R.id.otherOriginCard;
      CardView otherOriginCard = ViewBindings.findChildViewById(rootView, id);
      if (otherOriginCard == null) {
        break missingId;
      }

      id = R.id.otherPackagingType;
      TextView otherPackagingType = ViewBindings.findChildViewById(rootView, id);
      if (otherPackagingType == null) {
        break missingId;
      }

      id = R.id.otherPackagingTypeCard;
      CardView otherPackagingTypeCard = ViewBindings.findChildViewById(rootView, id);
      if (otherPackagingTypeCard == null) {
        break missingId;
      }

      id = R.id.otherPhysicalState;
      TextView otherPhysicalState = ViewBindings.findChildViewById(rootView, id);
      if (otherPhysicalState == null) {
        break missingId;
      }

      id = R.id.otherPhysicalStateCard;
      CardView otherPhysicalStateCard = ViewBindings.findChildViewById(rootView, id);
      if (otherPhysicalStateCard == null) {
        break missingId;
      }

      id = R.id.otherSludgeHoldingTankType;
      TextView otherSludgeHoldingTankType = ViewBindings.findChildViewById(rootView, id);
      if (otherSludgeHoldingTankType == null) {
        break missingId;
      }

      id = R.id.otherSludgeHoldingTankTypeCard;
      CardView otherSludgeHoldingTankTypeCard = ViewBindings.findChildViewById(rootView, id);
      if (otherSludgeHoldingTankTypeCard == null) {
        break missingId;
      }

      id = R.id.packagingType;
      TextView packagingType = ViewBindings.findChildViewById(rootView, id);
      if (packagingType == null) {
        break missingId;
      }

      id = R.id.packagingTypeCaption;
      TextView packagingTypeCaption = ViewBindings.findChildViewById(rootView, id);
      if (packagingTypeCaption == null) {
        break missingId;
      }

      id = R.id.packagingTypeCard;
      CardView packagingTypeCard = ViewBindings.findChildViewById(rootView, id);
      if (packagingTypeCard == null) {
        break missingId;
      }

      id = R.id.physicalState;
      TextView physicalState = ViewBindings.findChildViewById(rootView, id);
      if (physicalState == null) {
        break missingId;
      }

      id = R.id.physicalStateCaption;
      TextView physicalStateCaption = ViewBindings.findChildViewById(rootView, id);
      if (physicalStateCaption == null) {
        break missingId;
      }

      id = R.id.physicalStateCard;
      CardView physicalStateCard = ViewBindings.findChildViewById(rootView, id);
      if (physicalStateCard == null) {
        break missingId;
      }

      id = R.id.popcodesCaption;
      TextView popcodesCaption = ViewBindings.findChildViewById(rootView, id);
      if (popcodesCaption == null) {
        break missingId;
      }

      id = R.id.popcodesContainer;
      LinearLayout popcodesContainer = ViewBindings.findChildViewById(rootView, id);
      if (popcodesContainer == null) {
        break missingId;
      }

      id = R.id.radioDcode;
      RadioButton radioDcode = ViewBindings.findChildViewById(rootView, id);
      if (radioDcode == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      // Looked up by its own id, independently of radioDcode and radioRcode. All three must exist
      // for bind to succeed.
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radioRcode;
      RadioButton radioRcode = ViewBindings.findChildViewById(rootView, id);
      if (radioRcode == null) {
        break missingId;
      }

      id = R.id.rcode;
      TextView rcode = ViewBindings.findChildViewById(rootView, id);
      if (rcode == null) {
        break missingId;
      }

      id = R.id.rcodeCard;
      CardView rcodeCard = ViewBindings.findChildViewById(rootView, id);
      if (rcodeCard == null) {
        break missingId;
      }

      id = R.id.sludgeHoldingTankType;
      TextView sludgeHoldingTankType = ViewBindings.findChildViewById(rootView, id);
      if (sludgeHoldingTankType == null) {
        break missingId;
      }

      id = R.id.sludgeHoldingTankTypeCaption;
      TextView sludgeHoldingTankTypeCaption = ViewBindings.findChildViewById(rootView, id);
      if (sludgeHoldingTankTypeCaption == null) {
        break missingId;
      }

      id = R.id.sludgeHoldingTankTypeCard;
      CardView sludgeHoldingTankTypeCard = ViewBindings.findChildViewById(rootView, id);
      if (sludgeHoldingTankTypeCard == null) {
        break missingId;
      }

      id = R.id.wasteCaption;
      TextView wasteCaption = ViewBindings.findChildViewById(rootView, id);
      if (wasteCaption == null) {
        break missingId;
      }

      id = R.id.wasteClass;
      TextView wasteClass = ViewBindings.findChildViewById(rootView, id);
      if (wasteClass == null) {
        break missingId;
      }

      id = R.id.wasteClassCaption;
      TextView wasteClassCaption = ViewBindings.findChildViewById(rootView, id);
      if (wasteClassCaption == null) {
        break missingId;
      }

      id = R.id.wasteClassCard;
      CardView wasteClassCard = ViewBindings.findChildViewById(rootView, id);
      if (wasteClassCard == null) {
        break missingId;
      }

      id = R.id.wasteDescription;
      TextView wasteDescription = ViewBindings.findChildViewById(rootView, id);
      if (wasteDescription == null) {
        break missingId;
      }

      id = R.id.wasteOilType;
      TextView wasteOilType = ViewBindings.findChildViewById(rootView, id);
      if (wasteOilType == null) {
        break missingId;
      }

      id = R.id.wasteOilTypeCaption;
      TextView wasteOilTypeCaption = ViewBindings.findChildViewById(rootView, id);
      if (wasteOilTypeCaption == null) {
        break missingId;
      }

      id = R.id.wasteOilTypeCard;
      CardView wasteOilTypeCard = ViewBindings.findChildViewById(rootView, id);
      if (wasteOilTypeCard == null) {
        break missingId;
      }

      id = R.id.wasteTypeCaption;
      TextView wasteTypeCaption = ViewBindings.findChildViewById(rootView, id);
      if (wasteTypeCaption == null) {
        break missingId;
      }

      id = R.id.wasteTypeCard;
      // Last lookup. Once it passes, every local is non-null and control reaches the return.
      CardView wasteTypeCard = ViewBindings.findChildViewById(rootView, id);
      if (wasteTypeCard == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all the lookups have passed. The arguments follow the
      // constructor's parameter order one for one.
      return new WasteBinding((ConstraintLayout) rootView, addHpcodeButton, addPopcodeButton,
          amount, amountCaption, amountCard, codeOfOrigin, codeOfOriginCaption, codeOfOriginCard,
          composition, compositionCaption, compositionCard, dcode, dcodeCard, hpcodesCaption,
          hpcodesContainer, otherOrigin, otherOriginCard, otherPackagingType,
          otherPackagingTypeCard, otherPhysicalState, otherPhysicalStateCard,
          otherSludgeHoldingTankType, otherSludgeHoldingTankTypeCard, packagingType,
          packagingTypeCaption, packagingTypeCard, physicalState, physicalStateCaption,
          physicalStateCard, popcodesCaption, popcodesContainer, radioDcode, radioGroup,
          radioRcode, rcode, rcodeCard, sludgeHoldingTankType, sludgeHoldingTankTypeCaption,
          sludgeHoldingTankTypeCard, wasteCaption, wasteClass, wasteClassCaption, wasteClassCard,
          wasteDescription, wasteOilType, wasteOilTypeCaption, wasteOilTypeCard, wasteTypeCaption,
          wasteTypeCard);
    }
    // Reached only through a break. getResourceName turns the int id into its full
    // package:type/entry name, so the message identifies which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that does not match shows up as a NullPointerException at bind time rather than
    // later, at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
