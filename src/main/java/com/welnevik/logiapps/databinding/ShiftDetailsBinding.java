/*
 * Gives typed access to the views of the shift_details layout and to a ShiftViewModel bound to it.
 * Instances come from the static inflate overloads, which inflate the layout through
 * ViewDataBinding.inflateInternal, or from bind, which attaches to a view that is already
 * inflated. Both paths carry a binding component, and the default component is used when none is
 * given. The returned object's final fields hold the views. setShiftViewModel is left to
 * subclasses, and getShiftViewModel returns whatever mShiftViewModel holds.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.viewmodels.ShiftViewModel;

/**
 * The unchecked-warning suppression covers the whole class. Because the class is abstract, a
 * binding is only usable through an instance produced by the static factories below.
 */
@SuppressWarnings("unchecked")
public abstract class ShiftDetailsBinding extends ViewDataBinding {
  @NonNull
  public final Button activateTrackingButton;

  @NonNull
  public final Button addChecklistButton;

  @NonNull
  public final Button addFormButton;

  @NonNull
  public final Button addFromRepeatingShift;

  @NonNull
  public final Button addReferenceButton;

  @NonNull
  public final Button addSalaryExtraButton;

  @NonNull
  public final Button addSubshiftButton;

  @NonNull
  public final TextView atEnd;

  @NonNull
  public final TextView atStart;

  @NonNull
  public final TextView attributesHeading;

  /**
   * LinearLayout containers such as this one stack their children along one orientation. Any rows
   * they hold are added or removed on the container itself; no field of this class tracks them.
   */
  @NonNull
  public final LinearLayout billablesContainer;

  @NonNull
  public final Button buttonAddOrderItem;

  @NonNull
  public final Button buttonCreateWasteDocument;

  @NonNull
  public final Button buttonShowSign;

  @NonNull
  public final LinearLayout changeHistoryContainer;

  @NonNull
  public final TextView changeHistoryHeading;

  @NonNull
  public final LinearLayout checklistContainer;

  @NonNull
  public final TextView checklistsHeading;

  @NonNull
  public final LinearLayout contacts;

  @NonNull
  public final TextView contactsHeading;

  /**
   * A CardView is a FrameLayout, so its direct children overlap unless they are placed inside a
   * nested layout.
   */
  @NonNull
  public final CardView customerCard;

  @NonNull
  public final TextView customerHeading;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final LinearLayout documentContainer;

  @NonNull
  public final TextView documentsHeading;

  @NonNull
  public final CardView driverCard;

  /**
   * A ConstraintLayout Group applies its own visibility to every view it references when the
   * layout updates. Show or hide those views through the group, because a visibility set on one
   * member alone is overwritten by the group's value.
   */
  @NonNull
  public final Group editableTimesGroup;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final CardView endDateCard;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final CardView endTimeCard;

  @NonNull
  public final TextView endTimeHeading;

  @NonNull
  public final LinearLayout equipmentContainer;

  @NonNull
  public final LinearLayout escortsContainer;

  @NonNull
  public final TextView escortsHeading;

  @NonNull
  public final TextView externalOrder;

  @NonNull
  public final TextView externalOrderHeading;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final TextView formsHeading;

  @NonNull
  public final LinearLayout freightBillContainer;

  /**
   * A ScrollView accepts at most one direct child and throws IllegalStateException when a second
   * one is added, so extra content belongs inside that child rather than on main itself.
   */
  @NonNull
  public final ScrollView main;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final LinearLayout packageContainer;

  @NonNull
  public final TextView packagesHeading;

  @NonNull
  public final TextView photosHeading;

  @NonNull
  public final TextView providerDetails;

  @NonNull
  public final TextView providerHeading;

  @NonNull
  public final LinearLayout references;

  @NonNull
  public final TextView referencesHeading;

  @NonNull
  public final TextView responsiblePerson;

  @NonNull
  public final TextView responsiblePersonHeading;

  @NonNull
  public final Button returnToPool;

