/*
 * Binds the picture_row layout, a LinearLayout root containing one ImageView. inflate builds the
 * tree and passes its root to bind. bind requires pictureRowPicture and throws when it is absent;
 * otherwise it returns both views in one binding.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class PictureRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView pictureRowPicture;

  private PictureRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView pictureRowPicture) {
    this.rootView = rootView;
    this.pictureRowPicture = pictureRowPicture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row root itself is returned. The parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.picture_row, parent, false);
    // Callers that set attachToParent must pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureRowBinding bind(@NonNull View rootView) {
    // One required view needs no label block; the id is named directly in the message.
    String missingId;
    ImageView pictureRowPicture = ViewBindings.findChildViewById(rootView, R.id.pictureRowPicture);
    if (pictureRowPicture == null) {
      missingId = rootView.getResources().getResourceName(R.id.pictureRowPicture);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casts the root to LinearLayout, which throws ClassCastException for any other root type.
    return new PictureRowBinding((LinearLayout) rootView, pictureRowPicture);
  }
}
