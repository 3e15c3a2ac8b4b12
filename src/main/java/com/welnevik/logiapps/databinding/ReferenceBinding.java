/*
 * Inflates or binds the reference layout and exposes two ImageViews and two TextViews under a
 * ConstraintLayout root. inflate builds the tree from R.layout.reference and passes it to bind.
 * bind looks up delete, reference, referenceEditIcon and referenceType in that order. The first
 * absent child stops the search, only its id appears in the thrown message, and later children are
 * never checked.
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

public final class ReferenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView reference;

  @NonNull
  public final ImageView referenceEditIcon;

  @NonNull
  public final TextView referenceType;

  private ReferenceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView delete,
      @NonNull TextView reference, @NonNull ImageView referenceEditIcon,
      @NonNull TextView referenceType) {
    this.rootView = rootView;
    this.delete = delete;
    this.reference = reference;
    this.referenceEditIcon = referenceEditIcon;
    this.referenceType = referenceType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true the view is added
    // afterwards, and that step requires a non-null parent.
    View root = inflater.inflate(R.layout.reference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferenceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.reference;
      // For example, with delete present and reference absent, id is R.id.reference at the break,
      // so the error names that resource. This holds even if referenceEditIcon is also absent.
      TextView reference = ViewBindings.findChildViewById(rootView, id);
      if (reference == null) {
        break missingId;
      }

      id = R.id.referenceEditIcon;
      ImageView referenceEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (referenceEditIcon == null) {
        break missingId;
      }

      id = R.id.referenceType;
      TextView referenceType = ViewBindings.findChildViewById(rootView, id);
      if (referenceType == null) {
        break missingId;
      }

      // All four lookups succeeded here. The root cast throws ClassCastException if the layout's
      // root is not a ConstraintLayout.
      return new ReferenceBinding((ConstraintLayout) rootView, delete, reference, referenceEditIcon,
          referenceType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
