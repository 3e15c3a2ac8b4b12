/*
 * Turns the work_hour_entry layout into one object whose final fields point at its views. Code
 * that edits a work hour entry can then reach the shift, work class and work type cards, the start
 * and end date and time texts, the note box, the error texts and the action buttons without
 * repeated lookups. Control runs from inflate to bind to the private constructor: inflate builds
 * the view tree, bind finds each required child by id, and the constructor only stores the
 * results. The root ScrollView is held twice, as the value of getRoot and as scrollContainer.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

/**
 * Instances come only from bind, since the constructor is private, so each field holds a found
 * view once an object is returned. The binding keeps no state beyond these references into the
 * inflated tree.
 */
public final class WorkHourEntryBinding implements ViewBinding {
  /**
   * Root of the bound tree; it is the same object as scrollContainer, because bind passes the one
   * cast root for both parameters.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TableLayout buttonsTable;

  @NonNull
  public final TextView endTimeHeading;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView shift;

  @NonNull
  public final CardView shiftCard;

  @NonNull
  public final TextView shiftRequired;

  @NonNull
  public final TextView shiftTitle;

  @NonNull
  public final TextView startTimeHeading;

  @NonNull
  public final TableLayout textTable;

  @NonNull
  public final TextView workClass;

  @NonNull
  public final CardView workClassCard;

  @NonNull
  public final TextView workClassRequired;

  @NonNull
  public final TextView workClassTitle;

  @NonNull
  public final Button workHourEditingDeleteButton;

  @NonNull
  public final TextView workHourEditingEndDate;

  @NonNull
  public final Button workHourEditingEndDateButton;

  @NonNull
  public final TextView workHourEditingEndTime;

  @NonNull
  public final Button workHourEditingEndTimeButton;

  @NonNull
  public final TextView workHourEditingErrorMessage;

  @NonNull
  public final TextView workHourEditingErrorMessageTitle;

  /**
   * The only field typed EditText, so it is the one view here that takes typed user input; the
   * Buttons and TextViews are not editable.
   */
  @NonNull
  public final EditText workHourEditingNoteBox;

  @NonNull
  public final Button workHourEditingResolveConflictButton;

  @NonNull
  public final Button workHourEditingSaveButton;

  @NonNull
  public final Button workHourEditingSetEndTimeButton;

  @NonNull
  public final Button workHourEditingSetStartTimeButton;

  @NonNull
  public final TextView workHourEditingStartDate;

  @NonNull
  public final Button workHourEditingStartDateButton;

  @NonNull
  public final TextView workHourEditingStartTime;

  @NonNull
  public final Button workHourEditingStartTimeButton;

  @NonNull
  public final TextView workHourNote;

  @NonNull
  public final TextView workHourNoteTitle;

  @NonNull
  public final TextView workType;

  @NonNull
  public final CardView workTypeCard;

  @NonNull
  public final TextView workTypeTitle;

