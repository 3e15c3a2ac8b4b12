/*
 * Binds the waste_document_row layout, rooted at a ConstraintLayout, to typed references for three
 * row text views (rowDocumentId, rowDocumentState, rowTypeAmount), a multiButton text view, a
 * viewButton image, and two ConstraintLayout helpers, a Barrier and a Guideline. A row is built
 * either through inflate, which calls bind on the new tree, or by calling bind on an existing
 * root. bind resolves all seven views in a fixed order and throws at the first one absent, so
 * every field of a returned binding is non-null.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class WasteDocumentRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and Guideline are View subclasses that take part in layout without drawing, which is
   * why they are found by id like any other child.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextView multiButton;

  @NonNull
  public final TextView rowDocumentId;

  @NonNull
  public final TextView rowDocumentState;

  @NonNull
  public final TextView rowTypeAmount;

  @NonNull
  public final ImageView viewButton;

  private WasteDocumentRowBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Guideline guideline2, @NonNull TextView multiButton,
      @NonNull TextView rowDocumentId, @NonNull TextView rowDocumentState,
      @NonNull TextView rowTypeAmount, @NonNull ImageView viewButton) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.guideline2 = guideline2;
    this.multiButton = multiButton;
    this.rowDocumentId = rowDocumentId;
    this.rowDocumentState = rowDocumentState;
    this.rowTypeAmount = rowTypeAmount;
    this.viewButton = viewButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WasteDocumentRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WasteDocumentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false gives the root LayoutParams built by parent without
    // adding it to parent. Passing true adds it here, and then parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.waste_document_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WasteDocumentRowBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and reports it below.
    int id;
    missingId: {
      // The helper views are checked first, so a layout without barrier throws before any text
      // view is looked up.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.multiButton;
      TextView multiButton = ViewBindings.findChildViewById(rootView, id);
      if (multiButton == null) {
        break missingId;
      }

      id = R.id.rowDocumentId;
      TextView rowDocumentId = ViewBindings.findChildViewById(rootView, id);
      if (rowDocumentId == null) {
        break missingId;
      }

      id = R.id.rowDocumentState;
      TextView rowDocumentState = ViewBindings.findChildViewById(rootView, id);
      if (rowDocumentState == null) {
        break missingId;
      }

      id = R.id.rowTypeAmount;
      TextView rowTypeAmount = ViewBindings.findChildViewById(rootView, id);
      if (rowTypeAmount == null) {
        break missingId;
      }

      id = R.id.viewButton;
      // viewButton must be an ImageView or subclass; another view type under this id throws
      // ClassCastException at this assignment.
      ImageView viewButton = ViewBindings.findChildViewById(rootView, id);
      if (viewButton == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new WasteDocumentRowBinding((ConstraintLayout) rootView, barrier, guideline2,
          multiButton, rowDocumentId, rowDocumentState, rowTypeAmount, viewButton);
    }
    // The message carries the full resource name of the first missing id, for example one ending
    // in id/rowTypeAmount when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
