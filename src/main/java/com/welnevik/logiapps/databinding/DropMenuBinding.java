/*
 * Binds a ConstraintLayout-rooted layout that holds a title, a TextView with the ID required, a
 * spinner, an EditText for content and an error label. bind resolves the five views by ID in the
 * order content, errorView, required, spinner, title, and stores them in final fields. inflate is
 * the entry point that creates the views before binding.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class DropMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText content;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final TextView required;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView title;

  private DropMenuBinding(@NonNull ConstraintLayout rootView, @NonNull EditText content,
      @NonNull TextView errorView, @NonNull TextView required, @NonNull Spinner spinner,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.errorView = errorView;
    this.required = required;
    this.spinner = spinner;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false returns the layout's own root rather than
    // parent. bind relies on that when it casts the root to ConstraintLayout.
    View root = inflater.inflate(R.layout.drop_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropMenuBinding bind(@NonNull View rootView) {
    int id;
    // The first null jumps out of this block, so views later in the order are not looked up once
    // one is missing.
    missingId: {
      id = R.id.content;
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.errorView;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.required;
      TextView required = ViewBindings.findChildViewById(rootView, id);
      if (required == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the inflated root to be an androidx ConstraintLayout; any other root
      // type throws ClassCastException.
      return new DropMenuBinding((ConstraintLayout) rootView, content, errorView, required, spinner,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
