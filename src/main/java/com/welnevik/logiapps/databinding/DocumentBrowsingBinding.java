/*
 * Gives typed access to the document ListView and the path TextView in the document browsing
 * layout. inflate creates the view tree and passes its root to bind, which looks up both children
 * by ID. The binding keeps them as final fields for its lifetime.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class DocumentBrowsingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView documentList;

  @NonNull
  public final TextView path;

  private DocumentBrowsingBinding(@NonNull LinearLayout rootView, @NonNull ListView documentList,
      @NonNull TextView path) {
    this.rootView = rootView;
    this.documentList = documentList;
    this.path = path;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentBrowsingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentBrowsingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.document_browsing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentBrowsingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.documentList;
      // findChildViewById returns null when no view under the root has the ID. If a view with that
      // ID has another type, the assignment to ListView throws ClassCastException.
      ListView documentList = ViewBindings.findChildViewById(rootView, id);
      if (documentList == null) {
        break missingId;
      }

      id = R.id.path;
      TextView path = ViewBindings.findChildViewById(rootView, id);
      if (path == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new DocumentBrowsingBinding((LinearLayout) rootView, documentList, path);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
