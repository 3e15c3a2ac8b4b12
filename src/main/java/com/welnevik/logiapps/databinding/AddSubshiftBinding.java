/*
 * Binds the add_subshift layout under a ScrollView root. It gives typed access to the title, the
 * pickup and delivery rows with their edit buttons, the package section and the save button. bind
 * checks eleven children in declaration order and builds the binding only when all exist; inflate
 * just produces the tree and routes its root through bind. Fields are final and fixed at
 * construction, so a new view tree needs a new binding.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class AddSubshiftBinding implements ViewBinding {
  /**
   * Returned by getRoot; the bound view is cast to ScrollView to fill it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView activityTitle;

  @NonNull
  public final Button addPackageButton;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final TextView delivery;

  @NonNull
  public final TextView deliveryTitle;

  @NonNull
  public final ImageButton editDelivery;

  @NonNull
  public final ImageButton editPickup;

  /**
   * Held only as a LinearLayout reference; children added to it at run time are not tracked by
   * this binding.
   */
  @NonNull
  public final LinearLayout packageContainer;

  @NonNull
  public final TextView packagesHeading;

  @NonNull
  public final TextView pickup;

  @NonNull
  public final TextView pickupTitle;

  /**
   * Reached only from bind after every null check. TextView parameters such as delivery,
   * deliveryTitle, pickup and pickupTitle are positional, so bind's argument order must follow
   * this signature.
   */
  private AddSubshiftBinding(@NonNull ScrollView rootView, @NonNull TextView activityTitle,
      @NonNull Button addPackageButton, @NonNull Button buttonSave, @NonNull TextView delivery,
      @NonNull TextView deliveryTitle, @NonNull ImageButton editDelivery,
      @NonNull ImageButton editPickup, @NonNull LinearLayout packageContainer,
      @NonNull TextView packagesHeading, @NonNull TextView pickup, @NonNull TextView pickupTitle) {
    this.rootView = rootView;
    this.activityTitle = activityTitle;
    this.addPackageButton = addPackageButton;
    this.buttonSave = buttonSave;
    this.delivery = delivery;
    this.deliveryTitle = deliveryTitle;
    this.editDelivery = editDelivery;
    this.editPickup = editPickup;
    this.packageContainer = packageContainer;
    this.packagesHeading = packagesHeading;
    this.pickup = pickup;
    this.pickupTitle = pickupTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddSubshiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so XML layout parameters on the ScrollView root are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddSubshiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. Because attaching is left to addView, the returned
    // view is always the ScrollView root that bind expects.
    View root = inflater.inflate(R.layout.add_subshift, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddSubshiftBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      // The order of checks decides which id is reported: with activityTitle and pickup both
      // missing, activityTitle is named.
      id = R.id.activityTitle;
      TextView activityTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityTitle == null) {
        break missingId;
      }

      id = R.id.addPackageButton;
      Button addPackageButton = ViewBindings.findChildViewById(rootView, id);
      if (addPackageButton == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.delivery;
      TextView delivery = ViewBindings.findChildViewById(rootView, id);
      if (delivery == null) {
        break missingId;
      }

      id = R.id.deliveryTitle;
      TextView deliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTitle == null) {
        break missingId;
      }

      id = R.id.editDelivery;
      ImageButton editDelivery = ViewBindings.findChildViewById(rootView, id);
      if (editDelivery == null) {
        break missingId;
      }

      id = R.id.editPickup;
      ImageButton editPickup = ViewBindings.findChildViewById(rootView, id);
      if (editPickup == null) {
        break missingId;
      }

      id = R.id.packageContainer;
      LinearLayout packageContainer = ViewBindings.findChildViewById(rootView, id);
      if (packageContainer == null) {
        break missingId;
      }

      id = R.id.packagesHeading;
      TextView packagesHeading = ViewBindings.findChildViewById(rootView, id);
      if (packagesHeading == null) {
        break missingId;
      }

      id = R.id.pickup;
      TextView pickup = ViewBindings.findChildViewById(rootView, id);
      if (pickup == null) {
        break missingId;
      }

      id = R.id.pickupTitle;
      TextView pickupTitle = ViewBindings.findChildViewById(rootView, id);
      if (pickupTitle == null) {
        break missingId;
      }

      // Cast to ScrollView after all lookups; a root of another type throws ClassCastException
      // here.
      return new AddSubshiftBinding((ScrollView) rootView, activityTitle, addPackageButton,
          buttonSave, delivery, deliveryTitle, editDelivery, editPickup, packageContainer,
          packagesHeading, pickup, pickupTitle);
    }
    // id is the value set just before the failing check, converted to a name such as
    // package:id/editPickup.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means no AddSubshiftBinding with a null field can be built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
