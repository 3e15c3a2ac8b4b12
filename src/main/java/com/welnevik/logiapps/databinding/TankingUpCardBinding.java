/*
 * Wraps the inflated tanking_up_card layout in typed fields: a CardView root holding thirteen
 * TextViews, one LinearLayout and one ImageButton. inflate creates the tree and hands it to bind,
 * which resolves each child by id in a fixed order. It constructs the binding only when every
 * lookup succeeds, and throws a NullPointerException naming the first missing id otherwise. All
 * fields are final and assigned once, so a binding stays tied to the views it was built from. The
 * headings, values and units appear as separate views, each with its own field.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class TankingUpCardBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as CardView, so callers get the card without a cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView amountHeading;

  @NonNull
  public final TextView amountUnit;

  /**
   * The only container among the bound children, typed as LinearLayout rather than a generic View.
   */
  @NonNull
  public final LinearLayout attributeContainer;

  @NonNull
  public final TextView averageConsumption;

  @NonNull
  public final TextView averageConsumptionUnit;

  @NonNull
  public final TextView averageHeading;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateHeading;

  /**
   * Typed as ImageButton because bind resolves R.id.edit with that type. A view of another class
   * under that id fails at the cast inside findChildViewById.
   */
  @NonNull
  public final ImageButton edit;

  @NonNull
  public final TextView fuelType;

  @NonNull
  public final TextView fuelTypeHeading;

  @NonNull
  public final TextView measure;

  @NonNull
  public final TextView measureHeading;

  @NonNull
  public final TextView measureUnit;

  /**
   * Accepts views that bind has already checked for null, one per field, in the same order as the
   * fields.
   */
  private TankingUpCardBinding(@NonNull CardView rootView, @NonNull TextView amount,
      @NonNull TextView amountHeading, @NonNull TextView amountUnit,
      @NonNull LinearLayout attributeContainer, @NonNull TextView averageConsumption,
      @NonNull TextView averageConsumptionUnit, @NonNull TextView averageHeading,
      @NonNull TextView date, @NonNull TextView dateHeading, @NonNull ImageButton edit,
      @NonNull TextView fuelType, @NonNull TextView fuelTypeHeading, @NonNull TextView measure,
      @NonNull TextView measureHeading, @NonNull TextView measureUnit) {
    this.rootView = rootView;
    this.amount = amount;
    this.amountHeading = amountHeading;
    this.amountUnit = amountUnit;
    this.attributeContainer = attributeContainer;
    this.averageConsumption = averageConsumption;
    this.averageConsumptionUnit = averageConsumptionUnit;
    this.averageHeading = averageHeading;
    this.date = date;
    this.dateHeading = dateHeading;
    this.edit = edit;
    this.fuelType = fuelType;
    this.fuelTypeHeading = fuelTypeHeading;
    this.measure = measure;
    this.measureHeading = measureHeading;
    this.measureUnit = measureUnit;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TankingUpCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TankingUpCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, and the explicit addView below does the attaching. So parent
    // must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.tanking_up_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TankingUpCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // The labelled block turns fifteen lookups into one exit path: any break skips the return and
    // falls through to the exception with id set to the failing lookup.
    missingId: {
      id = R.id.amount;
      // Each assignment to id comes before its lookup, so a failed lookup reports its own id, not
      // the previous one.
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amountHeading;
      TextView amountHeading = ViewBindings.findChildViewById(rootView, id);
      if (amountHeading == null) {
        break missingId;
      }

      id = R.id.amountUnit;
      TextView amountUnit = ViewBindings.findChildViewById(rootView, id);
      if (amountUnit == null) {
        break missingId;
      }

      id = R.id.attributeContainer;
      LinearLayout attributeContainer = ViewBindings.findChildViewById(rootView, id);
      if (attributeContainer == null) {
        break missingId;
      }

      id = R.id.averageConsumption;
      TextView averageConsumption = ViewBindings.findChildViewById(rootView, id);
      if (averageConsumption == null) {
        break missingId;
      }

      id = R.id.averageConsumptionUnit;
      TextView averageConsumptionUnit = ViewBindings.findChildViewById(rootView, id);
      if (averageConsumptionUnit == null) {
        break missingId;
      }

      id = R.id.averageHeading;
      TextView averageHeading = ViewBindings.findChildViewById(rootView, id);
      if (averageHeading == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateHeading;
      TextView dateHeading = ViewBindings.findChildViewById(rootView, id);
      if (dateHeading == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageButton edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.fuelType;
      TextView fuelType = ViewBindings.findChildViewById(rootView, id);
      if (fuelType == null) {
        break missingId;
      }

      id = R.id.fuelTypeHeading;
      TextView fuelTypeHeading = ViewBindings.findChildViewById(rootView, id);
      if (fuelTypeHeading == null) {
        break missingId;
      }

      id = R.id.measure;
      TextView measure = ViewBindings.findChildViewById(rootView, id);
      if (measure == null) {
        break missingId;
      }

      id = R.id.measureHeading;
      TextView measureHeading = ViewBindings.findChildViewById(rootView, id);
      if (measureHeading == null) {
        break missingId;
      }

      id = R.id.measureUnit;
      TextView measureUnit = ViewBindings.findChildViewById(rootView, id);
      if (measureUnit == null) {
        break missingId;
      }

      // Reached only when all fifteen views were found. The cast requires the bound root to be a
      // CardView.
      return new TankingUpCardBinding((CardView) rootView, amount, amountHeading, amountUnit,
          attributeContainer, averageConsumption, averageConsumptionUnit, averageHeading, date,
          dateHeading, edit, fuelType, fuelTypeHeading, measure, measureHeading, measureUnit);
    }
    // If both date and measure are missing, the message names date, because its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
