/*
 * Binds the work_type_select layout: a LinearLayout root holding a title TextView and a
 * LinearLayout that serves as the container for the work type list. inflate builds the tree and
 * calls bind. bind finds the two children by id in order and either returns a binding through the
 * private constructor or throws a NullPointerException naming the missing id.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class WorkTypeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final LinearLayout workTypeListContainer;

  private WorkTypeSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewTitle,
      @NonNull LinearLayout workTypeListContainer) {
    this.rootView = rootView;
    this.textViewTitle = textViewTitle;
    this.workTypeListContainer = workTypeListContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate returning the layout root; attaching is done by addView below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.work_type_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkTypeSelectBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress so the throw below can name it. The root is cast rather than
    // looked up, since findChildViewById searches only its descendants, and a root that is not a
    // LinearLayout throws ClassCastException.
    int id;
    missingId: {
      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.workTypeListContainer;
      LinearLayout workTypeListContainer = ViewBindings.findChildViewById(rootView, id);
      if (workTypeListContainer == null) {
        break missingId;
      }

      return new WorkTypeSelectBinding((LinearLayout) rootView, textViewTitle,
          workTypeListContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
