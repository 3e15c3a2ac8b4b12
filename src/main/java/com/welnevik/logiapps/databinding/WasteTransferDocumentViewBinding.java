/*
 * Binds the waste_transfer_document_view layout, whose root is a NestedScrollableHost, to the
 * single WebView it contains. inflate builds the tree and calls bind. bind finds the WebView by id
 * and throws NullPointerException carrying the id's resource name when it is absent.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.utilities.NestedScrollableHost;

public final class WasteTransferDocumentViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollableHost rootView;

  @NonNull
  public final WebView wasteTransferDocumentWebView;

  private WasteTransferDocumentViewBinding(@NonNull NestedScrollableHost rootView,
      @NonNull WebView wasteTransferDocumentWebView) {
    this.rootView = rootView;
    this.wasteTransferDocumentWebView = wasteTransferDocumentWebView;
  }

  @Override
  @NonNull
  public NestedScrollableHost getRoot() {
    return rootView;
  }

  @NonNull
  public static WasteTransferDocumentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WasteTransferDocumentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned view is the layout root. addView attaches it
    // only when attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.waste_transfer_document_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WasteTransferDocumentViewBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id and reports it below.
    int id;
    missingId: {
      id = R.id.wasteTransferDocumentWebView;
      WebView wasteTransferDocumentWebView = ViewBindings.findChildViewById(rootView, id);
      if (wasteTransferDocumentWebView == null) {
        break missingId;
      }

      // The layout root must be a NestedScrollableHost; a layout with any other root type throws
      // ClassCastException here.
      return new WasteTransferDocumentViewBinding((NestedScrollableHost) rootView,
          wasteTransferDocumentWebView);
    }
    // With only one view to look up, the reported id is always wasteTransferDocumentWebView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
