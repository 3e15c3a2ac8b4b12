/*
 * Binds start_stop_countdown, a ConstraintLayout root holding eleven required children: image
 * views, two AppCompatImageViews, text views and a card. Each is exposed as a public final field.
 * Both inflate overloads build the tree and pass its root to bind. bind resolves each child by ID
 * in a fixed order and constructs the binding only when all are found. Otherwise it throws a
 * NullPointerException naming the first missing ID, so every field of a returned instance is
 * non-null.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class StartStopCountdownBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowForward;

  /**
   * Typed as AppCompatImageView rather than ImageView, so the view with this ID must be an
   * AppCompatImageView or a subclass. The same applies to buttonOk.
   */
  @NonNull
  public final AppCompatImageView buttonCancel;

  @NonNull
  public final AppCompatImageView buttonOk;

  @NonNull
  public final TextView countDown;

  @NonNull
  public final ImageView disconnected;

  @NonNull
  public final TextView eventTitle;

  @NonNull
  public final ImageView lowBattery;

  @NonNull
  public final ImageView start;

  @NonNull
  public final ImageView stop;

  @NonNull
  public final TextView workType;

  @NonNull
  public final CardView workTypeCard;

  /**
   * Private; bind is the only caller and passes only views it has already found, so no field is
   * null.
   */
  private StartStopCountdownBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowForward, @NonNull AppCompatImageView buttonCancel,
      @NonNull AppCompatImageView buttonOk, @NonNull TextView countDown,
      @NonNull ImageView disconnected, @NonNull TextView eventTitle, @NonNull ImageView lowBattery,
      @NonNull ImageView start, @NonNull ImageView stop, @NonNull TextView workType,
      @NonNull CardView workTypeCard) {
    this.rootView = rootView;
    this.arrowForward = arrowForward;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.countDown = countDown;
    this.disconnected = disconnected;
    this.eventTitle = eventTitle;
    this.lowBattery = lowBattery;
    this.start = start;
    this.stop = stop;
    this.workType = workType;
    this.workTypeCard = workTypeCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartStopCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so XML layout params on the root are not applied and the view is
    // returned detached; the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartStopCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so inflate returns the ConstraintLayout root, which bind needs,
    // rather than the parent. The parent still supplies the root's layout params. When
    // attachToParent is true, parent must be non-null because addView is called on it below.
    View root = inflater.inflate(R.layout.start_stop_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartStopCountdownBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing one can be named in the error.
    int id;
    // Lookups follow the order of the declared fields. Example: if lowBattery is missing, the six
    // earlier lookups succeed, id is set to R.id.lowBattery, and the break skips start, stop,
    // workType and workTypeCard, so only lowBattery is named even if others are also absent.
    missingId: {
      id = R.id.arrowForward;
      ImageView arrowForward = ViewBindings.findChildViewById(rootView, id);
      if (arrowForward == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      // findChildViewById infers the type from the assignment. A view with this ID that is not an
      // AppCompatImageView fails with ClassCastException instead of returning null.
      AppCompatImageView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonOk;
      AppCompatImageView buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.countDown;
      TextView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.disconnected;
      ImageView disconnected = ViewBindings.findChildViewById(rootView, id);
      if (disconnected == null) {
        break missingId;
      }

      id = R.id.eventTitle;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.lowBattery;
      ImageView lowBattery = ViewBindings.findChildViewById(rootView, id);
      if (lowBattery == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.stop;
      ImageView stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      id = R.id.workType;
      TextView workType = ViewBindings.findChildViewById(rootView, id);
      if (workType == null) {
        break missingId;
      }

      id = R.id.workTypeCard;
      CardView workTypeCard = ViewBindings.findChildViewById(rootView, id);
      if (workTypeCard == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast throws ClassCastException if the
      // view passed in is not a ConstraintLayout.
      return new StartStopCountdownBinding((ConstraintLayout) rootView, arrowForward, buttonCancel,
          buttonOk, countDown, disconnected, eventTitle, lowBattery, start, stop, workType,
          workTypeCard);
    }
    // Reached only through a break with id holding the first missing view's ID. Its resource name
    // goes into the message, and throwing keeps the @NonNull return contract.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
