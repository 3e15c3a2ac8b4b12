/*
 * Binds a shift-details screen layout to a ShiftViewModel. It looks up 133 views once at
 * construction and hands them to ShiftDetailsBinding. After that, its only job is to wire six
 * editable text fields so that typing in them is forwarded to the view model. Setting the view
 * model or calling invalidateAll sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * later reads and clears those bits under the object lock and attaches one TextWatcher per field,
 * using six small listener classes that each hold the current view model and forward onTextChanged
 * to one handler method. No observable fields are tracked, so a rebind happens only after
 * setShiftViewModel or invalidateAll.
 */
package com.welnevik.logiapps.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welnevik.logiapps.R;

/**
 * Holds the view model in mShiftViewModel, inherited from the parent, plus the dirty bits. Bit 0x1
 * marks a newly set view model and bit 0x2 marks a full invalidation. Both bits lead to the same
 * work in executeBindings.
 */
public class ShiftDetailsBindingImpl extends ShiftDetailsBinding  {

    /**
     * Stays null, so mapBindings is given no included layouts to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view resource id to its slot in the array that mapBindings builds. The slot
     * numbers are the same indexes the private constructor reads when it casts views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 7 up to 132 in order, with none repeated. Slots 0 to 6 are not in this
        // map; the private constructor's casts show they hold the root ScrollView and six
        // EditTexts. Adding a view needs a new slot here, a larger size than 133 in the public
        // constructor, and a matching argument to the parent constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mainContainer, 7);
        sViewsWithIds.put(R.id.addFromRepeatingShift, 8);
        sViewsWithIds.put(R.id.shiftTitleHeading, 9);
        sViewsWithIds.put(R.id.shiftTitle, 10);
        sViewsWithIds.put(R.id.shiftDetailsType, 11);
        sViewsWithIds.put(R.id.shiftDetailsWorkDescription, 12);
        sViewsWithIds.put(R.id.workDescriptionHeading, 13);
        sViewsWithIds.put(R.id.shiftIdHeading, 14);
        sViewsWithIds.put(R.id.shiftId, 15);
        sViewsWithIds.put(R.id.customerHeading, 16);
        sViewsWithIds.put(R.id.customerCard, 17);
        sViewsWithIds.put(R.id.customerName, 18);
        sViewsWithIds.put(R.id.transportOrderHeading, 19);
        sViewsWithIds.put(R.id.transportOrder, 20);
        sViewsWithIds.put(R.id.externalOrderHeading, 21);
        sViewsWithIds.put(R.id.externalOrder, 22);
        sViewsWithIds.put(R.id.shiftDetailsDriverHeading, 23);
        sViewsWithIds.put(R.id.driverCard, 24);
        sViewsWithIds.put(R.id.shiftDetailsDriverText, 25);
        sViewsWithIds.put(R.id.shiftDetailsCodriverHeading, 26);
        sViewsWithIds.put(R.id.shiftDetailsCodriverText, 27);
        sViewsWithIds.put(R.id.shiftDetailsTruckHeading, 28);
        sViewsWithIds.put(R.id.truckCard, 29);
        sViewsWithIds.put(R.id.shiftDetailsTruckText, 30);
        // Slot 31 is also the first argument the private constructor passes to the parent. This
        // shows that argument order follows the parent's parameter list, not slot order.
        sViewsWithIds.put(R.id.activateTrackingButton, 31);
        sViewsWithIds.put(R.id.truckTemperatureHeading, 32);
        sViewsWithIds.put(R.id.truckTemperatureDate, 33);
        sViewsWithIds.put(R.id.truckTemperatureContainer, 34);
        sViewsWithIds.put(R.id.shiftDetailsTrailerHeading, 35);
        sViewsWithIds.put(R.id.trailerCard, 36);
        sViewsWithIds.put(R.id.shiftDetailsTrailerText, 37);
        sViewsWithIds.put(R.id.trailerTemperatureHeading, 38);
        sViewsWithIds.put(R.id.trailerTemperatureDate, 39);
        sViewsWithIds.put(R.id.trailerTemperatureContainer, 40);
        sViewsWithIds.put(R.id.shiftDetailsEquipmentHeading, 41);
        sViewsWithIds.put(R.id.equipmentContainer, 42);
        sViewsWithIds.put(R.id.shiftDetailsDropItemText, 43);
        sViewsWithIds.put(R.id.skipContainer, 44);
        sViewsWithIds.put(R.id.shiftDetailsLeaveSkipButton, 45);
        sViewsWithIds.put(R.id.shiftDetailsLoadSkipButton, 46);
        sViewsWithIds.put(R.id.shiftDetailsPickSkipButton, 47);
        sViewsWithIds.put(R.id.escortsHeading, 48);
        sViewsWithIds.put(R.id.escortsContainer, 49);
        sViewsWithIds.put(R.id.shiftDetailsAttachmentsHeading, 50);
        sViewsWithIds.put(R.id.shiftDetailsAttachmentsContainer, 51);
        sViewsWithIds.put(R.id.documentsHeading, 52);
        sViewsWithIds.put(R.id.documentContainer, 53);
        sViewsWithIds.put(R.id.wasteDocumentsHeading, 54);
        sViewsWithIds.put(R.id.wasteDocumentContainer, 55);
        sViewsWithIds.put(R.id.buttonCreateWasteDocument, 56);
        sViewsWithIds.put(R.id.shiftDetailsRouteHeading, 57);
        sViewsWithIds.put(R.id.shiftDetailsRoute, 58);
        sViewsWithIds.put(R.id.shiftDetailsShowRouteButton, 59);
        sViewsWithIds.put(R.id.subshiftsHeading, 60);
        sViewsWithIds.put(R.id.subshiftContainer, 61);
        sViewsWithIds.put(R.id.addSubshiftButton, 62);
        sViewsWithIds.put(R.id.packagesHeading, 63);
        sViewsWithIds.put(R.id.shiftDetailsPickupHeading, 64);
        sViewsWithIds.put(R.id.shiftDetailsPickup, 65);
        sViewsWithIds.put(R.id.shiftDetailsDeliveryHeading, 66);
        sViewsWithIds.put(R.id.shiftDetailsDelivery, 67);
        sViewsWithIds.put(R.id.viewPackagesButton, 68);
        sViewsWithIds.put(R.id.packageContainer, 69);
        sViewsWithIds.put(R.id.editableTimesGroup, 70);
        sViewsWithIds.put(R.id.startTimeHeading, 71);
        sViewsWithIds.put(R.id.shiftDetailsStartTime, 72);
        sViewsWithIds.put(R.id.startDateCard, 73);
        sViewsWithIds.put(R.id.startDate, 74);
        sViewsWithIds.put(R.id.atStart, 75);
        sViewsWithIds.put(R.id.startTimeCard, 76);
        sViewsWithIds.put(R.id.startTime, 77);
        sViewsWithIds.put(R.id.setStartTime, 78);
        sViewsWithIds.put(R.id.endTimeHeading, 79);
        sViewsWithIds.put(R.id.shiftDetailsEndTime, 80);
        sViewsWithIds.put(R.id.endDateCard, 81);
        sViewsWithIds.put(R.id.endDate, 82);
        sViewsWithIds.put(R.id.atEnd, 83);
        sViewsWithIds.put(R.id.endTimeCard, 84);
        sViewsWithIds.put(R.id.endTime, 85);
        sViewsWithIds.put(R.id.setEndTime, 86);
        sViewsWithIds.put(R.id.shiftSuspendButton, 87);
        sViewsWithIds.put(R.id.attributesHeading, 88);
        sViewsWithIds.put(R.id.referencesHeading, 89);
        sViewsWithIds.put(R.id.references, 90);
        sViewsWithIds.put(R.id.addReferenceButton, 91);
        sViewsWithIds.put(R.id.contactsHeading, 92);
        sViewsWithIds.put(R.id.contacts, 93);
        sViewsWithIds.put(R.id.providerHeading, 94);
        sViewsWithIds.put(R.id.providerDetails, 95);
        sViewsWithIds.put(R.id.responsiblePersonHeading, 96);
        sViewsWithIds.put(R.id.responsiblePerson, 97);
        sViewsWithIds.put(R.id.changeHistoryHeading, 98);
        sViewsWithIds.put(R.id.changeHistoryContainer, 99);
        sViewsWithIds.put(R.id.showChangeHistory, 100);
        sViewsWithIds.put(R.id.shiftDetailsWorkHoursHeading, 101);
        sViewsWithIds.put(R.id.shiftDetailsNewWorkHour, 102);
        sViewsWithIds.put(R.id.salaryExtrasHeading, 103);
        sViewsWithIds.put(R.id.salaryExtrasContainer, 104);
        sViewsWithIds.put(R.id.addSalaryExtraButton, 105);
        sViewsWithIds.put(R.id.photosHeading, 106);
        sViewsWithIds.put(R.id.shiftDetailsCameraButton, 107);
        sViewsWithIds.put(R.id.shiftDetailsGalleryButton, 108);
        sViewsWithIds.put(R.id.shiftDetailsScanButton, 109);
        sViewsWithIds.put(R.id.shiftDetailsPicturesContainer, 110);
        sViewsWithIds.put(R.id.shiftDetailsOrderItemHeading, 111);
        sViewsWithIds.put(R.id.billablesContainer, 112);
        sViewsWithIds.put(R.id.buttonAddOrderItem, 113);
        sViewsWithIds.put(R.id.signHeading, 114);
        sViewsWithIds.put(R.id.buttonShowSign, 115);
        sViewsWithIds.put(R.id.signGroup, 116);
        sViewsWithIds.put(R.id.shiftDetailsFreightBillHeading, 117);
        sViewsWithIds.put(R.id.freightBillContainer, 118);
        sViewsWithIds.put(R.id.shiftDetailsDriverFeedbackHeading, 119);
        sViewsWithIds.put(R.id.checklistsHeading, 120);
        sViewsWithIds.put(R.id.checklistContainer, 121);
        sViewsWithIds.put(R.id.addChecklistButton, 122);
        sViewsWithIds.put(R.id.formsHeading, 123);
        sViewsWithIds.put(R.id.formContainer, 124);
        sViewsWithIds.put(R.id.addFormButton, 125);
        sViewsWithIds.put(R.id.returnToPool, 126);
        sViewsWithIds.put(R.id.shiftDetailsAcceptButton, 127);
        sViewsWithIds.put(R.id.shiftDetailsCompleteButton, 128);
        sViewsWithIds.put(R.id.stateHeading, 129);
        sViewsWithIds.put(R.id.stateCard, 130);
        sViewsWithIds.put(R.id.shiftState, 131);
        // Slot 132 is the highest index, which is why the public constructor asks mapBindings for
        // 133 slots (0 to 132).
        sViewsWithIds.put(R.id.shiftDetailsSaveButton, 132);
    }
    /**
     * Cached listener for driver feedback text. It is created on the first rebind that has a view
     * model and then reused. Each later rebind hands the same object to setTextWatcher, with only
     * its view model reference updated.
     */
    private OnTextChangedImpl mShiftViewModelOnDriverFeedbackChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    /**
     * Cached listener for route text. It is created lazily once and reused like the driver
     * feedback one.
     */
    private OnTextChangedImpl1 mShiftViewModelOnRouteChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    /**
     * Cached listener for sign text. It is created lazily once and reused.
     */
    private OnTextChangedImpl2 mShiftViewModelOnSignTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    /**
     * Cached listener for freight bill text. It is created lazily once and reused.
     */
    private OnTextChangedImpl3 mShiftViewModelOnFreightBillChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    /**
     * Cached listener for title text. It is created lazily once and reused.
     */
    private OnTextChangedImpl4 mShiftViewModelOnTitleChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    /**
     * Cached listener for work description text. It is created lazily once and reused.
     */
    private OnTextChangedImpl5 mShiftViewModelOnDescriptionChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;

