/*
 * Binds the service_record layout, a ScrollView holding six TextViews, three EditTexts and two
 * Buttons, to typed fields. inflate builds the view tree and hands it to bind. bind looks up each
 * child by id in a fixed order and either returns a binding holding all of them or throws naming
 * the first one not found. Callers then read and fill the form through these fields without their
 * own findViewById calls.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class ServiceRecordBinding implements ViewBinding {
  /**
   * The ScrollView passed to bind, returned by getRoot as the view to place in a hierarchy.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonSave;

  /**
   * Holds a Button rather than an EditText, unlike the description, measure and responsible
   * entries.
   */
  @NonNull
  public final Button date;

  @NonNull
  public final TextView dateHeading;

  @NonNull
  public final EditText description;

  @NonNull
  public final TextView descriptionHeading;

  @NonNull
  public final TextView equipmentName;

  @NonNull
  public final TextView equipmentTitle;

  @NonNull
  public final EditText measure;

  @NonNull
  public final TextView measureHeading;

  @NonNull
  public final EditText responsible;

  @NonNull
  public final TextView responsibleHeading;

  /**
   * Private, so instances come only from bind, which passes arguments only after every lookup has
   * returned non-null.
   */
  private ServiceRecordBinding(@NonNull final ScrollView rootView,
      @NonNull final Button buttonSave, @NonNull final Button date,
      @NonNull final TextView dateHeading, @NonNull final EditText description,
      @NonNull final TextView descriptionHeading, @NonNull final TextView equipmentName,
      @NonNull final TextView equipmentTitle, @NonNull final EditText measure,
      @NonNull final TextView measureHeading, @NonNull final EditText responsible,
      @NonNull final TextView responsibleHeading) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.date = date;
    this.dateHeading = dateHeading;
    this.description = description;
    this.descriptionHeading = descriptionHeading;
    this.equipmentName = equipmentName;
    this.equipmentTitle = equipmentTitle;
    this.measure = measure;
    this.measureHeading = measureHeading;
    this.responsible = responsible;
    this.responsibleHeading = responsibleHeading;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceRecordBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, then binds the detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceRecordBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent only shapes layout params here, and attaching is a separate addView, so
    // attachToParent true with a null parent fails on that call.
    final View root = inflater.inflate(R.layout.service_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceRecordBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step sets id before searching, so a break carries the missing view's id to the message.
    // With both date and measure absent, the message names date, because date is tried first.
    missingId: {
      id = R.id.buttonSave;
      final Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.date;
      final Button date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateHeading;
      final TextView dateHeading = ViewBindings.findChildViewById(rootView, id);
      if (dateHeading == null) {
        break missingId;
      }

      id = R.id.description;
      final EditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionHeading;
      final TextView descriptionHeading = ViewBindings.findChildViewById(rootView, id);
      if (descriptionHeading == null) {
        break missingId;
      }

      id = R.id.equipmentName;
      final TextView equipmentName = ViewBindings.findChildViewById(rootView, id);
      if (equipmentName == null) {
        break missingId;
      }

      id = R.id.equipmentTitle;
      final TextView equipmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (equipmentTitle == null) {
        break missingId;
      }

      id = R.id.measure;
      final EditText measure = ViewBindings.findChildViewById(rootView, id);
      if (measure == null) {
        break missingId;
      }

      id = R.id.measureHeading;
      final TextView measureHeading = ViewBindings.findChildViewById(rootView, id);
      if (measureHeading == null) {
        break missingId;
      }

      id = R.id.responsible;
      final EditText responsible = ViewBindings.findChildViewById(rootView, id);
      if (responsible == null) {
        break missingId;
      }

      id = R.id.responsibleHeading;
      final TextView responsibleHeading = ViewBindings.findChildViewById(rootView, id);
      if (responsibleHeading == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast requires the root to be a
      // ScrollView and otherwise throws ClassCastException.
      return new ServiceRecordBinding((ScrollView) rootView, buttonSave, date, dateHeading,
          description, descriptionHeading, equipmentName, equipmentTitle, measure, measureHeading,
          responsible, responsibleHeading);
    }
    // Converts the failing numeric id into its resource name so the exception names the missing
    // view.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
