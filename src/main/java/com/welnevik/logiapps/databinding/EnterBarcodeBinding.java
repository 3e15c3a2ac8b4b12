/*
 * Binds the enter_barcode layout: a LinearLayout root holding an EditText for the barcode and a
 * TextView named prefixView. inflate builds the tree and passes it to bind. bind finds both
 * children by ID and throws a NullPointerException naming the first missing one, so a returned
 * binding always has both fields set.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class EnterBarcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Input field; the binding only exposes it, and reading its text is left to the caller.
   */
  @NonNull
  public final EditText barcodeEdit;

  /**
   * Bound as a TextView separate from the EditText, so its text is set independently of what is
   * typed.
   */
  @NonNull
  public final TextView prefixView;

  private EnterBarcodeBinding(@NonNull LinearLayout rootView, @NonNull EditText barcodeEdit,
      @NonNull TextView prefixView) {
    this.rootView = rootView;
    this.barcodeEdit = barcodeEdit;
    this.prefixView = prefixView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root for bind; the parent, if given, still supplies
    // layout params.
    View root = inflater.inflate(R.layout.enter_barcode, parent, false);
    // Attaching calls addView on parent, so a null parent with attachToParent true throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterBarcodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order fixes which ID is reported: if both children are missing, the message
      // names barcodeEdit.
      id = R.id.barcodeEdit;
      EditText barcodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (barcodeEdit == null) {
        break missingId;
      }

      id = R.id.prefixView;
      TextView prefixView = ViewBindings.findChildViewById(rootView, id);
      if (prefixView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new EnterBarcodeBinding((LinearLayout) rootView, barcodeEdit, prefixView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
