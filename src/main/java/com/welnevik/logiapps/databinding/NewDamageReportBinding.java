/*
 * Binds the new_damage_report layout, a TableLayout root with three TextViews for the damage
 * description, the damage type and a report timestamp. inflate reads the layout and passes its
 * root to bind. bind resolves the three children in a fixed order and constructs the binding only
 * if each is present. Each view is then reachable through a final field without further lookups.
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

@SuppressWarnings("all")
public final class NewDamageReportBinding implements ViewBinding {
  /**
   * The root stays private and typed as TableLayout; getRoot returns it for adding to the view
   * tree.
   */
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView damageDescription;

  @NonNull
  public final TextView damageType;

  @NonNull
  public final TextView reportTimestamp;

  private NewDamageReportBinding(@NonNull TableLayout rootView,
      @NonNull TextView damageDescription, @NonNull TextView damageType,
      @NonNull TextView reportTimestamp) {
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
  public static NewDamageReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewDamageReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the TableLayout root is returned instead of the parent.
    // addView below attaches it when requested, and a null parent with a true flag would throw
    // there.
    View root = inflater.inflate(R.layout.new_damage_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDamageReportBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run description, then type, then timestamp. The first missing one breaks out with id
    // still set to it, so a layout lacking both damageType and reportTimestamp reports damageType.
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

      // The cast assumes the layout root is a TableLayout; another root type throws
      // ClassCastException.
      return new NewDamageReportBinding((TableLayout) rootView, damageDescription, damageType,
          reportTimestamp);
    }
    // Produces a name like "com.welnevik.logiapps:id/damageType" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