  /**
   * Stores each argument without checks; bind is the only caller and passes only views it has
   * already found, which is what keeps the NonNull marks true.
   */
  private WorkHourEntryBinding(@NonNull ScrollView rootView, @NonNull TableLayout buttonsTable,
      @NonNull TextView endTimeHeading, @NonNull ScrollView scrollContainer, @NonNull TextView shift,
      @NonNull CardView shiftCard, @NonNull TextView shiftRequired, @NonNull TextView shiftTitle,
      @NonNull TextView startTimeHeading, @NonNull TableLayout textTable,
      @NonNull TextView workClass, @NonNull CardView workClassCard,
      @NonNull TextView workClassRequired, @NonNull TextView workClassTitle,
      @NonNull Button workHourEditingDeleteButton, @NonNull TextView workHourEditingEndDate,
      @NonNull Button workHourEditingEndDateButton, @NonNull TextView workHourEditingEndTime,
      @NonNull Button workHourEditingEndTimeButton,
      @NonNull TextView workHourEditingErrorMessage,
      @NonNull TextView workHourEditingErrorMessageTitle,
      @NonNull EditText workHourEditingNoteBox,
      @NonNull Button workHourEditingResolveConflictButton,
      @NonNull Button workHourEditingSaveButton,
      @NonNull Button workHourEditingSetEndTimeButton,
      @NonNull Button workHourEditingSetStartTimeButton,
      @NonNull TextView workHourEditingStartDate,
      @NonNull Button workHourEditingStartDateButton,
      @NonNull TextView workHourEditingStartTime,
      @NonNull Button workHourEditingStartTimeButton, @NonNull TextView workHourNote,
      @NonNull TextView workHourNoteTitle, @NonNull TextView workType,
      @NonNull CardView workTypeCard, @NonNull TextView workTypeTitle) {
    this.rootView = rootView;
    this.buttonsTable = buttonsTable;
    this.endTimeHeading = endTimeHeading;
    this.scrollContainer = scrollContainer;
    this.shift = shift;
    this.shiftCard = shiftCard;
    this.shiftRequired = shiftRequired;
    this.shiftTitle = shiftTitle;
    this.startTimeHeading = startTimeHeading;
    this.textTable = textTable;
    this.workClass = workClass;
    this.workClassCard = workClassCard;
    this.workClassRequired = workClassRequired;
    this.workClassTitle = workClassTitle;
    this.workHourEditingDeleteButton = workHourEditingDeleteButton;
    this.workHourEditingEndDate = workHourEditingEndDate;
    this.workHourEditingEndDateButton = workHourEditingEndDateButton;
    this.workHourEditingEndTime = workHourEditingEndTime;
    this.workHourEditingEndTimeButton = workHourEditingEndTimeButton;
    this.workHourEditingErrorMessage = workHourEditingErrorMessage;
    this.workHourEditingErrorMessageTitle = workHourEditingErrorMessageTitle;
    this.workHourEditingNoteBox = workHourEditingNoteBox;
    this.workHourEditingResolveConflictButton = workHourEditingResolveConflictButton;
    this.workHourEditingSaveButton = workHourEditingSaveButton;
    this.workHourEditingSetEndTimeButton = workHourEditingSetEndTimeButton;
    this.workHourEditingSetStartTimeButton = workHourEditingSetStartTimeButton;
    this.workHourEditingStartDate = workHourEditingStartDate;
    this.workHourEditingStartDateButton = workHourEditingStartDateButton;
    this.workHourEditingStartTime = workHourEditingStartTime;
    this.workHourEditingStartTimeButton = workHourEditingStartTimeButton;
    this.workHourNote = workHourNote;
    this.workHourNoteTitle = workHourNoteTitle;
    this.workType = workType;
    this.workTypeCard = workTypeCard;
    this.workTypeTitle = workTypeTitle;
  }

  /**
   * Returns the outer view of the layout, which the caller places on screen; it is the same
   * ScrollView as scrollContainer.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays detached until the
   * caller adds getRoot somewhere.
   */
  @NonNull
  public static WorkHourEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkHourEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed in both cases: with attachToRoot true, inflate would return the parent
    // instead of the layout root. The parent, when given, only supplies layout params, and
    // attaching is done in the next step.
    View root = inflater.inflate(R.layout.work_hour_entry, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws a NullPointerException if the inflated layout lacks any required id.
    return bind(root);
  }

