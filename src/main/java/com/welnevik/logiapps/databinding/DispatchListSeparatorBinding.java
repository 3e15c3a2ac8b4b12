/*
 * Binds the dispatch_list_separator layout, a ConstraintLayout holding a title text and a right
 * divider image. inflate builds the tree and hands it to bind, which finds both children and
 * constructs the binding, or throws with the name of the first one it cannot find.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

/**
 * Both child fields are final and non-null, set once by the private constructor from views found
 * by bind.
 */
public final class DispatchListSeparatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * rightDivider is typed ImageView, so its image is set through ImageView methods.
   */
  @NonNull
  public final ImageView rightDivider;

  @NonNull
  public final TextView title;

  private DispatchListSeparatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView rightDivider, @NonNull TextView title) {
    this.rootView = rootView;
    this.rightDivider = rightDivider;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DispatchListSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DispatchListSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the separator's own root; a true
    // attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dispatch_list_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up rightDivider before title, so if both are missing, rightDivider is the one reported.
   */
  @NonNull
  public static DispatchListSeparatorBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.rightDivider;
      ImageView rightDivider = ViewBindings.findChildViewById(rootView, id);
      if (rightDivider == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after both
      // lookups succeed.
      return new DispatchListSeparatorBinding((ConstraintLayout) rootView, rightDivider, title);
    }
    // id holds whichever of the two IDs failed, and getResourceName turns it into a name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
