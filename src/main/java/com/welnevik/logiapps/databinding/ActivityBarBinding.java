/*
 * Wraps the inflated activity_bar layout so callers reach its views through typed final fields
 * instead of repeated id lookups. Either inflate method produces the root view and passes it to
 * bind. bind finds each required child, wraps the two included summary views in nested
 * WorkEntrySummaryBinding objects, and builds the instance through the private constructor. An
 * absent child makes bind throw before any instance exists, so each field of a binding built by
 * bind is non-null. Fields are assigned once and never changed.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

/**
 * Holds references only; it attaches no listeners and changes no view, so all behaviour lives in
 * the code that reads these fields.
 */
public final class ActivityBarBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the view it was given, so the layout's root
   * element must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityFrame;

  @NonNull
  public final TextView counterAllocation;

  @NonNull
  public final LinearLayout counterContainer;

  @NonNull
  public final TextView counterCountry;

  @NonNull
  public final TextView counterWorkClass;

  /**
   * Nested binding over the view found under current_counter; that include's inner views are
   * reached through this object rather than through fields here.
   */
  @NonNull
  public final WorkEntrySummaryBinding currentCounter;

  @NonNull
  public final LinearLayout deviceTimeError;

  @NonNull
  public final LinearLayout linearLayout3;

  /**
   * Same object as rootView, because bind takes it from the root itself rather than from a child
   * lookup.
   */
  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final LinearLayout mainProgressBar;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TextView messageBadge;

  @NonNull
  public final ImageView messageButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressBarText;

  /**
   * Second, independent nested binding, built the same way over the total_counter include.
   */
  @NonNull
  public final WorkEntrySummaryBinding totalCounter;

  @NonNull
  public final ImageView trackingIcon;

  @NonNull
  public final LinearLayout unsynchronizedWorkHours;

  @NonNull
  public final LinearLayout workHourErrors;

  /**
   * Only bind calls this, after every lookup has succeeded. Several parameters share a type, so
   * the order here must match the call in bind; a swap would still compile and silently mix up
   * views.
   */
  private ActivityBarBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout activityFrame,
      @NonNull TextView counterAllocation, @NonNull LinearLayout counterContainer,
      @NonNull TextView counterCountry, @NonNull TextView counterWorkClass,
      @NonNull WorkEntrySummaryBinding currentCounter, @NonNull LinearLayout deviceTimeError,
      @NonNull LinearLayout linearLayout3, @NonNull FrameLayout mainFrame,
      @NonNull LinearLayout mainProgressBar, @NonNull Toolbar mainToolbar,
      @NonNull TextView messageBadge, @NonNull ImageView messageButton,
      @NonNull ProgressBar progressBar, @NonNull TextView progressBarText,
      @NonNull WorkEntrySummaryBinding totalCounter, @NonNull ImageView trackingIcon,
      @NonNull LinearLayout unsynchronizedWorkHours, @NonNull LinearLayout workHourErrors) {
    this.rootView = rootView;
    this.activityFrame = activityFrame;
    this.counterAllocation = counterAllocation;
    this.counterContainer = counterContainer;
    this.counterCountry = counterCountry;
    this.counterWorkClass = counterWorkClass;
    this.currentCounter = currentCounter;
    this.deviceTimeError = deviceTimeError;
    this.linearLayout3 = linearLayout3;
    this.mainFrame = mainFrame;
    this.mainProgressBar = mainProgressBar;
    this.mainToolbar = mainToolbar;
    this.messageBadge = messageBadge;
    this.messageButton = messageButton;
    this.progressBar = progressBar;
    this.progressBarText = progressBarText;
    this.totalCounter = totalCounter;
    this.trackingIcon = trackingIcon;
    this.unsynchronizedWorkHours = unsynchronizedWorkHours;
    this.workHourErrors = workHourErrors;
  }

  /**
   * Satisfies ViewBinding with a FrameLayout return type, so callers get the root without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the XML root are not turned into
   * LayoutParams; use the three-argument form when a parent container is known.
   */
  @NonNull
  public static ActivityBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root. Attaching is
    // always false here and is done by addView below, so bind receives this layout's root rather
    // than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_bar, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several children are missing the message names
      // the first of them, e.g. activity_frame before counter_allocation.
      id = R.id.activity_frame;
      FrameLayout activityFrame = ViewBindings.findChildViewById(rootView, id);
      if (activityFrame == null) {
        break missingId;
      }

      id = R.id.counter_allocation;
      TextView counterAllocation = ViewBindings.findChildViewById(rootView, id);
      if (counterAllocation == null) {
        break missingId;
      }

      id = R.id.counter_container;
      LinearLayout counterContainer = ViewBindings.findChildViewById(rootView, id);
      if (counterContainer == null) {
        break missingId;
      }

      id = R.id.counter_country;
      TextView counterCountry = ViewBindings.findChildViewById(rootView, id);
      if (counterCountry == null) {
        break missingId;
      }

      id = R.id.counter_work_class;
      TextView counterWorkClass = ViewBindings.findChildViewById(rootView, id);
      if (counterWorkClass == null) {
        break missingId;
      }

      id = R.id.current_counter;
      // Kept as a plain View because only the include's root is needed here; its children are
      // resolved by WorkEntrySummaryBinding.bind in the next step.
      View currentCounter = ViewBindings.findChildViewById(rootView, id);
      if (currentCounter == null) {
        break missingId;
      }
      // Runs straight after its null check, so it is skipped when current_counter is missing, and
      // its work happens before deviceTimeError is checked.
      WorkEntrySummaryBinding binding_currentCounter = WorkEntrySummaryBinding.bind(currentCounter);

      id = R.id.deviceTimeError;
      LinearLayout deviceTimeError = ViewBindings.findChildViewById(rootView, id);
      if (deviceTimeError == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      // findChildViewById searches only below the view it is given, so it cannot return the root
      // itself; mainFrame is therefore taken from rootView directly. The cast throws
      // ClassCastException if the root is not a FrameLayout, but only once the lookups before it
      // have passed.
      FrameLayout mainFrame = (FrameLayout) rootView;

      id = R.id.mainProgressBar;
      LinearLayout mainProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mainProgressBar == null) {
        break missingId;
      }

      id = R.id.mainToolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.messageBadge;
      TextView messageBadge = ViewBindings.findChildViewById(rootView, id);
      if (messageBadge == null) {
        break missingId;
      }

      id = R.id.messageButton;
      ImageView messageButton = ViewBindings.findChildViewById(rootView, id);
      if (messageButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarText;
      TextView progressBarText = ViewBindings.findChildViewById(rootView, id);
      if (progressBarText == null) {
        break missingId;
      }

      id = R.id.total_counter;
      View totalCounter = ViewBindings.findChildViewById(rootView, id);
      if (totalCounter == null) {
        break missingId;
      }
      WorkEntrySummaryBinding binding_totalCounter = WorkEntrySummaryBinding.bind(totalCounter);

      id = R.id.trackingIcon;
      ImageView trackingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trackingIcon == null) {
        break missingId;
      }

      id = R.id.unsynchronizedWorkHours;
      LinearLayout unsynchronizedWorkHours = ViewBindings.findChildViewById(rootView, id);
      if (unsynchronizedWorkHours == null) {
        break missingId;
      }

      id = R.id.workHourErrors;
      LinearLayout workHourErrors = ViewBindings.findChildViewById(rootView, id);
      if (workHourErrors == null) {
        break missingId;
      }

      // rootView is cast again to fill the rootView field; together with mainFrame, this puts the
      // same FrameLayout in two fields.
      return new ActivityBarBinding((FrameLayout) rootView, activityFrame, counterAllocation,
          counterContainer, counterCountry, counterWorkClass, binding_currentCounter,
          deviceTimeError, linearLayout3, mainFrame, mainProgressBar, mainToolbar, messageBadge,
          messageButton, progressBar, progressBarText, binding_totalCounter, trackingIcon,
          unsynchronizedWorkHours, workHourErrors);
    }
    // Reached only through a break. id still holds the value assigned just before the failing
    // check, and getResourceName turns it into a full name of the form package:id/entry, e.g.
    // package:id/mainToolbar when the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
