/*
 * Wraps the views of the package_inspection layout in one object, so callers read them as typed
 * fields instead of looking each one up by id. Either inflate overload creates the view tree and
 * hands its root to bind. bind finds nine child views by id, stops at the first one missing and
 * throws; otherwise it casts the root to ScrollView and builds the binding. All fields are final
 * and set once in the private constructor, so a binding always refers to one view tree, whose root
 * getRoot returns.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class PackageInspectionBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the passed view to ScrollView, so a layout with a
   * different root type fails there with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonEndInspection;

  @NonNull
  public final Button buttonPackageDamage;

  @NonNull
  public final LinearLayout newDamagesContainer;

  @NonNull
  public final TextView newDamagesTitle;

  @NonNull
  public final TextView noNewDamages;

  @NonNull
  public final TextView noPreviousDamages;

  @NonNull
  public final LinearLayout packageInfoContainer;

  @NonNull
  public final LinearLayout previousDamagesContainer;

  @NonNull
  public final TextView previousDamagesTitle;

  /**
   * Private, so instances come only from bind after every child lookup has succeeded, which is
   * what lets each field be marked NonNull.
   */
  private PackageInspectionBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonEndInspection, @NonNull Button buttonPackageDamage,
      @NonNull LinearLayout newDamagesContainer, @NonNull TextView newDamagesTitle,
      @NonNull TextView noNewDamages, @NonNull TextView noPreviousDamages,
      @NonNull LinearLayout packageInfoContainer, @NonNull LinearLayout previousDamagesContainer,
      @NonNull TextView previousDamagesTitle) {
    this.rootView = rootView;
    this.buttonEndInspection = buttonEndInspection;
    this.buttonPackageDamage = buttonPackageDamage;
    this.newDamagesContainer = newDamagesContainer;
    this.newDamagesTitle = newDamagesTitle;
    this.noNewDamages = noNewDamages;
    this.noPreviousDamages = noPreviousDamages;
    this.packageInfoContainer = packageInfoContainer;
    this.previousDamagesContainer = previousDamagesContainer;
    this.previousDamagesTitle = previousDamagesTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a parent and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static PackageInspectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackageInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters. attachToRoot
    // is false so that inflate returns the layout root itself, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.package_inspection, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding or throws, and never returns null. The ids are tried in the fixed order
   * below, so when several views are missing only the first in that order is named.
   */
  @NonNull
  public static PackageInspectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each failed lookup breaks out of this block and skips the return, so control reaches the
    // throw only with id set to the view that was not found. For example, if buttonEndInspection
    // is found but buttonPackageDamage is not, the message names buttonPackageDamage.
    missingId: {
      id = R.id.buttonEndInspection;
      Button buttonEndInspection = ViewBindings.findChildViewById(rootView, id);
      if (buttonEndInspection == null) {
        break missingId;
      }

      id = R.id.buttonPackageDamage;
      Button buttonPackageDamage = ViewBindings.findChildViewById(rootView, id);
      if (buttonPackageDamage == null) {
        break missingId;
      }

      id = R.id.newDamagesContainer;
      LinearLayout newDamagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (newDamagesContainer == null) {
        break missingId;
      }

      id = R.id.newDamagesTitle;
      TextView newDamagesTitle = ViewBindings.findChildViewById(rootView, id);
      if (newDamagesTitle == null) {
        break missingId;
      }

      id = R.id.noNewDamages;
      TextView noNewDamages = ViewBindings.findChildViewById(rootView, id);
      if (noNewDamages == null) {
        break missingId;
      }

      id = R.id.noPreviousDamages;
      TextView noPreviousDamages = ViewBindings.findChildViewById(rootView, id);
      if (noPreviousDamages == null) {
        break missingId;
      }

      id = R.id.packageInfoContainer;
      LinearLayout packageInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (packageInfoContainer == null) {
        break missingId;
      }

      id = R.id.previousDamagesContainer;
      LinearLayout previousDamagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (previousDamagesContainer == null) {
        break missingId;
      }

      id = R.id.previousDamagesTitle;
      TextView previousDamagesTitle = ViewBindings.findChildViewById(rootView, id);
      if (previousDamagesTitle == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups succeed, so a missing child is reported before a
      // wrong root type would be.
      return new PackageInspectionBinding((ScrollView) rootView, buttonEndInspection,
          buttonPackageDamage, newDamagesContainer, newDamagesTitle, noNewDamages,
          noPreviousDamages, packageInfoContainer, previousDamagesContainer, previousDamagesTitle);
    }
    // Turns the numeric id back into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
