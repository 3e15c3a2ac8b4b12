/*
 * Holds typed references to the views of the package_details layout, so callers can fill in, show
 * or hide package fields without looking up ids themselves. Instances come only from bind, because
 * the constructor is private. Each inflate method first inflates the layout resource, optionally
 * adds it to a parent, and then hands the inflated root to bind. bind looks up every required
 * child id in a fixed order and stops at the first one it cannot find, reporting that id by its
 * resource name in a NullPointerException. Only when all are found does it build the binding, and
 * its final fields then never point at other views.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

/**
 * Implements ViewBinding so that code accepting any binding can reach the inflated root through
 * getRoot; here the root is always the ConstraintLayout passed to the constructor.
 */
public final class PackageDetailsBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. bind casts the view it was given to
   * ConstraintLayout, so a layout whose root is another type fails inside bind with a
   * ClassCastException rather than later, when a field is used.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field from here on is non-null for the life of the binding. The private
   * constructor is called only from bind, and only after the matching lookup for each field
   * returned a view.
   */
  @NonNull
  public final TextView barcode;

  /**
   * Barrier fields hold ConstraintLayout helpers whose position follows the outermost edge of the
   * views they reference in the layout. Views constrained to a barrier therefore move as those
   * referenced views grow or shrink.
   */
  @NonNull
  public final Barrier barcodeBarrier;

  /**
   * Group fields hold ConstraintLayout helpers. Setting a Group's visibility applies that
   * visibility to every view the group references in the layout, so one call shows or hides
   * several views at once.
   */
  @NonNull
  public final Group barcodeGroup;

  @NonNull
  public final TextView barcodeTitle;

  /**
   * Typed as ImageView, unlike the TextView fields around it. bind assigns the found view to this
   * type, so the layout must declare it as an ImageView or a subclass of one.
   */
  @NonNull
  public final ImageView changeIcon;

  @NonNull
  public final TextView currentLocation;

  @NonNull
  public final Barrier currentLocationBarrier;

  @NonNull
  public final TextView currentLocationTitle;

  @NonNull
  public final TextView customer;

  @NonNull
  public final Barrier customerBarrier;

  @NonNull
  public final TextView customerHeading;

  @NonNull
  public final TextView delivery;

  @NonNull
  public final Barrier deliveryBarrier;

  @NonNull
  public final TextView deliveryTitle;

  @NonNull
  public final TextView description;

  @NonNull
  public final Barrier descriptionBarrier;

  @NonNull
  public final Group descriptionGroup;

  @NonNull
  public final TextView descriptionTitle;

  @NonNull
  public final TextView dimensions;

  @NonNull
  public final Group dimensionsGroup;

  @NonNull
  public final TextView dimensionsTitle;

  @NonNull
  public final TextView dimensionsUnit;

  @NonNull
  public final ImageView editIcon;

  /**
   * A Guideline is a ConstraintLayout helper that draws nothing and serves only as an anchor for
   * constraints; the field top further down has the same type.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Barrier iconBarrier;

  @NonNull
  public final TextView loadingMeters;

  @NonNull
  public final Barrier loadingMetersBarrier;

  @NonNull
  public final Group loadingMetersGroup;

  @NonNull
  public final TextView loadingMetersTitle;

  @NonNull
  public final TextView loadingMetersUnit;

  @NonNull
  public final TextView name;

  @NonNull
  public final Group nameGroup;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final TextView number;

  @NonNull
  public final Barrier numberBarrier;

  @NonNull
  public final Group numberGroup;

  @NonNull
  public final TextView numberTitle;

  @NonNull
  public final TextView packageId;

  @NonNull
  public final Barrier packageIdBarrier;

  @NonNull
  public final Group packageIdGroup;

  @NonNull
  public final TextView packageIdTitle;

  @NonNull
  public final Barrier packageNameBarrier;

  @NonNull
  public final Barrier packageSizeBarrier;

  @NonNull
  public final TextView pickup;

  @NonNull
  public final Barrier pickupBarrier;

  @NonNull
  public final TextView pickupTitle;

  @NonNull
  public final TextView project;

  @NonNull
  public final Barrier projectBarrier;

  @NonNull
  public final TextView projectTitle;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final Barrier quantityBarrier;

  @NonNull
  public final Group quantityGroup;

  @NonNull
  public final TextView quantityTitle;

  @NonNull
  public final TextView quantityUnit;

  /**
   * The field name comes from the id top. It does not clash with View.getTop, since Java keeps
   * fields and methods in separate namespaces.
   */
  @NonNull
  public final Guideline top;

  @NonNull
  public final TextView type;

  @NonNull
  public final Barrier typeBarrier;

  @NonNull
  public final Group typeGroup;

  @NonNull
  public final TextView typeTitle;

  @NonNull
  public final TextView volume;

  @NonNull
  public final Barrier volumeBarrier;

  @NonNull
  public final Group volumeGroup;

  @NonNull
  public final TextView volumeTitle;

  @NonNull
  public final TextView volumeUnit;

  @NonNull
  public final TextView weight;

  @NonNull
  public final Barrier weightBarrier;

  @NonNull
  public final Group weightGroup;

  @NonNull
  public final TextView weightTitle;

  @NonNull
  public final TextView weightUnit;

  /**
   * Stores each looked-up view in the field of the same name. The parameter order must match the
   * argument order in bind exactly, because many parameters share a type and a swap would still
   * compile while binding views to the wrong fields.
   */
  private PackageDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView barcode,
      @NonNull Barrier barcodeBarrier, @NonNull Group barcodeGroup,
      @NonNull TextView barcodeTitle, @NonNull ImageView changeIcon,
      @NonNull TextView currentLocation, @NonNull Barrier currentLocationBarrier,
      @NonNull TextView currentLocationTitle, @NonNull TextView customer,
      @NonNull Barrier customerBarrier, @NonNull TextView customerHeading,
      @NonNull TextView delivery, @NonNull Barrier deliveryBarrier,
      @NonNull TextView deliveryTitle, @NonNull TextView description,
      @NonNull Barrier descriptionBarrier, @NonNull Group descriptionGroup,
      @NonNull TextView descriptionTitle, @NonNull TextView dimensions,
      @NonNull Group dimensionsGroup, @NonNull TextView dimensionsTitle,
      @NonNull TextView dimensionsUnit, @NonNull ImageView editIcon, @NonNull Guideline guideline,
      @NonNull Barrier iconBarrier, @NonNull TextView loadingMeters,
      @NonNull Barrier loadingMetersBarrier, @NonNull Group loadingMetersGroup,
      @NonNull TextView loadingMetersTitle, @NonNull TextView loadingMetersUnit,
      @NonNull TextView name, @NonNull Group nameGroup, @NonNull TextView nameTitle,
      @NonNull TextView number, @NonNull Barrier numberBarrier, @NonNull Group numberGroup,
      @NonNull TextView numberTitle, @NonNull TextView packageId,
      @NonNull Barrier packageIdBarrier, @NonNull Group packageIdGroup,
      @NonNull TextView packageIdTitle, @NonNull Barrier packageNameBarrier,
      @NonNull Barrier packageSizeBarrier, @NonNull TextView pickup,
      @NonNull Barrier pickupBarrier, @NonNull TextView pickupTitle, @NonNull TextView project,
      @NonNull Barrier projectBarrier, @NonNull TextView projectTitle,
      @NonNull TextView quantity, @NonNull Barrier quantityBarrier,
      @NonNull Group quantityGroup, @NonNull TextView quantityTitle,
      @NonNull TextView quantityUnit, @NonNull Guideline top, @NonNull TextView type,
      @NonNull Barrier typeBarrier, @NonNull Group typeGroup, @NonNull TextView typeTitle,
      @NonNull TextView volume, @NonNull Barrier volumeBarrier, @NonNull Group volumeGroup,
      @NonNull TextView volumeTitle, @NonNull TextView volumeUnit, @NonNull TextView weight,
      @NonNull Barrier weightBarrier, @NonNull Group weightGroup,
      @NonNull TextView weightTitle, @NonNull TextView weightUnit) {
    // These are plain assignments with no checks. The fields are non-null because bind rejects
    // null before calling here, not because this constructor verifies anything.
    this.rootView = rootView;
    this.barcode = barcode;
    this.barcodeBarrier = barcodeBarrier;
    this.barcodeGroup = barcodeGroup;
    this.barcodeTitle = barcodeTitle;
    this.changeIcon = changeIcon;
    this.currentLocation = currentLocation;
    this.currentLocationBarrier = currentLocationBarrier;
    this.currentLocationTitle = currentLocationTitle;
    this.customer = customer;
    this.customerBarrier = customerBarrier;
    this.customerHeading = customerHeading;
    this.delivery = delivery;
    this.deliveryBarrier = deliveryBarrier;
    this.deliveryTitle = deliveryTitle;
    this.description = description;
    this.descriptionBarrier = descriptionBarrier;
    this.descriptionGroup = descriptionGroup;
    this.descriptionTitle = descriptionTitle;
    this.dimensions = dimensions;
    this.dimensionsGroup = dimensionsGroup;
    this.dimensionsTitle = dimensionsTitle;
    this.dimensionsUnit = dimensionsUnit;
    this.editIcon = editIcon;
    this.guideline = guideline;
    this.iconBarrier = iconBarrier;
    this.loadingMeters = loadingMeters;
    this.loadingMetersBarrier = loadingMetersBarrier;
    this.loadingMetersGroup = loadingMetersGroup;
    this.loadingMetersTitle = loadingMetersTitle;
    this.loadingMetersUnit = loadingMetersUnit;
    this.name = name;
    this.nameGroup = nameGroup;
    this.nameTitle = nameTitle;
    this.number = number;
    this.numberBarrier = numberBarrier;
    this.numberGroup = numberGroup;
    this.numberTitle = numberTitle;
    this.packageId = packageId;
    this.packageIdBarrier = packageIdBarrier;
    this.packageIdGroup = packageIdGroup;
    this.packageIdTitle = packageIdTitle;
    this.packageNameBarrier = packageNameBarrier;
    this.packageSizeBarrier = packageSizeBarrier;
    this.pickup = pickup;
    this.pickupBarrier = pickupBarrier;
    this.pickupTitle = pickupTitle;
    this.project = project;
    this.projectBarrier = projectBarrier;
    this.projectTitle = projectTitle;
    this.quantity = quantity;
    this.quantityBarrier = quantityBarrier;
    this.quantityGroup = quantityGroup;
    this.quantityTitle = quantityTitle;
    this.quantityUnit = quantityUnit;
    this.top = top;
    this.type = type;
    this.typeBarrier = typeBarrier;
    this.typeGroup = typeGroup;
    this.typeTitle = typeTitle;
    this.volume = volume;
    this.volumeBarrier = volumeBarrier;
    this.volumeGroup = volumeGroup;
    this.volumeTitle = volumeTitle;
    this.volumeUnit = volumeUnit;
    this.weight = weight;
    this.weightBarrier = weightBarrier;
    this.weightGroup = weightGroup;
    this.weightTitle = weightTitle;
    this.weightUnit = weightUnit;
  }

  /**
   * Returns the root stored at construction, the same object that was handed to bind, so callers
   * can place it on screen or compare it with a view they inflated themselves.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent. With a null parent and attachToParent false the root is added
   * nowhere, and the inflater has no parent to build layout parameters from, so the layout
   * parameters declared on the layout's root element are not applied.
   */
  @NonNull
  public static PackageDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. If attachToParent is true and parent is
   * null, the addView call below throws a NullPointerException after the layout has already been
   * inflated.
   */
  @NonNull
  public static PackageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag is always false here, even when attachToParent is true.
    // Passing parent still lets the inflater build layout parameters for the root from it.
    // Attaching by hand keeps the returned view the layout root rather than the parent.
    View root = inflater.inflate(R.layout.package_details, parent, false);
    if (attachToParent) {
      // The root is added before bind runs. If a required view is missing, the root is therefore
      // already inside parent when bind throws.
      parent.addView(root);
    }
    // The lookups run on the freshly inflated root; inflate adds no checks of its own beyond what
    // bind does.
    return bind(root);
  }

  /**
   * Works on any view that already holds this layout, not only one returned by inflate. The view
   * must be a ConstraintLayout and must contain every id looked up below, otherwise bind throws
   * instead of returning.
   */
  @NonNull
  public static PackageDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error code
    // that follows the block. Reaching the end of the block normally is impossible because it ends
    // in a return. The String declared after the block can share the name missingId because labels
    // and variables live in separate namespaces.
    missingId: {
      // ViewBindings.findChildViewById returns null when rootView holds no view with this id. Its
      // generic result is cast to the declared local type on assignment, so a view with the right
      // id but an incompatible class throws a ClassCastException here instead of breaking out of
      // the block.
      id = R.id.barcode;
      TextView barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

      // The lookup order matches the field and constructor order. Reordering the lookups would
      // only change which id is reported first when several views are missing.
      id = R.id.barcodeBarrier;
      Barrier barcodeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (barcodeBarrier == null) {
        break missingId;
      }

      id = R.id.barcodeGroup;
      Group barcodeGroup = ViewBindings.findChildViewById(rootView, id);
      if (barcodeGroup == null) {
        break missingId;
      }

      id = R.id.barcodeTitle;
      TextView barcodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (barcodeTitle == null) {
        break missingId;
      }

      // The view found for this id must be an ImageView; a TextView or other widget with the same
      // id would fail the assignment.
      id = R.id.changeIcon;
      ImageView changeIcon = ViewBindings.findChildViewById(rootView, id);
      if (changeIcon == null) {
        break missingId;
      }

      id = R.id.currentLocation;
      TextView currentLocation = ViewBindings.findChildViewById(rootView, id);
      if (currentLocation == null) {
        break missingId;
      }

      id = R.id.currentLocationBarrier;
      Barrier currentLocationBarrier = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationBarrier == null) {
        break missingId;
      }

      id = R.id.currentLocationTitle;
      TextView currentLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationTitle == null) {
        break missingId;
      }

      id = R.id.customer;
      TextView customer = ViewBindings.findChildViewById(rootView, id);
      if (customer == null) {
        break missingId;
      }

      id = R.id.customerBarrier;
      Barrier customerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (customerBarrier == null) {
        break missingId;
      }

      id = R.id.customerHeading;
      TextView customerHeading = ViewBindings.findChildViewById(rootView, id);
      if (customerHeading == null) {
        break missingId;
      }

      id = R.id.delivery;
      TextView delivery = ViewBindings.findChildViewById(rootView, id);
      if (delivery == null) {
        break missingId;
      }

      id = R.id.deliveryBarrier;
      Barrier deliveryBarrier = ViewBindings.findChildViewById(rootView, id);
      if (deliveryBarrier == null) {
        break missingId;
      }

      id = R.id.deliveryTitle;
      TextView deliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTitle == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionBarrier;
      Barrier descriptionBarrier = ViewBindings.findChildViewById(rootView, id);
      if (descriptionBarrier == null) {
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

      id = R.id.dimensions;
      TextView dimensions = ViewBindings.findChildViewById(rootView, id);
      if (dimensions == null) {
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

      id = R.id.editIcon;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      // Guidelines are required like any other view. Removing one from the layout makes bind fail
      // even though nothing is drawn for it.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iconBarrier;
      Barrier iconBarrier = ViewBindings.findChildViewById(rootView, id);
      if (iconBarrier == null) {
        break missingId;
      }

      id = R.id.loadingMeters;
      TextView loadingMeters = ViewBindings.findChildViewById(rootView, id);
      if (loadingMeters == null) {
        break missingId;
      }

      id = R.id.loadingMetersBarrier;
      Barrier loadingMetersBarrier = ViewBindings.findChildViewById(rootView, id);
      if (loadingMetersBarrier == null) {
        break missingId;
      }

      id = R.id.loadingMetersGroup;
      Group loadingMetersGroup = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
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
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.numberBarrier;
      Barrier numberBarrier = ViewBindings.findChildViewById(rootView, id);
      if (numberBarrier == null) {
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

      id = R.id.packageId;
      TextView packageId = ViewBindings.findChildViewById(rootView, id);
      if (packageId == null) {
        break missingId;
      }

      id = R.id.packageIdBarrier;
      Barrier packageIdBarrier = ViewBindings.findChildViewById(rootView, id);
      if (packageIdBarrier == null) {
        break missingId;
      }

      id = R.id.packageIdGroup;
      Group packageIdGroup = ViewBindings.findChildViewById(rootView, id);
      if (packageIdGroup == null) {
        break missingId;
      }

      id = R.id.packageIdTitle;
      TextView packageIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (packageIdTitle == null) {
        break missingId;
      }

      // packageNameBarrier and packageSizeBarrier have no value, title or group fields with
      // matching names, yet both are still required, so the layout must keep both ids.
      id = R.id.packageNameBarrier;
      Barrier packageNameBarrier = ViewBindings.findChildViewById(rootView, id);
      if (packageNameBarrier == null) {
        break missingId;
      }

      id = R.id.packageSizeBarrier;
      Barrier packageSizeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (packageSizeBarrier == null) {
        break missingId;
      }

      id = R.id.pickup;
      TextView pickup = ViewBindings.findChildViewById(rootView, id);
      if (pickup == null) {
        break missingId;
      }

      id = R.id.pickupBarrier;
      Barrier pickupBarrier = ViewBindings.findChildViewById(rootView, id);
      if (pickupBarrier == null) {
        break missingId;
      }

      id = R.id.pickupTitle;
      TextView pickupTitle = ViewBindings.findChildViewById(rootView, id);
      if (pickupTitle == null) {
        break missingId;
      }

      id = R.id.project;
      TextView project = ViewBindings.findChildViewById(rootView, id);
      if (project == null) {
        break missingId;
      }

      id = R.id.projectBarrier;
      Barrier projectBarrier = ViewBindings.findChildViewById(rootView, id);
      if (projectBarrier == null) {
        break missingId;
      }

      id = R.id.projectTitle;
      TextView projectTitle = ViewBindings.findChildViewById(rootView, id);
      if (projectTitle == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.quantityBarrier;
      Barrier quantityBarrier = ViewBindings.findChildViewById(rootView, id);
      if (quantityBarrier == null) {
        break missingId;
      }

      id = R.id.quantityGroup;
      Group quantityGroup = ViewBindings.findChildViewById(rootView, id);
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

      // The Guideline with id top is looked up and required in the same way as the Guideline with
      // id guideline above.
      id = R.id.top;
      Guideline top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.typeBarrier;
      Barrier typeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (typeBarrier == null) {
        break missingId;
      }

      id = R.id.typeGroup;
      Group typeGroup = ViewBindings.findChildViewById(rootView, id);
      if (typeGroup == null) {
        break missingId;
      }

      id = R.id.typeTitle;
      TextView typeTitle = ViewBindings.findChildViewById(rootView, id);
      if (typeTitle == null) {
        break missingId;
      }

      id = R.id.volume;
      TextView volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      id = R.id.volumeBarrier;
      Barrier volumeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (volumeBarrier == null) {
        break missingId;
      }

      id = R.id.volumeGroup;
      Group volumeGroup = ViewBindings.findChildViewById(rootView, id);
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
      TextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.weightBarrier;
      Barrier weightBarrier = ViewBindings.findChildViewById(rootView, id);
      if (weightBarrier == null) {
        break missingId;
      }

      id = R.id.weightGroup;
      Group weightGroup = ViewBindings.findChildViewById(rootView, id);
      if (weightGroup == null) {
        break missingId;
      }

      id = R.id.weightTitle;
      TextView weightTitle = ViewBindings.findChildViewById(rootView, id);
      if (weightTitle == null) {
        break missingId;
      }

      // This is the last lookup. If it succeeds, every local above is non-null and the constructor
      // call below runs.
      id = R.id.weightUnit;
      TextView weightUnit = ViewBindings.findChildViewById(rootView, id);
      if (weightUnit == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all lookups succeed. A root of another
      // type that also lacks a child reports the missing id first, while one with every child
      // present fails here with a ClassCastException.
      return new PackageDetailsBinding((ConstraintLayout) rootView, barcode, barcodeBarrier,
          barcodeGroup, barcodeTitle, changeIcon, currentLocation, currentLocationBarrier,
          currentLocationTitle, customer, customerBarrier, customerHeading, delivery,
          deliveryBarrier, deliveryTitle, description, descriptionBarrier, descriptionGroup,
          descriptionTitle, dimensions, dimensionsGroup, dimensionsTitle, dimensionsUnit, editIcon,
          guideline, iconBarrier, loadingMeters, loadingMetersBarrier, loadingMetersGroup,
          loadingMetersTitle, loadingMetersUnit, name, nameGroup, nameTitle, number, numberBarrier,
          numberGroup, numberTitle, packageId, packageIdBarrier, packageIdGroup, packageIdTitle,
          packageNameBarrier, packageSizeBarrier, pickup, pickupBarrier, pickupTitle, project,
          projectBarrier, projectTitle, quantity, quantityBarrier, quantityGroup, quantityTitle,
          quantityUnit, top, type, typeBarrier, typeGroup, typeTitle, volume, volumeBarrier,
          volumeGroup, volumeTitle, volumeUnit, weight, weightBarrier, weightGroup, weightTitle,
          weightUnit);
    }
    // Here id is the first id in lookup order that could not be found; later ids were never
    // checked. For example, if barcode is absent the message ends with
    // "com.welnevik.logiapps:id/barcode", even if other views are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps the @NonNull return of bind and of both
    // inflate methods true; callers find the missing id in the message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
