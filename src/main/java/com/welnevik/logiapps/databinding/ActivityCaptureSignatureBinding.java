/*
 * Binds the activity_capture_signature layout, exposing its buttons, name card, titles and
 * containers as final fields. inflate builds the view tree and forwards its root to bind. bind
 * resolves nine required children in a fixed order and builds the binding only when all are
 * present; otherwise it throws with the name of the first missing id.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class ActivityCaptureSignatureBinding implements ViewBinding {
  /**
   * Returned by getRoot; filled by casting the bound view, so the layout root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button clear;

  @NonNull
  public final Button getsign;

  @NonNull
  public final TextView name;

  @NonNull
  public final CardView nameCard;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final LinearLayout signatureContainer;

  @NonNull
  public final TextView signatureTitle;

  /**
   * Called only from bind once every lookup has succeeded. cancel, clear and getsign share the
   * Button type, so their order here and in the call must match exactly.
   */
  private ActivityCaptureSignatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull Button cancel, @NonNull Button clear,
      @NonNull Button getsign, @NonNull TextView name, @NonNull CardView nameCard,
      @NonNull TextView nameTitle, @NonNull LinearLayout signatureContainer,
      @NonNull TextView signatureTitle) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.cancel = cancel;
    this.clear = clear;
    this.getsign = getsign;
    this.name = name;
    this.nameCard = nameCard;
    this.nameTitle = nameTitle;
    this.signatureContainer = signatureContainer;
    this.signatureTitle = signatureTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptureSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are dropped; prefer the three-argument form
    // inside a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it, so bind always receives this layout's
    // root rather than the parent.
    View root = inflater.inflate(R.layout.activity_capture_signature, parent, false);
    // A null parent with attachToParent true fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptureSignatureBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.clear;
      Button clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.getsign;
      Button getsign = ViewBindings.findChildViewById(rootView, id);
      if (getsign == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameCard;
      CardView nameCard = ViewBindings.findChildViewById(rootView, id);
      if (nameCard == null) {
        break missingId;
      }

      id = R.id.nameTitle;
      TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.signatureContainer;
      LinearLayout signatureContainer = ViewBindings.findChildViewById(rootView, id);
      if (signatureContainer == null) {
        break missingId;
      }

      id = R.id.signatureTitle;
      TextView signatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (signatureTitle == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root of another type surfaces as ClassCastException
      // only when every child is present.
      return new ActivityCaptureSignatureBinding((ConstraintLayout) rootView, buttonContainer,
          cancel, clear, getsign, name, nameCard, nameTitle, signatureContainer, signatureTitle);
    }
    // id holds the id whose lookup failed; for a missing clear button the message ends in
    // package:id/clear.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
