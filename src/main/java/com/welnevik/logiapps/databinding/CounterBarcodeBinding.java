/*
 * Binds the counter_barcode layout: four buttons and the scanNFC text inside a LinearLayout root.
 * Both inflate overloads funnel into bind. bind resolves the children one by one and either
 * returns a fully filled binding or throws naming the first absent id. Click handling and text are
 * left to whoever holds the binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

/**
 * Typed references to the NFC prompt and the buttons of the simplified work hour counter
 * (counter_barcode layout).
 */
public final class CounterBarcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonBreak;

  @NonNull
  public final Button buttonManually;

  @NonNull
  public final Button buttonReadQR;

  @NonNull
  public final Button buttonStop;

  @NonNull
  public final TextView scanNFC;

  private CounterBarcodeBinding(@NonNull LinearLayout rootView, @NonNull Button buttonBreak,
      @NonNull Button buttonManually, @NonNull Button buttonReadQR, @NonNull Button buttonStop,
      @NonNull TextView scanNFC) {
    this.rootView = rootView;
    this.buttonBreak = buttonBreak;
    this.buttonManually = buttonManually;
    this.buttonReadQR = buttonReadQR;
    this.buttonStop = buttonStop;
    this.scanNFC = scanNFC;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CounterBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CounterBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root. Attaching is done
    // separately, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.counter_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is buttonBreak, buttonManually, buttonReadQR, buttonStop, scanNFC. That order
   * decides which id is reported when several are missing.
   */
  @NonNull
  public static CounterBarcodeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.buttonBreak;
      // findChildViewById searches below the root only, so the root itself can never satisfy one
      // of these ids.
      Button buttonBreak = ViewBindings.findChildViewById(rootView, id);
      if (buttonBreak == null) {
        break missingId;
      }

      id = R.id.buttonManually;
      Button buttonManually = ViewBindings.findChildViewById(rootView, id);
      if (buttonManually == null) {
        break missingId;
      }

      id = R.id.buttonReadQR;
      Button buttonReadQR = ViewBindings.findChildViewById(rootView, id);
      if (buttonReadQR == null) {
        break missingId;
      }

      id = R.id.buttonStop;
      Button buttonStop = ViewBindings.findChildViewById(rootView, id);
      if (buttonStop == null) {
        break missingId;
      }

      id = R.id.scanNFC;
      TextView scanNFC = ViewBindings.findChildViewById(rootView, id);
      if (scanNFC == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check; any other root type throws
      // ClassCastException after all five lookups succeed.
      return new CounterBarcodeBinding((LinearLayout) rootView, buttonBreak, buttonManually,
          buttonReadQR, buttonStop, scanNFC);
    }
    // The resource name of the failing id becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