  /**
   * EditText fields such as this one carry user input. getText() returns an Editable that keeps
   * changing as the user types, so copy it with toString() before storing the value.
   */
  @NonNull
  public final EditText routeEdit;

  @NonNull
  public final LinearLayout salaryExtrasContainer;

  @NonNull
  public final TextView salaryExtrasHeading;

  /**
   * setEndTime and setStartTime are ImageViews, not Buttons. They react to taps only after a click
   * listener is set, and setting one also makes the view clickable.
   */
  @NonNull
  public final ImageView setEndTime;

  @NonNull
  public final ImageView setStartTime;

  /**
   * The deprecation suppression here and on the other button fields only affects warnings reported
   * for this declaration. The button is bound and used like any other field.
   */
  @SuppressWarnings("deprecation")
  @NonNull
  public final Button shiftDetailsAcceptButton;

  @NonNull
  public final LinearLayout shiftDetailsAttachmentsContainer;

  @NonNull
  public final TextView shiftDetailsAttachmentsHeading;

  @NonNull
  public final Button shiftDetailsCameraButton;

  @NonNull
  public final TextView shiftDetailsCodriverHeading;

  @NonNull
  public final TextView shiftDetailsCodriverText;

  @SuppressWarnings("deprecation")
  @NonNull
  public final Button shiftDetailsCompleteButton;

  @NonNull
  public final TextView shiftDetailsDelivery;

  @NonNull
  public final TextView shiftDetailsDeliveryHeading;

  @NonNull
  public final EditText shiftDetailsDriverFeedback;

  @NonNull
  public final TextView shiftDetailsDriverFeedbackHeading;

  @NonNull
  public final TextView shiftDetailsDriverHeading;

  @NonNull
  public final TextView shiftDetailsDriverText;

  @NonNull
  public final TextView shiftDetailsDropItemText;

  @NonNull
  public final TextView shiftDetailsEndTime;

  @NonNull
  public final TextView shiftDetailsEquipmentHeading;

  @NonNull
  public final EditText shiftDetailsFreightBill;

  @NonNull
  public final TextView shiftDetailsFreightBillHeading;

  @NonNull
  public final Button shiftDetailsGalleryButton;

  @SuppressWarnings("deprecation")
  @NonNull
  public final Button shiftDetailsLeaveSkipButton;

  @SuppressWarnings("deprecation")
  @NonNull
  public final Button shiftDetailsLoadSkipButton;

  @NonNull
  public final Button shiftDetailsNewWorkHour;

  @NonNull
  public final TextView shiftDetailsOrderItemHeading;

  @SuppressWarnings("deprecation")
  @NonNull
  public final Button shiftDetailsPickSkipButton;

  @NonNull
  public final TextView shiftDetailsPickup;

  @NonNull
  public final TextView shiftDetailsPickupHeading;

  /**
   * A GridView shows nothing until an adapter is set, and it takes its cells only from that
   * adapter. Calling addView on it throws UnsupportedOperationException.
   */
  @NonNull
  public final GridView shiftDetailsPicturesContainer;

  @NonNull
  public final TextView shiftDetailsRoute;

  @NonNull
  public final TextView shiftDetailsRouteHeading;

  @NonNull
  public final Button shiftDetailsSaveButton;

  @NonNull
  public final Button shiftDetailsScanButton;

  @SuppressWarnings("deprecation")
  @NonNull
  public final Button shiftDetailsShowRouteButton;

  @NonNull
  public final TextView shiftDetailsStartTime;

  @NonNull
  public final TextView shiftDetailsTrailerHeading;

  @NonNull
  public final TextView shiftDetailsTrailerText;

  @NonNull
  public final TextView shiftDetailsTruckHeading;

  @NonNull
  public final TextView shiftDetailsTruckText;

  @NonNull
  public final TextView shiftDetailsType;

  @NonNull
  public final TextView shiftDetailsWorkDescription;

  @NonNull
  public final TextView shiftDetailsWorkHoursHeading;

  @NonNull
  public final TextView shiftId;

  @NonNull
  public final TextView shiftIdHeading;

  @NonNull
  public final TextView shiftState;

