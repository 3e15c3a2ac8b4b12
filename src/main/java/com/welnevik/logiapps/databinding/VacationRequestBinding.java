/*
 * Declares the data-binding base for the vacation_request layout. It holds final references to the
 * screen's views: captions and required-field markers, date, time and type cards, the description
 * editor, layout groups, a barrier and the save, delete and add-file buttons. It also holds the
 * bound view model. Its static inflate and bind overloads pick a binding component, by default the
 * one from DataBindingUtil, and delegate to ViewDataBinding. Because this class is abstract, what
 * they return is always an instance of a concrete subclass. The view model is kept in a @Bindable
 * field, written only through the abstract setter and read back through the getter.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.viewmodels.VacationRequestViewModel;

public abstract class VacationRequestBinding extends ViewDataBinding {
  @NonNull
  public final Button addFileButton;

  @NonNull
  public final TextView atEnd;

  @NonNull
  public final TextView atStart;

  @NonNull
  public final LinearLayout attachmentContainer;

  @NonNull
  public final TextView attachmentRequired;

  @NonNull
  public final TextView attachmentsCaption;

  @NonNull
  public final TextView dateSpan;

  @NonNull
  public final TextView dateSpanCaption;

  @NonNull
  public final CardView dateSpanCard;

  /**
   * Group is a ConstraintLayout helper that changes the visibility of the views it references
   * together; it is not a container holding them.
   */
  @NonNull
  public final Group dateSpanGroup;

  @NonNull
  public final Group dateTimeGroup;

  @NonNull
  public final TextView datesRequired;

  @NonNull
  public final Button deleteButton;

  /**
   * The only EditText among these fields; every other text field is a TextView.
   */
  @NonNull
  public final EditText description;

  /**
   * Barrier is a constraint helper whose position follows the farthest edge of the views it
   * references; it shows no content of its own.
   */
  @NonNull
  public final Barrier descriptionBarrier;

  @NonNull
  public final TextView descriptionCaption;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final CardView endDateCard;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final TextView endTimeCaption;

  @NonNull
  public final CardView endTimeCard;

  @NonNull
  public final TextView endTimeRequired;

  @NonNull
  public final TextView reviewerNotes;

  @NonNull
  public final TextView reviewerNotesCaption;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final CardView startDateCard;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView startTimeCaption;

  @NonNull
  public final CardView startTimeCard;

  @NonNull
  public final TextView startTimeRequired;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView stateCaption;

  @NonNull
  public final TextView vacationType;

  @NonNull
  public final TextView vacationTypeCaption;

  @NonNull
  public final CardView vacationTypeCard;

  @NonNull
  public final TextView vacationTypeRequired;

  /**
   * Holds the model passed to setVacationRequestViewModel; it is null until one is set, so
   * getVacationRequestViewModel can return null.
   */
  @Bindable
  protected VacationRequestViewModel mVacationRequestViewModel;

  protected VacationRequestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addFileButton, TextView atEnd, TextView atStart, LinearLayout attachmentContainer,
      TextView attachmentRequired, TextView attachmentsCaption, TextView dateSpan,
      TextView dateSpanCaption, CardView dateSpanCard, Group dateSpanGroup, Group dateTimeGroup,
      TextView datesRequired, Button deleteButton, EditText description,
      Barrier descriptionBarrier, TextView descriptionCaption, TextView descriptionText,
      TextView endDate, CardView endDateCard, TextView endTime, TextView endTimeCaption,
      CardView endTimeCard, TextView endTimeRequired, TextView reviewerNotes,
      TextView reviewerNotesCaption, Button saveButton, TextView startDate,
      CardView startDateCard, TextView startTime, TextView startTimeCaption,
      CardView startTimeCard, TextView startTimeRequired, TextView state, TextView stateCaption,
      TextView vacationType, TextView vacationTypeCaption, CardView vacationTypeCard,
      TextView vacationTypeRequired) {
    // Hands the component, root and local field count to ViewDataBinding; the view fields are
    // assigned only after super returns, so they are still null while the base constructor runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.addFileButton = addFileButton;
    this.atEnd = atEnd;
    this.atStart = atStart;
    this.attachmentContainer = attachmentContainer;
    this.attachmentRequired = attachmentRequired;
    this.attachmentsCaption = attachmentsCaption;
    this.dateSpan = dateSpan;
    this.dateSpanCaption = dateSpanCaption;
    this.dateSpanCard = dateSpanCard;
    this.dateSpanGroup = dateSpanGroup;
    this.dateTimeGroup = dateTimeGroup;
    this.datesRequired = datesRequired;
    this.deleteButton = deleteButton;
    this.description = description;
    this.descriptionBarrier = descriptionBarrier;
    this.descriptionCaption = descriptionCaption;
    this.descriptionText = descriptionText;
    this.endDate = endDate;
    this.endDateCard = endDateCard;
    this.endTime = endTime;
    this.endTimeCaption = endTimeCaption;
    this.endTimeCard = endTimeCard;
    this.endTimeRequired = endTimeRequired;
    this.reviewerNotes = reviewerNotes;
    this.reviewerNotesCaption = reviewerNotesCaption;
    this.saveButton = saveButton;
    this.startDate = startDate;
    this.startDateCard = startDateCard;
    this.startTime = startTime;
    this.startTimeCaption = startTimeCaption;
    this.startTimeCard = startTimeCard;
    this.startTimeRequired = startTimeRequired;
    this.state = state;
    this.stateCaption = stateCaption;
    this.vacationType = vacationType;
    this.vacationTypeCaption = vacationTypeCaption;
    this.vacationTypeCard = vacationTypeCard;
    this.vacationTypeRequired = vacationTypeRequired;
  }

  public abstract void setVacationRequestViewModel(
      @Nullable VacationRequestViewModel vacationRequestViewModel);

  @Nullable
  public VacationRequestViewModel getVacationRequestViewModel() {
    return mVacationRequestViewModel;
  }

  @NonNull
  public static VacationRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, so the deprecated overload below is only
    // needed when a specific component must be passed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VacationRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed straight through to inflateInternal, unlike the
    // view-binding classes, which attach with their own addView call.
    return ViewDataBinding.<VacationRequestBinding>inflateInternal(inflater, R.layout.vacation_request, root, attachToRoot, component);
  }

  @NonNull
  public static VacationRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VacationRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment; the single-argument inflate reaches this overload
    // with the default component.
    return ViewDataBinding.<VacationRequestBinding>inflateInternal(inflater, R.layout.vacation_request, null, false, component);
  }

  @NonNull
  public static VacationRequestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VacationRequestBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind returns the base type for this layout id, so the result is
    // cast to this class; the component is its first argument.
    return (VacationRequestBinding)bind(component, view, R.layout.vacation_request);
  }
}
