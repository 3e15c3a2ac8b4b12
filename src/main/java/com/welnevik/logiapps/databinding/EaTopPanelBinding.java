/*
 * Binds a ConstraintLayout panel holding an activity title, an equipment label and name, a
 * TextView with ID buttonChooseEquipment, a Button with ID buttonNewReport, and two Barrier
 * helpers. bind looks up seven children by ID in declaration order and takes topPanel from the
 * root itself. It constructs the binding only if every lookup succeeds. inflate creates the panel
 * and feeds its root to bind, so the root appears twice in the binding, as getRoot() and as
 * topPanel.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class EaTopPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activityTitle;

  /**
   * Declared as TextView, matching the type that bind assigns it to. The view with this ID must be
   * a TextView or a subclass of it, or the assignment throws ClassCastException.
   */
  @NonNull
  public final TextView buttonChooseEquipment;

  @NonNull
  public final Button buttonNewReport;

  @NonNull
  public final TextView equipmentLabel;

  @NonNull
  public final TextView equipmentName;

  /**
   * Barriers are ConstraintLayout helper views whose position follows the views they reference.
   * They are exposed here like any other child.
   */
  @NonNull
  public final Barrier horizontalBarrier;

  /**
   * Same object as rootView; bind assigns it from the root instead of from an ID lookup.
   */
  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final Barrier verticalBarrier;

  private EaTopPanelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView activityTitle,
      @NonNull TextView buttonChooseEquipment, @NonNull Button buttonNewReport,
      @NonNull TextView equipmentLabel, @NonNull TextView equipmentName,
      @NonNull Barrier horizontalBarrier, @NonNull ConstraintLayout topPanel,
      @NonNull Barrier verticalBarrier) {
    this.rootView = rootView;
    this.activityTitle = activityTitle;
    this.buttonChooseEquipment = buttonChooseEquipment;
    this.buttonNewReport = buttonNewReport;
    this.equipmentLabel = equipmentLabel;
    this.equipmentName = equipmentName;
    this.horizontalBarrier = horizontalBarrier;
    this.topPanel = topPanel;
    this.verticalBarrier = verticalBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EaTopPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EaTopPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ea_top_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EaTopPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activityTitle;
      TextView activityTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityTitle == null) {
        break missingId;
      }

      id = R.id.buttonChooseEquipment;
      TextView buttonChooseEquipment = ViewBindings.findChildViewById(rootView, id);
      if (buttonChooseEquipment == null) {
        break missingId;
      }

      id = R.id.buttonNewReport;
      Button buttonNewReport = ViewBindings.findChildViewById(rootView, id);
      if (buttonNewReport == null) {
        break missingId;
      }

      id = R.id.equipmentLabel;
      TextView equipmentLabel = ViewBindings.findChildViewById(rootView, id);
      if (equipmentLabel == null) {
        break missingId;
      }

      id = R.id.equipmentName;
      TextView equipmentName = ViewBindings.findChildViewById(rootView, id);
      if (equipmentName == null) {
        break missingId;
      }

      id = R.id.horizontalBarrier;
      Barrier horizontalBarrier = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBarrier == null) {
        break missingId;
      }

      // The root is cast rather than searched for because findChildViewById looks only below the
      // root. A lookup for the root's own ID would return null and fail the bind.
      ConstraintLayout topPanel = (ConstraintLayout) rootView;

      id = R.id.verticalBarrier;
      Barrier verticalBarrier = ViewBindings.findChildViewById(rootView, id);
      if (verticalBarrier == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, which gives the same instance that is
      // passed as topPanel.
      return new EaTopPanelBinding((ConstraintLayout) rootView, activityTitle,
          buttonChooseEquipment, buttonNewReport, equipmentLabel, equipmentName, horizontalBarrier,
          topPanel, verticalBarrier);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
