/*
 * Binds the fault_report layout, whose root is a ScrollView, to seventeen typed child fields: two
 * buttons, an editable description, an equipment card, and text views for headings, dates, state
 * and message. inflate creates the tree from the layout resource, optionally adds it to a parent,
 * and passes the root to bind. bind looks each child up by id in a fixed order, and it either
 * builds the binding or throws naming the first id it could not find.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class FaultReportBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot(); unlike the other fields, it is the view passed to
   * bind, not a child found by id.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final Button buttonSave;

  /**
   * Declared as EditText, so the layout's description view must be an EditText or a subclass; any
   * other view type fails at assignment in bind.
   */
  @NonNull
  public final EditText description;

  @NonNull
  public final CardView equipmentCard;

  @NonNull
  public final TextView equipmentLabel;

  @NonNull
  public final TextView equipmentName;

  @NonNull
  public final TextView heading;

  /**
   * Typed ConstraintLayout, and bind assigns the lookup to that type, so the element with id
   * linearLayout must be a ConstraintLayout or a subclass.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView messageHeading;

  @NonNull
  public final TextView repairDate;

  @NonNull
  public final TextView repairDateHeading;

  @NonNull
  public final TextView reportDate;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView stateHeading;

  /**
   * Like every other field here, textView18 and textView22 are required by bind; removing either
   * id from the layout causes the missing-view exception.
   */
  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView22;

  /**
   * Only bind calls this, with every argument already checked for null, so each public field is
   * non-null for the life of the binding.
   */
  private FaultReportBinding(@NonNull ScrollView rootView, @NonNull Button buttonDelete,
      @NonNull Button buttonSave, @NonNull EditText description, @NonNull CardView equipmentCard,
      @NonNull TextView equipmentLabel, @NonNull TextView equipmentName, @NonNull TextView heading,
      @NonNull ConstraintLayout linearLayout, @NonNull TextView message,
      @NonNull TextView messageHeading, @NonNull TextView repairDate,
      @NonNull TextView repairDateHeading, @NonNull TextView reportDate, @NonNull TextView state,
      @NonNull TextView stateHeading, @NonNull TextView textView18, @NonNull TextView textView22) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.buttonSave = buttonSave;
    this.description = description;
    this.equipmentCard = equipmentCard;
    this.equipmentLabel = equipmentLabel;
    this.equipmentName = equipmentName;
    this.heading = heading;
    this.linearLayout = linearLayout;
    this.message = message;
    this.messageHeading = messageHeading;
    this.repairDate = repairDate;
    this.repairDateHeading = repairDateHeading;
    this.reportDate = reportDate;
    this.state = state;
    this.stateHeading = stateHeading;
    this.textView18 = textView18;
    this.textView22 = textView22;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent and without attaching; the caller is responsible for
   * adding getRoot() to a container.
   */
  @NonNull
  public static FaultReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaultReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so the LayoutParams fit the parent. Attachment
    // happens only when the flag is set, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fault_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaultReportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The seventeen lookups run in declaration order; the first null breaks out with id set to
    // that view's id, and later views are not searched.
    missingId: {
      id = R.id.buttonDelete;
      Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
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

      id = R.id.equipmentCard;
      CardView equipmentCard = ViewBindings.findChildViewById(rootView, id);
      if (equipmentCard == null) {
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

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      ConstraintLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageHeading;
      TextView messageHeading = ViewBindings.findChildViewById(rootView, id);
      if (messageHeading == null) {
        break missingId;
      }

      id = R.id.repairDate;
      TextView repairDate = ViewBindings.findChildViewById(rootView, id);
      if (repairDate == null) {
        break missingId;
      }

      id = R.id.repairDateHeading;
      TextView repairDateHeading = ViewBindings.findChildViewById(rootView, id);
      if (repairDateHeading == null) {
        break missingId;
      }

      id = R.id.reportDate;
      TextView reportDate = ViewBindings.findChildViewById(rootView, id);
      if (reportDate == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.stateHeading;
      TextView stateHeading = ViewBindings.findChildViewById(rootView, id);
      if (stateHeading == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      // The cast of the root to ScrollView is unchecked, so a root of another class throws
      // ClassCastException here, after all lookups have succeeded.
      return new FaultReportBinding((ScrollView) rootView, buttonDelete, buttonSave, description,
          equipmentCard, equipmentLabel, equipmentName, heading, linearLayout, message,
          messageHeading, repairDate, repairDateHeading, reportDate, state, stateHeading, textView18,
          textView22);
    }
    // Example: with buttonDelete and buttonSave found but description missing, id is
    // R.id.description; its resource name is looked up, and a NullPointerException carrying that
    // name is thrown instead of a binding being returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
