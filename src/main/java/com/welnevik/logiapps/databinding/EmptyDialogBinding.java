/*
 * Binds the empty_dialog layout: a FrameLayout root holding a search field, a RecyclerView, a
 * LinearLayout named spinner, two captions, a no-results text and cancel, clear-all, create-new
 * and done buttons. inflate creates the tree from the layout and passes its root to bind, and bind
 * can also be given a view that already exists. bind looks up all ten children by ID and returns a
 * binding only if each one is present; otherwise it throws a NullPointerException carrying the
 * resource name of the first missing ID. The binding holds references only, and any visibility or
 * content of these views is managed by callers.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class EmptyDialogBinding implements ViewBinding {
  /**
   * The root's type is fixed by the cast in bind: a non-FrameLayout root makes bind throw
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView caption;

  @NonNull
  public final Button clearAllButton;

  @NonNull
  public final Button createNewButton;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final TextView noResultsError;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final EditText searchEdit;

  /**
   * Declared as a LinearLayout and bound under that type, so any widget types placed inside it are
   * not exposed by this binding.
   */
  @NonNull
  public final LinearLayout spinner;

  @NonNull
  public final TextView topCaption;

  private EmptyDialogBinding(@NonNull FrameLayout rootView, @NonNull Button cancelButton,
      @NonNull TextView caption, @NonNull Button clearAllButton, @NonNull Button createNewButton,
      @NonNull Button doneButton, @NonNull TextView noResultsError, @NonNull RecyclerView recycler,
      @NonNull EditText searchEdit, @NonNull LinearLayout spinner, @NonNull TextView topCaption) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.caption = caption;
    this.clearAllButton = clearAllButton;
    this.createNewButton = createNewButton;
    this.doneButton = doneButton;
    this.noResultsError = noResultsError;
    this.recycler = recycler;
    this.searchEdit = searchEdit;
    this.spinner = spinner;
    this.topCaption = topCaption;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent-derived layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout's root, which bind expects;
    // with true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.empty_dialog, parent, false);
    // Attaching calls addView on parent, so parent must be non-null in this case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyDialogBinding bind(@NonNull View rootView) {
    // Records the ID being searched for, so that after a break the failure path can name the
    // missing view.
    int id;
    // Every failed lookup breaks out of this block and skips the return, so the exception below
    // runs only when some child is absent.
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.clearAllButton;
      Button clearAllButton = ViewBindings.findChildViewById(rootView, id);
      if (clearAllButton == null) {
        break missingId;
      }

      id = R.id.createNewButton;
      Button createNewButton = ViewBindings.findChildViewById(rootView, id);
      if (createNewButton == null) {
        break missingId;
      }

      id = R.id.doneButton;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.noResultsError;
      TextView noResultsError = ViewBindings.findChildViewById(rootView, id);
      if (noResultsError == null) {
        break missingId;
      }

      id = R.id.recycler;
      // A view with this ID that is not a RecyclerView fails the assignment with
      // ClassCastException, not a null result.
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.searchEdit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.spinner;
      LinearLayout spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.topCaption;
      TextView topCaption = ViewBindings.findChildViewById(rootView, id);
      if (topCaption == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; lookups run in order, so with both doneButton
      // and recycler missing the error names doneButton.
      return new EmptyDialogBinding((FrameLayout) rootView, cancelButton, caption, clearAllButton,
          createNewButton, doneButton, noResultsError, recycler, searchEdit, spinner, topCaption);
    }
    // getResourceName gives the package:type/entry form of the ID, e.g. a name ending in
    // id/searchEdit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
