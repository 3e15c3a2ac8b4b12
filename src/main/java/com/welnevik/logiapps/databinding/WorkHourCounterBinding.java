/*
 * Binds the work hour counter screen: a ScrollView root holding start and stop buttons, two
 * LinearLayout containers, CardViews for country, note, shift, work class and work type, and
 * TextViews for values, titles and the shiftRequired and workClassRequired labels. The inflate
 * overloads create the tree and pass it to bind, which resolves all twenty-one children in one
 * pass and returns a binding only when none is missing. Every field is final and set once, so a
 * binding reflects only the tree it was built from; a newly inflated tree needs a new binding.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class WorkHourCounterBinding implements ViewBinding {
  /**
   * Unlike the other bindings' roots, this one is a ScrollView, so getRoot returns ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonWorkHourStartWork;

  @NonNull
  public final Button buttonWorkHourStopWork;

  @NonNull
  public final TextView country;

  @NonNull
  public final CardView countryCard;

  @NonNull
  public final TextView countryTitle;

  @NonNull
  public final TextView note;

  @NonNull
  public final CardView noteCard;

  @NonNull
  public final TextView noteTitle;

  /**
   * The shift card pairs with shiftRequired only; this binding has no shift title or value
   * TextView.
   */
  @NonNull
  public final CardView shiftCard;

  @NonNull
  public final TextView shiftRequired;

  /**
   * Transport has a value and a title TextView but no CardView field, unlike country, note, work
   * class and work type.
   */
  @NonNull
  public final TextView transport;

  @NonNull
  public final TextView transportTitle;

  @NonNull
  public final TextView workClass;

  @NonNull
  public final CardView workClassCard;

  @NonNull
  public final TextView workClassRequired;

  @NonNull
  public final TextView workClassTitle;

  /**
   * Unlike the container fields in the other bindings, this one is a descendant found by id, not
   * the root itself, so it is a different object from getRoot.
   */
  @NonNull
  public final LinearLayout workHourCounterContainer;

  /**
   * A second LinearLayout, also found by id. Both containers must exist for bind to succeed.
   */
  @NonNull
  public final LinearLayout workHourCounterSummaryContainer;

  @NonNull
  public final TextView workType;

  @NonNull
  public final CardView workTypeCard;

  @NonNull
  public final TextView workTypeTitle;

  /**
   * Private, so instances come only from bind, which passes non-null arguments only after every
   * lookup succeeded.
   */
  private WorkHourCounterBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonWorkHourStartWork, @NonNull Button buttonWorkHourStopWork,
      @NonNull TextView country, @NonNull CardView countryCard, @NonNull TextView countryTitle,
      @NonNull TextView note, @NonNull CardView noteCard, @NonNull TextView noteTitle,
      @NonNull CardView shiftCard, @NonNull TextView shiftRequired, @NonNull TextView transport,
      @NonNull TextView transportTitle, @NonNull TextView workClass,
      @NonNull CardView workClassCard, @NonNull TextView workClassRequired,
      @NonNull TextView workClassTitle, @NonNull LinearLayout workHourCounterContainer,
      @NonNull LinearLayout workHourCounterSummaryContainer, @NonNull TextView workType,
      @NonNull CardView workTypeCard, @NonNull TextView workTypeTitle) {
    this.rootView = rootView;
    this.buttonWorkHourStartWork = buttonWorkHourStartWork;
    this.buttonWorkHourStopWork = buttonWorkHourStopWork;
    this.country = country;
    this.countryCard = countryCard;
    this.countryTitle = countryTitle;
    this.note = note;
    this.noteCard = noteCard;
    this.noteTitle = noteTitle;
    this.shiftCard = shiftCard;
    this.shiftRequired = shiftRequired;
    this.transport = transport;
    this.transportTitle = transportTitle;
    this.workClass = workClass;
    this.workClassCard = workClassCard;
    this.workClassRequired = workClassRequired;
    this.workClassTitle = workClassTitle;
    this.workHourCounterContainer = workHourCounterContainer;
    this.workHourCounterSummaryContainer = workHourCounterSummaryContainer;
    this.workType = workType;
    this.workTypeCard = workTypeCard;
    this.workTypeTitle = workTypeTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView that bind received, which is the same view inflate attached to parent
    // when attachToParent was true.
    return rootView;
  }

  @NonNull
  public static WorkHourCounterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means nothing is attached and the root's layout attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkHourCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only provides layout parameters. Attaching is
    // done by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.work_hour_counter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkHourCounterBinding bind(@NonNull View rootView) {
    // id is reassigned before each of the twenty-one searches, so when a check breaks out of the
    // labeled block, id still names the view that was not found.
    int id;
    missingId: {
      // Lookups run in a fixed order, and when several views are absent only the first in this
      // order is reported. For example, if both note and workType are missing, the block breaks at
      // the note check and the message names note.
      id = R.id.buttonWorkHourStartWork;
      Button buttonWorkHourStartWork = ViewBindings.findChildViewById(rootView, id);
      if (buttonWorkHourStartWork == null) {
        break missingId;
      }

      id = R.id.buttonWorkHourStopWork;
      Button buttonWorkHourStopWork = ViewBindings.findChildViewById(rootView, id);
      if (buttonWorkHourStopWork == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.countryCard;
      CardView countryCard = ViewBindings.findChildViewById(rootView, id);
      if (countryCard == null) {
        break missingId;
      }

      id = R.id.countryTitle;
      TextView countryTitle = ViewBindings.findChildViewById(rootView, id);
      if (countryTitle == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.noteCard;
      CardView noteCard = ViewBindings.findChildViewById(rootView, id);
      if (noteCard == null) {
        break missingId;
      }

      id = R.id.noteTitle;
      TextView noteTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteTitle == null) {
        break missingId;
      }

      id = R.id.shiftCard;
      CardView shiftCard = ViewBindings.findChildViewById(rootView, id);
      if (shiftCard == null) {
        break missingId;
      }

      id = R.id.shiftRequired;
      TextView shiftRequired = ViewBindings.findChildViewById(rootView, id);
      if (shiftRequired == null) {
        break missingId;
      }

      id = R.id.transport;
      TextView transport = ViewBindings.findChildViewById(rootView, id);
      if (transport == null) {
        break missingId;
      }

      id = R.id.transportTitle;
      TextView transportTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportTitle == null) {
        break missingId;
      }

      id = R.id.workClass;
      TextView workClass = ViewBindings.findChildViewById(rootView, id);
      if (workClass == null) {
        break missingId;
      }

      id = R.id.workClassCard;
      CardView workClassCard = ViewBindings.findChildViewById(rootView, id);
      if (workClassCard == null) {
        break missingId;
      }

      id = R.id.workClassRequired;
      TextView workClassRequired = ViewBindings.findChildViewById(rootView, id);
      if (workClassRequired == null) {
        break missingId;
      }

      id = R.id.workClassTitle;
      TextView workClassTitle = ViewBindings.findChildViewById(rootView, id);
      if (workClassTitle == null) {
        break missingId;
      }

      id = R.id.workHourCounterContainer;
      // Looked up as a descendant like every other field, so this id must belong to a view inside
      // the ScrollView rather than to the root.
      LinearLayout workHourCounterContainer = ViewBindings.findChildViewById(rootView, id);
      if (workHourCounterContainer == null) {
        break missingId;
      }

      id = R.id.workHourCounterSummaryContainer;
      // The summary container is a separate LinearLayout from workHourCounterContainer, and each
      // needs its own id to be present.
      LinearLayout workHourCounterSummaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (workHourCounterSummaryContainer == null) {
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

      id = R.id.workTypeTitle;
      TextView workTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (workTypeTitle == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all twenty-one lookups pass, so a root of
      // another type throws ClassCastException here instead of the missing-view message.
      return new WorkHourCounterBinding((ScrollView) rootView, buttonWorkHourStartWork,
          buttonWorkHourStopWork, country, countryCard, countryTitle, note, noteCard, noteTitle,
          shiftCard, shiftRequired, transport, transportTitle, workClass, workClassCard,
          workClassRequired, workClassTitle, workHourCounterContainer,
          workHourCounterSummaryContainer, workType, workTypeCard, workTypeTitle);
    }
    // Turns the failing numeric id into its resource name so the exception identifies the view.
    // For example, an absent transportTitle yields a message naming transportTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
