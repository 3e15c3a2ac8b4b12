/*
 * Binds the picture_gallery layout: a LinearLayout root holding buttonSelectPhoto and
 * buttonTakePhoto Buttons, a ConstraintLayout named pictureContainer and a Flow helper. inflate
 * creates the tree and calls bind, which resolves the four views by id in the order of the fields
 * and throws naming the first one not found. Otherwise bind wraps the four views with the root.
 * Every field is final, so a binding always refers to the views of one inflation.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class PictureGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSelectPhoto;

  @NonNull
  public final Button buttonTakePhoto;

  /**
   * Typed as Flow, so a view with R.id.flow of another class throws ClassCastException at its
   * assignment in bind.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final ConstraintLayout pictureContainer;

  private PictureGalleryBinding(@NonNull LinearLayout rootView, @NonNull Button buttonSelectPhoto,
      @NonNull Button buttonTakePhoto, @NonNull Flow flow,
      @NonNull ConstraintLayout pictureContainer) {
    this.rootView = rootView;
    this.buttonSelectPhoto = buttonSelectPhoto;
    this.buttonTakePhoto = buttonTakePhoto;
    this.flow = flow;
    this.pictureContainer = pictureContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if passed, is used only for layout parameters. attachToRoot stays false so the
    // root comes back and bind can search under it.
    View root = inflater.inflate(R.layout.picture_gallery, parent, false);
    // A null parent is allowed only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureGalleryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Failing lookups break here with id set and fall through to the throw. For example, id is
    // R.id.flow when both buttons were found but the flow was not.
    missingId: {
      id = R.id.buttonSelectPhoto;
      Button buttonSelectPhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectPhoto == null) {
        break missingId;
      }

      id = R.id.buttonTakePhoto;
      Button buttonTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonTakePhoto == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.pictureContainer;
      ConstraintLayout pictureContainer = ViewBindings.findChildViewById(rootView, id);
      if (pictureContainer == null) {
        break missingId;
      }

      // All four children are known non-null here; only the LinearLayout cast of the root can
      // still fail.
      return new PictureGalleryBinding((LinearLayout) rootView, buttonSelectPhoto, buttonTakePhoto,
          flow, pictureContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
