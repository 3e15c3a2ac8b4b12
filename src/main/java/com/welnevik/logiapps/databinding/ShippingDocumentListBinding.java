/*
 * Binds shipping_document_list, a LinearLayout holding a create button, a RecyclerView and a
 * search EditText. Callers get each widget as a field. inflate creates the tree and calls bind.
 * bind looks up the three children in order, builds the binding only when all are found, and
 * otherwise throws a NullPointerException naming the first ID it could not find.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class ShippingDocumentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCreateDocument;

  @NonNull
  public final RecyclerView documentListContainer;

  @NonNull
  public final EditText searchEdit;

  /**
   * Private; instances come only from bind, after each of the three children has been found.
   */
  private ShippingDocumentListBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonCreateDocument, @NonNull RecyclerView documentListContainer,
      @NonNull EditText searchEdit) {
    this.rootView = rootView;
    this.buttonCreateDocument = buttonCreateDocument;
    this.documentListContainer = documentListContainer;
    this.searchEdit = searchEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingDocumentListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, XML layout params on the root are dropped and the view is not attached; the
    // caller must place getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShippingDocumentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root, which bind expects. The parent still
    // supplies layout params. Attaching is done separately and requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.shipping_document_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShippingDocumentListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing one can be named in the error.
    int id;
    // Lookups run in the order button, list, search field. If, say, the RecyclerView is absent, id
    // is left at R.id.documentListContainer and searchEdit is never looked up.
    missingId: {
      id = R.id.buttonCreateDocument;
      Button buttonCreateDocument = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreateDocument == null) {
        break missingId;
      }

      id = R.id.documentListContainer;
      RecyclerView documentListContainer = ViewBindings.findChildViewById(rootView, id);
      if (documentListContainer == null) {
        break missingId;
      }

      id = R.id.searchEdit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the view passed in is a LinearLayout.
      return new ShippingDocumentListBinding((LinearLayout) rootView, buttonCreateDocument,
          documentListContainer, searchEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
