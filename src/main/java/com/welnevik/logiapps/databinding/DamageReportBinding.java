/*
 * Binds the damage_report layout, a TableLayout root holding three text views for description,
 * type and timestamp. inflate builds the tree, optionally adds it to a parent and calls bind. bind
 * looks up the three children by id in order, throwing with the missing view's resource name, and
 * casts the root only when all are found.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class DamageReportBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind once the three lookups succeed; any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView damageDescription;

  @NonNull
  public final TextView damageType;

  @NonNull
  public final TextView reportTimestamp;

  /**
   * Private, so instances exist only after bind has found every child.
   */
  private DamageReportBinding(@NonNull TableLayout rootView, @NonNull TextView damageDescription,
      @NonNull TextView damageType, @NonNull TextView reportTimestamp) {
    this.rootView = rootView;
    this.damageDescription = damageDescription;
    this.damageType = damageType;
    this.reportTimestamp = reportTimestamp;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DamageReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static DamageReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.damage_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DamageReportBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Each missing child breaks out with id still set to it; for example, if damageDescription and
    // damageType are found but reportTimestamp is not, R.id.reportTimestamp is reported.
    missingId: {
      id = R.id.damageDescription;
      TextView damageDescription = ViewBindings.findChildViewById(rootView, id);
      if (damageDescription == null) {
        break missingId;
      }

      id = R.id.damageType;
      TextView damageType = ViewBindings.findChildViewById(rootView, id);
      if (damageType == null) {
        break missingId;
      }

      id = R.id.reportTimestamp;
      TextView reportTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (reportTimestamp == null) {
        break missingId;
      }

      // Reached only when all three lookups returned a view.
      return new DamageReportBinding((TableLayout) rootView, damageDescription, damageType,
          reportTimestamp);
    }
    // Gives the full resource name so the thrown message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