  @NonNull
  public final Button shiftSuspendButton;

  @NonNull
  public final TextView shiftTitle;

  @NonNull
  public final EditText shiftTitleEdit;

  @NonNull
  public final TextView shiftTitleHeading;

  @NonNull
  public final Button showChangeHistory;

  /**
   * signGroup is a second ConstraintLayout Group, and the rule described for editableTimesGroup
   * holds here too: change the visibility of its referenced views through the group.
   */
  @NonNull
  public final Group signGroup;

  @NonNull
  public final TextView signHeading;

  @NonNull
  public final EditText signText;

  @NonNull
  public final LinearLayout skipContainer;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final CardView startDateCard;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final CardView startTimeCard;

  @NonNull
  public final TextView startTimeHeading;

  @NonNull
  public final CardView stateCard;

  @NonNull
  public final TextView stateHeading;

  @NonNull
  public final LinearLayout subshiftContainer;

  @NonNull
  public final TextView subshiftsHeading;

  @NonNull
  public final CardView trailerCard;

  @NonNull
  public final LinearLayout trailerTemperatureContainer;

  @NonNull
  public final TextView trailerTemperatureDate;

  @NonNull
  public final TextView trailerTemperatureHeading;

  @NonNull
  public final TextView transportOrder;

  @NonNull
  public final TextView transportOrderHeading;

  @NonNull
  public final CardView truckCard;

  @NonNull
  public final LinearLayout truckTemperatureContainer;

  @NonNull
  public final TextView truckTemperatureDate;

  @NonNull
  public final TextView truckTemperatureHeading;

  @NonNull
  public final Button viewPackagesButton;

  @NonNull
  public final LinearLayout wasteDocumentContainer;

  @NonNull
  public final TextView wasteDocumentsHeading;

  /**
   * Adding or removing a view field needs a matching constructor parameter and assignment, kept in
   * the same relative order.
   */
  @NonNull
  public final EditText workDescriptionEdit;

  @NonNull
  public final TextView workDescriptionHeading;

  @Bindable
  protected ShiftViewModel mShiftViewModel;

