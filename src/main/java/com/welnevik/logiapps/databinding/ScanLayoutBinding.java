/*
 * Binds the scan_layout layout, a LinearLayout root whose children include two ImageViews, a
 * FrameLayout and two of the app's own view classes, PolygonView and MeasuredImageView. inflate
 * passes the inflated root to bind. bind looks up the five children by ID in field order, building
 * the holder only if all are found. A missing child raises a NullPointerException naming its ID,
 * and a root of the wrong type fails the final cast.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.utilities.MeasuredImageView;
import com.welnevik.logiapps.utilities.PolygonView;

public final class ScanLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonCancel;

  @NonNull
  public final ImageView buttonOK;

  /**
   * Typed as the app's own view class, so the layout must declare this ID with that class or a
   * subclass.
   */
  @NonNull
  public final PolygonView polygonView;

  @NonNull
  public final FrameLayout scanFrame;

  /**
   * Like polygonView, this needs the view under this ID to be a MeasuredImageView.
   */
  @NonNull
  public final MeasuredImageView sourceImageView;

  private ScanLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonCancel,
      @NonNull ImageView buttonOK, @NonNull PolygonView polygonView,
      @NonNull FrameLayout scanFrame, @NonNull MeasuredImageView sourceImageView) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOK = buttonOK;
    this.polygonView = polygonView;
    this.scanFrame = scanFrame;
    this.sourceImageView = sourceImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent yields layout parameters for it without attaching. A true
    // attachToParent needs a non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.scan_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its ID.
    int id;
    // findChildViewById is generic, so each result is cast to the type of the variable it is
    // assigned to. A view found under the right ID but of the wrong class throws
    // ClassCastException at that assignment instead of breaking out.
    missingId: {
      id = R.id.buttonCancel;
      ImageView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonOK;
      ImageView buttonOK = ViewBindings.findChildViewById(rootView, id);
      if (buttonOK == null) {
        break missingId;
      }

      id = R.id.polygonView;
      PolygonView polygonView = ViewBindings.findChildViewById(rootView, id);
      if (polygonView == null) {
        break missingId;
      }

      id = R.id.scanFrame;
      FrameLayout scanFrame = ViewBindings.findChildViewById(rootView, id);
      if (scanFrame == null) {
        break missingId;
      }

      id = R.id.sourceImageView;
      MeasuredImageView sourceImageView = ViewBindings.findChildViewById(rootView, id);
      if (sourceImageView == null) {
        break missingId;
      }

      // Reached only once all five children are non-null. The cast requires the inflated root to
      // be a LinearLayout.
      return new ScanLayoutBinding((LinearLayout) rootView, buttonCancel, buttonOK, polygonView,
          scanFrame, sourceImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