    /**
     * mapBindings walks the root and fills a 133-slot array, using sViewsWithIds to place the
     * views at slots 7 to 132. The filled array then goes to the private constructor.
     */
    public ShiftDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 133, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the view type the parent constructor expects. An index that points at a
     * view of another type fails here with a ClassCastException, at construction rather than
     * later.
     */
    private ShiftDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, which matches onFieldChange always
        // returning false. The arguments follow the parent constructor's parameter order, so
        // reordering or inserting one shifts every later view into the wrong parent field.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[31]
            , (android.widget.Button) bindings[122]
            , (android.widget.Button) bindings[125]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[91]
            , (android.widget.Button) bindings[105]
            , (android.widget.Button) bindings[62]
            , (android.widget.TextView) bindings[83]
            , (android.widget.TextView) bindings[75]
            , (android.widget.TextView) bindings[88]
            , (android.widget.LinearLayout) bindings[112]
            , (android.widget.Button) bindings[113]
            , (android.widget.Button) bindings[56]
            , (android.widget.Button) bindings[115]
            , (android.widget.LinearLayout) bindings[99]
            , (android.widget.TextView) bindings[98]
            , (android.widget.LinearLayout) bindings[121]
            , (android.widget.TextView) bindings[120]
            , (android.widget.LinearLayout) bindings[93]
            , (android.widget.TextView) bindings[92]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.TextView) bindings[52]
            , (androidx.cardview.widget.CardView) bindings[24]
            , (androidx.constraintlayout.widget.Group) bindings[70]
            , (android.widget.TextView) bindings[82]
            , (androidx.cardview.widget.CardView) bindings[81]
            , (android.widget.TextView) bindings[85]
            , (androidx.cardview.widget.CardView) bindings[84]
            , (android.widget.TextView) bindings[79]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[124]
            , (android.widget.TextView) bindings[123]
            , (android.widget.LinearLayout) bindings[118]
            , (android.widget.ScrollView) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[69]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[106]
            , (android.widget.TextView) bindings[95]
            , (android.widget.TextView) bindings[94]
            , (android.widget.LinearLayout) bindings[90]
            , (android.widget.TextView) bindings[89]
            , (android.widget.TextView) bindings[97]
            , (android.widget.TextView) bindings[96]
            , (android.widget.Button) bindings[126]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[104]
            , (android.widget.TextView) bindings[103]
            , (android.widget.ImageView) bindings[86]
            , (android.widget.ImageView) bindings[78]
            , (android.widget.Button) bindings[127]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.TextView) bindings[50]
            , (android.widget.Button) bindings[107]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.Button) bindings[128]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[66]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[119]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[80]
            , (android.widget.TextView) bindings[41]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[117]
            , (android.widget.Button) bindings[108]
            , (android.widget.Button) bindings[45]
            , (android.widget.Button) bindings[46]
            , (android.widget.Button) bindings[102]
            , (android.widget.TextView) bindings[111]
            , (android.widget.Button) bindings[47]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[64]
            , (android.widget.GridView) bindings[110]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[57]
            , (android.widget.Button) bindings[132]
            , (android.widget.Button) bindings[109]
            , (android.widget.Button) bindings[59]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[101]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[131]
            , (android.widget.Button) bindings[87]
            , (android.widget.TextView) bindings[10]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[100]
            , (androidx.constraintlayout.widget.Group) bindings[116]
            , (android.widget.TextView) bindings[114]
            , (android.widget.EditText) bindings[4]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.TextView) bindings[74]
            , (androidx.cardview.widget.CardView) bindings[73]
            , (android.widget.TextView) bindings[77]
            , (androidx.cardview.widget.CardView) bindings[76]
            , (android.widget.TextView) bindings[71]
            , (androidx.cardview.widget.CardView) bindings[130]
            , (android.widget.TextView) bindings[129]
            , (android.widget.LinearLayout) bindings[61]
            , (android.widget.TextView) bindings[60]
            , (androidx.cardview.widget.CardView) bindings[36]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (androidx.cardview.widget.CardView) bindings[29]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (android.widget.Button) bindings[68]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.TextView) bindings[54]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the tags on main and on the six edit fields that executeBindings wires, so no tag
        // value is left on these views once they are bound.
        this.main.setTag(null);
        this.routeEdit.setTag(null);
        this.shiftDetailsDriverFeedback.setTag(null);
        this.shiftDetailsFreightBill.setTag(null);
        this.shiftTitleEdit.setTag(null);
        this.signText.setTag(null);
        this.workDescriptionEdit.setTag(null);
        // Stores this binding on the root view so it can be found again from the root.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x2 and schedules the first
        // executeBindings. The watcher step therefore runs even if no view model is ever supplied,
        // in which case all six listeners are null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. A pending 0x1 is dropped, and nothing is lost because
                // both bits cause the same full pass.
                mDirtyFlags = 0x2L;
        }
        // Only schedules executeBindings; the pass does not run inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Lock matches the one executeBindings holds while it snapshots and clears the flags, so
        // this read never sees a half-updated value.
        synchronized(this) {
            // True from construction until executeBindings has cleared the flags, and true again
            // after each setShiftViewModel or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets a variable by its numeric id. Only id 2 is accepted, and the value must be a
     * ShiftViewModel or null; any other type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the same property id that setShiftViewModel reports through
        // notifyPropertyChanged.
        if (2 == variableId) {
            setShiftViewModel((com.welnevik.logiapps.viewmodels.ShiftViewModel) variable);
        }
        else {
            // Any other id is ignored and reported back as false, so the caller can tell this
            // binding has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference, marks bit 0x1, notifies property 2, then requests a rebind.
     * executeBindings reads mShiftViewModel, so storing it first makes the new value the one the
     * pass sees. Null is accepted, and the next pass then removes all six watchers.
     */
    @Override
    public void setShiftViewModel(@Nullable com.welnevik.logiapps.viewmodels.ShiftViewModel ShiftViewModel) {
        this.mShiftViewModel = ShiftViewModel;
        // ORs rather than assigns, so an invalidateAll bit still waiting for a pass is kept.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells callbacks registered on this binding that property 2 changed, before the views are
        // rebound.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Returns false for every field, since zero observable fields were declared. A change inside
     * the view model therefore never triggers a rebind; callers must set the model again or call
     * invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags in one locked step. A setShiftViewModel that runs after
        // this keeps its bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once into a local, so all six listeners in this pass are bound to the
        // same view model even if the field is replaced meanwhile.
        com.welnevik.logiapps.viewmodels.ShiftViewModel shiftViewModel = mShiftViewModel;
        // Each listener local starts as null and stays null when the view model is null.
        // setTextWatcher below then drops that field's watcher.
        OnTextChangedImpl shiftViewModelDriverFeedbackJavaLangObjectNullShiftViewModelDriverFeedback = null;
        OnTextChangedImpl4 shiftViewModelTitleJavaLangObjectNullShiftViewModelTitle = null;
        OnTextChangedImpl3 shiftViewModelFreightBillJavaLangObjectNullShiftViewModelFreightBill = null;
        OnTextChangedImpl1 shiftViewModelRouteJavaLangObjectNullShiftViewModelRoute = null;
        OnTextChangedImpl5 shiftViewModelDescriptionJavaLangObjectNullShiftViewModelDescription = null;
        OnTextChangedImpl2 shiftViewModelSignJavaLangObjectNullShiftViewModelSign = null;

        // Mask 0x3 covers both bits. For example, flags 0x1 after setShiftViewModel give 0x1 & 0x3
        // = 1, and flags 0x2 after invalidateAll give 2. Either one makes this pass rewire all six
        // fields.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null view model never reaches setValue. The cached listeners keep their
                // previous reference but are not handed to any view in this pass.
                if (shiftViewModel != null) {
                    // read shiftViewModel::onDriverFeedbackChanged
                    shiftViewModelDriverFeedbackJavaLangObjectNullShiftViewModelDriverFeedback = (((mShiftViewModelOnDriverFeedbackChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mShiftViewModelOnDriverFeedbackChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl()) : mShiftViewModelOnDriverFeedbackChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(shiftViewModel));
                    // read shiftViewModel::onRouteChanged
                    shiftViewModelRouteJavaLangObjectNullShiftViewModelRoute = (((mShiftViewModelOnRouteChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mShiftViewModelOnRouteChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl1()) : mShiftViewModelOnRouteChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(shiftViewModel));
                    // read shiftViewModel::onSignTextChanged
                    shiftViewModelSignJavaLangObjectNullShiftViewModelSign = (((mShiftViewModelOnSignTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mShiftViewModelOnSignTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl2()) : mShiftViewModelOnSignTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(shiftViewModel));
                    // read shiftViewModel::onFreightBillChanged
                    shiftViewModelFreightBillJavaLangObjectNullShiftViewModelFreightBill = (((mShiftViewModelOnFreightBillChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mShiftViewModelOnFreightBillChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl3()) : mShiftViewModelOnFreightBillChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(shiftViewModel));
                    // read shiftViewModel::onTitleChanged
                    shiftViewModelTitleJavaLangObjectNullShiftViewModelTitle = (((mShiftViewModelOnTitleChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mShiftViewModelOnTitleChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl4()) : mShiftViewModelOnTitleChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(shiftViewModel));
                    // read shiftViewModel::onDescriptionChanged
                    shiftViewModelDescriptionJavaLangObjectNullShiftViewModelDescription = (((mShiftViewModelOnDescriptionChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mShiftViewModelOnDescriptionChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl5()) : mShiftViewModelOnDescriptionChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(shiftViewModel));
                }
        }
        // Same mask as above, so wiring happens exactly when the listeners were just resolved,
        // including the case where they resolved to null.
        if ((dirtyFlags & 0x3L) != 0) {

            // Each call installs a watcher that only reacts to onTextChanged and replaces any
            // watcher this adapter installed earlier on that view. With all four listener
            // arguments null, the old watcher is removed and none is added.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.routeEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)shiftViewModelRouteJavaLangObjectNullShiftViewModelRoute, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.shiftDetailsDriverFeedback, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)shiftViewModelDriverFeedbackJavaLangObjectNullShiftViewModelDriverFeedback, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.shiftDetailsFreightBill, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)shiftViewModelFreightBillJavaLangObjectNullShiftViewModelFreightBill, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.shiftTitleEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)shiftViewModelTitleJavaLangObjectNullShiftViewModelTitle, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.signText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)shiftViewModelSignJavaLangObjectNullShiftViewModelSign, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            // These six fields are the only views this binding acts on after construction. Every
            // other view in the layout is just exposed through the parent's fields.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.workDescriptionEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)shiftViewModelDescriptionJavaLangObjectNullShiftViewModelDescription, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        /**
         * The view model this listener forwards to. It is replaced on every pass that has a
         * non-null view model.
         */
        private com.welnevik.logiapps.viewmodels.ShiftViewModel value;
        /**
         * Returns this listener ready for use, or null when given null, so the result can go
         * straight to setTextWatcher.
         */
        public OnTextChangedImpl setValue(com.welnevik.logiapps.viewmodels.ShiftViewModel value) {
            this.value = value;
            // Returning null instead of this keeps a listener with no view model from ever being
            // attached, where its first keystroke would fail.
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            // Forwards the text, the start offset, the length of the replaced text and the count
            // of new characters unchanged. value is non-null whenever this object is attached,
            // because setValue returns null otherwise.
            this.value.onDriverFeedbackChanged(arg0, arg1, arg2, arg3); 
        }
    }
    /**
     * Same pattern as OnTextChangedImpl, but it forwards to onRouteChanged. It serves the
     * routeEdit field.
     */
    public static class OnTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.welnevik.logiapps.viewmodels.ShiftViewModel value;
        public OnTextChangedImpl1 setValue(com.welnevik.logiapps.viewmodels.ShiftViewModel value) {
            this.value = value;
            // Null in, null out, so a route watcher is never attached without a view model.
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            // Route text changes reach the view model with the same four arguments the TextWatcher
            // received.
            this.value.onRouteChanged(arg0, arg1, arg2, arg3); 
        }
    }
    /**
     * Same pattern, forwarding to onSignTextChanged for the signText field.
     */
    public static class OnTextChangedImpl2 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.welnevik.logiapps.viewmodels.ShiftViewModel value;
        public OnTextChangedImpl2 setValue(com.welnevik.logiapps.viewmodels.ShiftViewModel value) {
            this.value = value;
            // Null result means no watcher for signText when there is no view model.
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            // Forwards sign text edits unchanged.
            this.value.onSignTextChanged(arg0, arg1, arg2, arg3); 
        }
    }
    /**
     * Same pattern, forwarding to onFreightBillChanged for the shiftDetailsFreightBill field.
     */
    public static class OnTextChangedImpl3 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.welnevik.logiapps.viewmodels.ShiftViewModel value;
        public OnTextChangedImpl3 setValue(com.welnevik.logiapps.viewmodels.ShiftViewModel value) {
            this.value = value;
            // Null result means no watcher for the freight bill field when there is no view model.
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            // Forwards freight bill edits unchanged.
            this.value.onFreightBillChanged(arg0, arg1, arg2, arg3); 
        }
    }
    /**
     * Same pattern, forwarding to onTitleChanged for the shiftTitleEdit field.
     */
    public static class OnTextChangedImpl4 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.welnevik.logiapps.viewmodels.ShiftViewModel value;
        public OnTextChangedImpl4 setValue(com.welnevik.logiapps.viewmodels.ShiftViewModel value) {
            this.value = value;
            // Null result means no watcher for the title field when there is no view model.
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            // Forwards title edits unchanged.
            this.value.onTitleChanged(arg0, arg1, arg2, arg3); 
        }
    }
    /**
     * Same pattern, forwarding to onDescriptionChanged for the workDescriptionEdit field.
     */
    public static class OnTextChangedImpl5 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.welnevik.logiapps.viewmodels.ShiftViewModel value;
        public OnTextChangedImpl5 setValue(com.welnevik.logiapps.viewmodels.ShiftViewModel value) {
            this.value = value;
            // Null result means no watcher for the description field when there is no view model.
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            // Forwards description edits unchanged. This is the last of the six listener types the
            // watcher step uses.
            this.value.onDescriptionChanged(arg0, arg1, arg2, arg3); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shiftViewModel
    flag mapping end*/
}