  /**
   * Accepts any root view, for example one inflated elsewhere, but each required child must exist
   * and have the declared type. A child of another type fails its assignment with
   * ClassCastException, and a root that is not a ScrollView fails the cast below.
   */
  @NonNull
  public static WorkHourEntryBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id of the view that was
    // not found.
    int id;
    // The labelled block gives one exit for all failures: any null lookup breaks out to the throw
    // after the block, and only a full set of lookups reaches the return inside it. Lookups run in
    // the order written, so when several views are missing only the first in that order is
    // reported.
    missingId: {
      id = R.id.buttonsTable;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and yields null when no view has the id.
      TableLayout buttonsTable = ViewBindings.findChildViewById(rootView, id);
      if (buttonsTable == null) {
        break missingId;
      }

      id = R.id.endTimeHeading;
      TextView endTimeHeading = ViewBindings.findChildViewById(rootView, id);
      if (endTimeHeading == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup because the lookup never matches rootView
      // itself. No null check is needed, but a root of another type throws ClassCastException
      // here.
      ScrollView scrollContainer = (ScrollView) rootView;

      id = R.id.shift;
      TextView shift = ViewBindings.findChildViewById(rootView, id);
      if (shift == null) {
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

      id = R.id.shiftTitle;
      TextView shiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (shiftTitle == null) {
        break missingId;
      }

      id = R.id.startTimeHeading;
      TextView startTimeHeading = ViewBindings.findChildViewById(rootView, id);
      if (startTimeHeading == null) {
        break missingId;
      }

      id = R.id.textTable;
      TableLayout textTable = ViewBindings.findChildViewById(rootView, id);
      if (textTable == null) {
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

      id = R.id.workHourEditingDeleteButton;
      Button workHourEditingDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (workHourEditingDeleteButton == null) {
        break missingId;
      }

      id = R.id.workHourEditingEndDate;
      TextView workHourEditingEndDate = ViewBindings.findChildViewById(rootView, id);
      if (workHourEditingEndDate == null) {
        break missingId;
      }

      id = R.id.workHourEditingEndDateButton;
      Button workHourEditingEndDateButton = ViewBindings.findChildViewById(rootView, id);
      if (workHourEditingEndDateButton == null) {
        break missingId;
      }

      id = R.id.workHourEditingEndTime;
      TextView workHourEditingEndTime = ViewBindings.findChildViewById(rootView, id);
      if (workHourEditingEndTime == null) {
        break missingId;
      }

      id = R.id.workHourEditingEndTimeButton;
      Button workHourEditingEndTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (workHourEditingEndTimeButton == null) {
        break missingId;
      }

      id = R.id.workHourEditingErrorMessage;
      TextView workHourEditingErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (workHourEditingErrorMessage == null) {
        break missingId;
      }

      id = R.id.workHourEditingErrorMessageTitle;
      TextView workHourEditingErrorMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (workHourEditingErrorMessageTitle == null) {
        break missingId;
      }

      id = R.id.workHourEditingNoteBox;
      // If the view under this id is a plain TextView, this assignment throws ClassCastException
      // and the missing-view path is not taken.
      EditText workHourEditingNoteBox = ViewBindings.findChildViewById(rootView, id);
      if (workHourEditingNoteBox == null) {
        break missingId;
      }

      id = R.id.workHourEditingResolveConflictButton;
      Button workHourEditingResolveConflictButton = ViewBindings.findChildViewById(rootView, id);
      if (workHourEditingResolveConflictButton == null) {
        break missingId;
      }

      id = R.id.workHourEditingSaveButton;
      Button workHourEditingSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (workHourEditingSaveButton == null) {
        break missingId;
      }

      id = R.id.workHourEditingSetEndTimeButton;
      Button workHourEditingSetEndTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (workHourEditingSetEndTimeButton == null) {
        break missingId;
      }

      id = R.id.workHourEditingSetStartTimeButton;
      Button workHourEditingSetStartTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (workHourEditingSetStartTimeButton == null) {
        break missingId;
      }

      id = R.id.workHourEditingStartDate;
      TextView workHourEditingStartDate = ViewBindings.findChildViewById(rootView, id);
      if (workHourEditingStartDate == null) {
        break missingId;
      }

      id = R.id.workHourEditingStartDateButton;
      Button workHourEditingStartDateButton = ViewBindings.findChildViewById(rootView, id);
      if (workHourEditingStartDateButton == null) {
        break missingId;
      }

      id = R.id.workHourEditingStartTime;
      TextView workHourEditingStartTime = ViewBindings.findChildViewById(rootView, id);
      if (workHourEditingStartTime == null) {
        break missingId;
      }

      id = R.id.workHourEditingStartTimeButton;
      Button workHourEditingStartTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (workHourEditingStartTimeButton == null) {
        break missingId;
      }

      id = R.id.workHourNote;
      TextView workHourNote = ViewBindings.findChildViewById(rootView, id);
      if (workHourNote == null) {
        break missingId;
      }

      id = R.id.workHourNoteTitle;
      TextView workHourNoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (workHourNoteTitle == null) {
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

      // rootView is cast again for the root field, so the root and scrollContainer are one
      // ScrollView. The argument order must follow the constructor's parameter order, because many
      // neighbours share the type TextView or Button and a swap would still compile.
      return new WorkHourEntryBinding((ScrollView) rootView, buttonsTable, endTimeHeading,
          scrollContainer, shift, shiftCard, shiftRequired, shiftTitle, startTimeHeading,
          textTable, workClass, workClassCard, workClassRequired, workClassTitle,
          workHourEditingDeleteButton, workHourEditingEndDate, workHourEditingEndDateButton,
          workHourEditingEndTime, workHourEditingEndTimeButton, workHourEditingErrorMessage,
          workHourEditingErrorMessageTitle, workHourEditingNoteBox,
          workHourEditingResolveConflictButton, workHourEditingSaveButton,
          workHourEditingSetEndTimeButton, workHourEditingSetStartTimeButton,
          workHourEditingStartDate, workHourEditingStartDateButton, workHourEditingStartTime,
          workHourEditingStartTimeButton, workHourNote, workHourNoteTitle, workType, workTypeCard,
          workTypeTitle);
    }
    // This is reached only through a break, and id then holds the failing lookup. getResourceName
    // returns the form package:type/entry, for example com.welnevik.logiapps:id/shift.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is an unchecked exception instead of a null return, so bind never hands back a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
