/*
 * Binds the weighing layout, a ConstraintLayout root, to three buttons (total, trailer, truck), a
 * title TextView and the barrier4 Barrier. The inflate overloads create the tree and pass it to
 * bind, or bind wraps a root that was already inflated. bind resolves the five views in a fixed
 * order and throws at the first one missing, so a returned binding never holds null.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class WeighingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind requires this Barrier like any other view, so a layout without barrier4 makes every bind
   * call throw even though the buttons are present.
   */
  @NonNull
  public final Barrier barrier4;

  @NonNull
  public final Button buttonTotal;

  @NonNull
  public final Button buttonTrailer;

  @NonNull
  public final Button buttonTruck;

  @NonNull
  public final TextView title;

  private WeighingBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier4,
      @NonNull Button buttonTotal, @NonNull Button buttonTrailer, @NonNull Button buttonTruck,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.barrier4 = barrier4;
    this.buttonTotal = buttonTotal;
    this.buttonTrailer = buttonTrailer;
    this.buttonTruck = buttonTruck;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeighingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container LayoutParams and the caller attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeighingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the root, not parent, because it never attaches. attachToParent true
    // adds the root via addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.weighing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeighingBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and reports it below.
    int id;
    missingId: {
      // The order here sets which id is reported: with buttonTruck and title both absent, the
      // message names buttonTruck.
      id = R.id.barrier4;
      Barrier barrier4 = ViewBindings.findChildViewById(rootView, id);
      if (barrier4 == null) {
        break missingId;
      }

      id = R.id.buttonTotal;
      Button buttonTotal = ViewBindings.findChildViewById(rootView, id);
      if (buttonTotal == null) {
        break missingId;
      }

      id = R.id.buttonTrailer;
      Button buttonTrailer = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrailer == null) {
        break missingId;
      }

      id = R.id.buttonTruck;
      Button buttonTruck = ViewBindings.findChildViewById(rootView, id);
      if (buttonTruck == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new WeighingBinding((ConstraintLayout) rootView, barrier4, buttonTotal, buttonTrailer,
          buttonTruck, title);
    }
    // getResourceName turns the int id into package:id/entry text, such as one ending in id/title
    // when only the title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
