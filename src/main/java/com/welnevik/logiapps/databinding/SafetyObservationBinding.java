/*
 * Gives typed access to the sixteen views of the safety_observation layout, whose root is a
 * ScrollView: two buttons, three spinners, two edit fields, a FragmentContainerView and several
 * text views. A caller inflates through one of the inflate overloads or passes an existing view to
 * bind. bind looks up every child by ID in a fixed order and only then calls the private
 * constructor, so a returned instance always has all sixteen fields set. A missing child stops
 * construction with a NullPointerException that names the ID.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class SafetyObservationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final Button chooseShift;

  @NonNull
  public final TextView headerView;

  @NonNull
  public final Spinner observationClassSelect;

  /**
   * Only the container view is held here; nothing in this class places a fragment inside it.
   */
  @NonNull
  public final FragmentContainerView pictureGallery;

  @NonNull
  public final EditText problemDescriptionEdit;

  @NonNull
  public final TextView projectHeader;

  @NonNull
  public final Spinner projectSelect;

  @NonNull
  public final Spinner riskClassSelect;

  @NonNull
  public final TextView shiftHeader;

  @NonNull
  public final TextView shiftView;

  @NonNull
  public final EditText suggestedCorrectionEdit;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  /**
   * Private, so bind is the only way to get an instance. Most parameters share a type, for example
   * nine TextViews, so swapping two of them in the call from bind still compiles but silently
   * binds a field to the wrong view.
   */
  private SafetyObservationBinding(@NonNull ScrollView rootView, @NonNull Button buttonSave,
      @NonNull Button chooseShift, @NonNull TextView headerView,
      @NonNull Spinner observationClassSelect, @NonNull FragmentContainerView pictureGallery,
      @NonNull EditText problemDescriptionEdit, @NonNull TextView projectHeader,
      @NonNull Spinner projectSelect, @NonNull Spinner riskClassSelect,
      @NonNull TextView shiftHeader, @NonNull TextView shiftView,
      @NonNull EditText suggestedCorrectionEdit, @NonNull TextView textView11,
      @NonNull TextView textView12, @NonNull TextView textView8, @NonNull TextView textView9) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.chooseShift = chooseShift;
    this.headerView = headerView;
    this.observationClassSelect = observationClassSelect;
    this.pictureGallery = pictureGallery;
    this.problemDescriptionEdit = problemDescriptionEdit;
    this.projectHeader = projectHeader;
    this.projectSelect = projectSelect;
    this.riskClassSelect = riskClassSelect;
    this.shiftHeader = shiftHeader;
    this.shiftView = shiftView;
    this.suggestedCorrectionEdit = suggestedCorrectionEdit;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView8 = textView8;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyObservationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into layout parameters
    // until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafetyObservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build fitting layout parameters, and the inflater is told not to
    // attach. If attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.safety_observation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafetyObservationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its ID.
    int id;
    // Each lookup assigns id before it searches, so at any break id names the view that failed.
    // Only the first missing view in this order is reported: if both chooseShift and textView9 are
    // absent, the message names chooseShift.
    missingId: {
      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.chooseShift;
      Button chooseShift = ViewBindings.findChildViewById(rootView, id);
      if (chooseShift == null) {
        break missingId;
      }

      id = R.id.headerView;
      TextView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.observationClassSelect;
      Spinner observationClassSelect = ViewBindings.findChildViewById(rootView, id);
      if (observationClassSelect == null) {
        break missingId;
      }

      id = R.id.pictureGallery;
      FragmentContainerView pictureGallery = ViewBindings.findChildViewById(rootView, id);
      if (pictureGallery == null) {
        break missingId;
      }

      id = R.id.problemDescriptionEdit;
      EditText problemDescriptionEdit = ViewBindings.findChildViewById(rootView, id);
      if (problemDescriptionEdit == null) {
        break missingId;
      }

      id = R.id.projectHeader;
      TextView projectHeader = ViewBindings.findChildViewById(rootView, id);
      if (projectHeader == null) {
        break missingId;
      }

      id = R.id.projectSelect;
      Spinner projectSelect = ViewBindings.findChildViewById(rootView, id);
      if (projectSelect == null) {
        break missingId;
      }

      id = R.id.riskClassSelect;
      Spinner riskClassSelect = ViewBindings.findChildViewById(rootView, id);
      if (riskClassSelect == null) {
        break missingId;
      }

      id = R.id.shiftHeader;
      TextView shiftHeader = ViewBindings.findChildViewById(rootView, id);
      if (shiftHeader == null) {
        break missingId;
      }

      id = R.id.shiftView;
      TextView shiftView = ViewBindings.findChildViewById(rootView, id);
      if (shiftView == null) {
        break missingId;
      }

      id = R.id.suggestedCorrectionEdit;
      EditText suggestedCorrectionEdit = ViewBindings.findChildViewById(rootView, id);
      if (suggestedCorrectionEdit == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a ScrollView.
      return new SafetyObservationBinding((ScrollView) rootView, buttonSave, chooseShift,
          headerView, observationClassSelect, pictureGallery, problemDescriptionEdit, projectHeader,
          projectSelect, riskClassSelect, shiftHeader, shiftView, suggestedCorrectionEdit,
          textView11, textView12, textView8, textView9);
    }
    // getResourceName resolves the integer ID into the resource's package, type and entry name,
    // which makes the failure message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