  /**
   * The views arrive positionally, and many neighbouring parameters share a type, such as the runs
   * of TextView. Swapping two of them still compiles but binds each view to the wrong field. For
   * example, exchanging atEnd and atStart would make atEnd refer to the start view.
   */
  protected ShiftDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button activateTrackingButton, Button addChecklistButton, Button addFormButton,
      Button addFromRepeatingShift, Button addReferenceButton, Button addSalaryExtraButton,
      Button addSubshiftButton, TextView atEnd, TextView atStart, TextView attributesHeading,
      LinearLayout billablesContainer, Button buttonAddOrderItem,
      Button buttonCreateWasteDocument, Button buttonShowSign, LinearLayout changeHistoryContainer,
      TextView changeHistoryHeading, LinearLayout checklistContainer, TextView checklistsHeading,
      LinearLayout contacts, TextView contactsHeading, CardView customerCard,
      TextView customerHeading, TextView customerName, LinearLayout documentContainer,
      TextView documentsHeading, CardView driverCard, Group editableTimesGroup, TextView endDate,
      CardView endDateCard, TextView endTime, CardView endTimeCard, TextView endTimeHeading,
      LinearLayout equipmentContainer, LinearLayout escortsContainer, TextView escortsHeading,
      TextView externalOrder, TextView externalOrderHeading, LinearLayout formContainer,
      TextView formsHeading, LinearLayout freightBillContainer, ScrollView main,
      ConstraintLayout mainContainer, LinearLayout packageContainer, TextView packagesHeading,
      TextView photosHeading, TextView providerDetails, TextView providerHeading,
      LinearLayout references, TextView referencesHeading, TextView responsiblePerson,
      TextView responsiblePersonHeading, Button returnToPool, EditText routeEdit,
      LinearLayout salaryExtrasContainer, TextView salaryExtrasHeading, ImageView setEndTime,
      ImageView setStartTime, Button shiftDetailsAcceptButton,
      LinearLayout shiftDetailsAttachmentsContainer, TextView shiftDetailsAttachmentsHeading,
      Button shiftDetailsCameraButton, TextView shiftDetailsCodriverHeading,
      TextView shiftDetailsCodriverText, Button shiftDetailsCompleteButton,
      TextView shiftDetailsDelivery, TextView shiftDetailsDeliveryHeading,
      EditText shiftDetailsDriverFeedback, TextView shiftDetailsDriverFeedbackHeading,
      TextView shiftDetailsDriverHeading, TextView shiftDetailsDriverText,
      TextView shiftDetailsDropItemText, TextView shiftDetailsEndTime,
      TextView shiftDetailsEquipmentHeading, EditText shiftDetailsFreightBill,
      TextView shiftDetailsFreightBillHeading, Button shiftDetailsGalleryButton,
      Button shiftDetailsLeaveSkipButton, Button shiftDetailsLoadSkipButton,
      Button shiftDetailsNewWorkHour, TextView shiftDetailsOrderItemHeading,
      Button shiftDetailsPickSkipButton, TextView shiftDetailsPickup,
      TextView shiftDetailsPickupHeading, GridView shiftDetailsPicturesContainer,
      TextView shiftDetailsRoute, TextView shiftDetailsRouteHeading, Button shiftDetailsSaveButton,
      Button shiftDetailsScanButton, Button shiftDetailsShowRouteButton,
      TextView shiftDetailsStartTime, TextView shiftDetailsTrailerHeading,
      TextView shiftDetailsTrailerText, TextView shiftDetailsTruckHeading,
      TextView shiftDetailsTruckText, TextView shiftDetailsType,
      TextView shiftDetailsWorkDescription, TextView shiftDetailsWorkHoursHeading, TextView shiftId,
      TextView shiftIdHeading, TextView shiftState, Button shiftSuspendButton, TextView shiftTitle,
      EditText shiftTitleEdit, TextView shiftTitleHeading, Button showChangeHistory, Group signGroup,
      TextView signHeading, EditText signText, LinearLayout skipContainer, TextView startDate,
      CardView startDateCard, TextView startTime, CardView startTimeCard, TextView startTimeHeading,
      CardView stateCard, TextView stateHeading, LinearLayout subshiftContainer,
      TextView subshiftsHeading, CardView trailerCard,
      LinearLayout trailerTemperatureContainer, TextView trailerTemperatureDate,
      TextView trailerTemperatureHeading, TextView transportOrder, TextView transportOrderHeading,
      CardView truckCard, LinearLayout truckTemperatureContainer, TextView truckTemperatureDate,
      TextView truckTemperatureHeading, Button viewPackagesButton,
      LinearLayout wasteDocumentContainer, TextView wasteDocumentsHeading,
      EditText workDescriptionEdit, TextView workDescriptionHeading) {
    // The superclass keeps the binding component and root. _localFieldCount tells it how many
    // observed local values to make room for, and it must match what the subclass observes.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is final, so Java requires exactly one assignment per field here. A missing or
    // doubled assignment fails to build rather than leaving a null view.
    this.activateTrackingButton = activateTrackingButton;
    this.addChecklistButton = addChecklistButton;
    this.addFormButton = addFormButton;
    this.addFromRepeatingShift = addFromRepeatingShift;
    this.addReferenceButton = addReferenceButton;
    this.addSalaryExtraButton = addSalaryExtraButton;
    this.addSubshiftButton = addSubshiftButton;
    this.atEnd = atEnd;
    this.atStart = atStart;
    this.attributesHeading = attributesHeading;
    this.billablesContainer = billablesContainer;
    this.buttonAddOrderItem = buttonAddOrderItem;
    this.buttonCreateWasteDocument = buttonCreateWasteDocument;
    this.buttonShowSign = buttonShowSign;
    this.changeHistoryContainer = changeHistoryContainer;
    this.changeHistoryHeading = changeHistoryHeading;
    this.checklistContainer = checklistContainer;
    this.checklistsHeading = checklistsHeading;
    this.contacts = contacts;
    this.contactsHeading = contactsHeading;
    this.customerCard = customerCard;
    this.customerHeading = customerHeading;
    this.customerName = customerName;
    this.documentContainer = documentContainer;
    this.documentsHeading = documentsHeading;
    this.driverCard = driverCard;
    this.editableTimesGroup = editableTimesGroup;
    this.endDate = endDate;
    this.endDateCard = endDateCard;
    this.endTime = endTime;
    this.endTimeCard = endTimeCard;
    this.endTimeHeading = endTimeHeading;
    this.equipmentContainer = equipmentContainer;
    this.escortsContainer = escortsContainer;
    this.escortsHeading = escortsHeading;
    this.externalOrder = externalOrder;
    this.externalOrderHeading = externalOrderHeading;
    this.formContainer = formContainer;
    this.formsHeading = formsHeading;
    this.freightBillContainer = freightBillContainer;
    this.main = main;
    this.mainContainer = mainContainer;
    this.packageContainer = packageContainer;
    this.packagesHeading = packagesHeading;
    this.photosHeading = photosHeading;
    this.providerDetails = providerDetails;
    this.providerHeading = providerHeading;
    this.references = references;
    this.referencesHeading = referencesHeading;
    this.responsiblePerson = responsiblePerson;
    this.responsiblePersonHeading = responsiblePersonHeading;
    this.returnToPool = returnToPool;
    this.routeEdit = routeEdit;
    this.salaryExtrasContainer = salaryExtrasContainer;
    this.salaryExtrasHeading = salaryExtrasHeading;
    this.setEndTime = setEndTime;
    this.setStartTime = setStartTime;
    this.shiftDetailsAcceptButton = shiftDetailsAcceptButton;
    this.shiftDetailsAttachmentsContainer = shiftDetailsAttachmentsContainer;
    this.shiftDetailsAttachmentsHeading = shiftDetailsAttachmentsHeading;
    this.shiftDetailsCameraButton = shiftDetailsCameraButton;
    this.shiftDetailsCodriverHeading = shiftDetailsCodriverHeading;
    this.shiftDetailsCodriverText = shiftDetailsCodriverText;
    this.shiftDetailsCompleteButton = shiftDetailsCompleteButton;
    this.shiftDetailsDelivery = shiftDetailsDelivery;
    this.shiftDetailsDeliveryHeading = shiftDetailsDeliveryHeading;
    this.shiftDetailsDriverFeedback = shiftDetailsDriverFeedback;
    this.shiftDetailsDriverFeedbackHeading = shiftDetailsDriverFeedbackHeading;
    this.shiftDetailsDriverHeading = shiftDetailsDriverHeading;
    this.shiftDetailsDriverText = shiftDetailsDriverText;
    this.shiftDetailsDropItemText = shiftDetailsDropItemText;
    this.shiftDetailsEndTime = shiftDetailsEndTime;
    this.shiftDetailsEquipmentHeading = shiftDetailsEquipmentHeading;
    this.shiftDetailsFreightBill = shiftDetailsFreightBill;
    this.shiftDetailsFreightBillHeading = shiftDetailsFreightBillHeading;
    this.shiftDetailsGalleryButton = shiftDetailsGalleryButton;
    this.shiftDetailsLeaveSkipButton = shiftDetailsLeaveSkipButton;
    this.shiftDetailsLoadSkipButton = shiftDetailsLoadSkipButton;
    this.shiftDetailsNewWorkHour = shiftDetailsNewWorkHour;
    this.shiftDetailsOrderItemHeading = shiftDetailsOrderItemHeading;
    this.shiftDetailsPickSkipButton = shiftDetailsPickSkipButton;
    this.shiftDetailsPickup = shiftDetailsPickup;
    this.shiftDetailsPickupHeading = shiftDetailsPickupHeading;
    this.shiftDetailsPicturesContainer = shiftDetailsPicturesContainer;
    this.shiftDetailsRoute = shiftDetailsRoute;
    this.shiftDetailsRouteHeading = shiftDetailsRouteHeading;
    this.shiftDetailsSaveButton = shiftDetailsSaveButton;
    this.shiftDetailsScanButton = shiftDetailsScanButton;
    this.shiftDetailsShowRouteButton = shiftDetailsShowRouteButton;
    this.shiftDetailsStartTime = shiftDetailsStartTime;
    this.shiftDetailsTrailerHeading = shiftDetailsTrailerHeading;
    this.shiftDetailsTrailerText = shiftDetailsTrailerText;
    this.shiftDetailsTruckHeading = shiftDetailsTruckHeading;
    this.shiftDetailsTruckText = shiftDetailsTruckText;
    this.shiftDetailsType = shiftDetailsType;
    this.shiftDetailsWorkDescription = shiftDetailsWorkDescription;
    this.shiftDetailsWorkHoursHeading = shiftDetailsWorkHoursHeading;
    this.shiftId = shiftId;
    this.shiftIdHeading = shiftIdHeading;
    this.shiftState = shiftState;
    this.shiftSuspendButton = shiftSuspendButton;
    this.shiftTitle = shiftTitle;
    this.shiftTitleEdit = shiftTitleEdit;
    this.shiftTitleHeading = shiftTitleHeading;
    this.showChangeHistory = showChangeHistory;
    this.signGroup = signGroup;
    this.signHeading = signHeading;
    this.signText = signText;
    this.skipContainer = skipContainer;
    this.startDate = startDate;
    this.startDateCard = startDateCard;
    this.startTime = startTime;
    this.startTimeCard = startTimeCard;
    this.startTimeHeading = startTimeHeading;
    this.stateCard = stateCard;
    this.stateHeading = stateHeading;
    this.subshiftContainer = subshiftContainer;
    this.subshiftsHeading = subshiftsHeading;
    this.trailerCard = trailerCard;
    this.trailerTemperatureContainer = trailerTemperatureContainer;
    this.trailerTemperatureDate = trailerTemperatureDate;
    this.trailerTemperatureHeading = trailerTemperatureHeading;
    this.transportOrder = transportOrder;
    this.transportOrderHeading = transportOrderHeading;
    this.truckCard = truckCard;
    this.truckTemperatureContainer = truckTemperatureContainer;
    this.truckTemperatureDate = truckTemperatureDate;
    this.truckTemperatureHeading = truckTemperatureHeading;
    this.viewPackagesButton = viewPackagesButton;
    this.wasteDocumentContainer = wasteDocumentContainer;
    this.wasteDocumentsHeading = wasteDocumentsHeading;
    this.workDescriptionEdit = workDescriptionEdit;
    this.workDescriptionHeading = workDescriptionHeading;
  }

  /**
   * Subclasses decide how the model is stored and which views refresh when it changes. Null is
   * accepted, for example to detach the current model.
   */
  public abstract void setShiftViewModel(@Nullable ShiftViewModel shiftViewModel);

  /**
   * Returns the model last stored in mShiftViewModel, possibly null; it does not create one.
   */
  @Nullable
  public ShiftViewModel getShiftViewModel() {
    return mShiftViewModel;
  }

  /**
   * The non-deprecated overloads forward the default component to the deprecated ones.
   */
  @NonNull
  public static ShiftDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShiftDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.shift_details and binds the result with the given
    // component. The explicit type argument only fixes the static return type. When root is null,
    // attachToRoot has no effect.
    return ViewDataBinding.<ShiftDetailsBinding>inflateInternal(inflater, R.layout.shift_details, root, attachToRoot, component);
  }

  @NonNull
  public static ShiftDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShiftDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the layout_ attributes on the layout's root
    // element are not turned into layout params. Whoever adds the returned root to a container
    // must supply params.
    return ViewDataBinding.<ShiftDetailsBinding>inflateInternal(inflater, R.layout.shift_details, null, false, component);
  }

  @NonNull
  public static ShiftDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShiftDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a shift_details inflation, because the layout id passed here
    // selects how the view is bound. The result is cast to this class before it is returned.
    return (ShiftDetailsBinding)bind(component, view, R.layout.shift_details);
  }
}
