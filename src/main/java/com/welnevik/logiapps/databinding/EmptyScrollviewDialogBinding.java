/*
 * Binds the empty_scrollview_dialog layout: a FrameLayout root with a LinearLayout container, a
 * no-results TextView and a title TextView. inflate creates the tree and passes it to bind, which
 * looks up the three children in turn. If all three are found it returns a binding; otherwise it
 * throws a NullPointerException naming the first missing ID. The binding keeps view references
 * only and sets no content itself.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class EmptyScrollviewDialogBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so another root type makes it throw ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Child LinearLayout found by ID; callers reach the contents of this layout through it.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView noResultsError;

  @NonNull
  public final TextView title;

  private EmptyScrollviewDialogBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView noResultsError, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.noResultsError = noResultsError;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyScrollviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyScrollviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.empty_scrollview_dialog, parent, false);
    // Attaching calls addView on parent, so a null parent with attachToParent true throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyScrollviewDialogBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup so that the failure path can report which view was
    // missing.
    int id;
    // Any null lookup breaks out of this block past the return, so the exception below runs only
    // on a missing child.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.noResultsError;
      TextView noResultsError = ViewBindings.findChildViewById(rootView, id);
      if (noResultsError == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when container, noResultsError and title are all present; with both
      // noResultsError and title missing, noResultsError is reported because it is checked first.
      return new EmptyScrollviewDialogBinding((FrameLayout) rootView, container, noResultsError,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
