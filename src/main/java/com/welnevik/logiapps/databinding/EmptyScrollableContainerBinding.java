/*
 * Binds the empty_scrollable_container layout: a ScrollView root with a single LinearLayout named
 * container found by ID. inflate builds the tree and passes it to bind, which fails with a
 * NullPointerException naming the ID if container is absent.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class EmptyScrollableContainerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound as a child of the ScrollView root; the layout's content is added to or read from this
   * LinearLayout, not the root.
   */
  @NonNull
  public final LinearLayout container;

  private EmptyScrollableContainerBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyScrollableContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyScrollableContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root rather than the parent; attaching happens by
    // hand below, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.empty_scrollable_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyScrollableContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      // findChildViewById returns null when no view under the root has this ID, which breaks out
      // to the exception.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a ScrollView.
      return new EmptyScrollableContainerBinding((ScrollView) rootView, container);
    }
    // With only one lookup, id here is always R.id.container, so the message ends in id/container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
