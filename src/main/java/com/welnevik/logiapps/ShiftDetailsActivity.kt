/*
 * Shows one shift and lets the driver edit it, accept it, complete it, pause it or return it to
 * the pool. The shift comes from FetchShiftRequest, or for a new shift it is a local CONFIRMED
 * Shift, and onFetchShiftComplete passes it to ShiftViewModel. The observers registered in
 * onCreate then redraw each section from the view model's LiveData and wire its buttons.
 * Navigation goes through saveChangesAndDo and doAction, which first offer to save unsaved edits
 * and then start the intent stored for an Action or one built from its tags. Server answers arrive
 * in onRequestComplete, which chains steps such as save, then complete, then work type and planned
 * hours; pickers report back through result launchers or onActivityResult keyed by the REQUEST_
 * constants.
 */
package com.welnevik.logiapps

import android.Manifest
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.welnevik.logiapps.application.Attachment
import com.welnevik.logiapps.application.Change
import com.welnevik.logiapps.application.Checklist
import com.welnevik.logiapps.application.ChecklistState
import com.welnevik.logiapps.application.Customer
import com.welnevik.logiapps.application.Driver
import com.welnevik.logiapps.application.DropItem
import com.welnevik.logiapps.application.Equipment
import com.welnevik.logiapps.application.EquipmentClass
import com.welnevik.logiapps.application.EquipmentType
import com.welnevik.logiapps.application.Form
import com.welnevik.logiapps.application.FreightBill
import com.welnevik.logiapps.application.OrderItem
import com.welnevik.logiapps.application.Package
import com.welnevik.logiapps.application.Picture
import com.welnevik.logiapps.application.PlannedWorkHours
import com.welnevik.logiapps.application.Quantity
import com.welnevik.logiapps.application.Reference
import com.welnevik.logiapps.application.ReferenceType
import com.welnevik.logiapps.application.RepeatingShift
import com.welnevik.logiapps.application.RoutePoint
import com.welnevik.logiapps.application.SalaryExtra
import com.welnevik.logiapps.application.Shift
import com.welnevik.logiapps.application.ShippingDocument
import com.welnevik.logiapps.application.ShippingDocumentViewModel
import com.welnevik.logiapps.application.SuspendState
import com.welnevik.logiapps.application.TimedShift
import com.welnevik.logiapps.application.TitledShift
import com.welnevik.logiapps.application.Truck
import com.welnevik.logiapps.application.WorkClass
import com.welnevik.logiapps.application.WorkType
import com.welnevik.logiapps.application.WorkTypeBase
import com.welnevik.logiapps.application.getNextAction
import com.welnevik.logiapps.database.FormDataSource
import com.welnevik.logiapps.database.PictureRepository
import com.welnevik.logiapps.databinding.BillableRowBinding
import com.welnevik.logiapps.databinding.FormRowBinding
import com.welnevik.logiapps.databinding.FreightBillRowBinding
import com.welnevik.logiapps.databinding.PackageDetailsBinding
import com.welnevik.logiapps.databinding.ReferenceBinding
import com.welnevik.logiapps.databinding.SalaryExtraBinding
import com.welnevik.logiapps.databinding.ShiftDetailsBinding
import com.welnevik.logiapps.databinding.ShiftEquipmentBinding
import com.welnevik.logiapps.databinding.WasteDocumentRowBinding
import com.welnevik.logiapps.fragments.AttributesViewModel
import com.welnevik.logiapps.fragments.CreateSalaryExtraFragment
import com.welnevik.logiapps.fragments.DropItemActionFragment
import com.welnevik.logiapps.fragments.FreightBillEditingFragment
import com.welnevik.logiapps.fragments.FreightBillViewModel
import com.welnevik.logiapps.fragments.NoteDialogFragment
import com.welnevik.logiapps.fragments.NoteListener
import com.welnevik.logiapps.fragments.PackageEditingFragment
import com.welnevik.logiapps.fragments.SelectReferenceTypeFragment
import com.welnevik.logiapps.fragments.SelectStateFragment
import com.welnevik.logiapps.fragments.SignFragment
import com.welnevik.logiapps.fragments.ViewPackagesFragment
import com.welnevik.logiapps.fragments.WorkHourBrowsingFragment
import com.welnevik.logiapps.interfaces.PackageCallback
import com.welnevik.logiapps.notification.LogiAppsNotification
import com.welnevik.logiapps.request.AcceptShiftRequest
import com.welnevik.logiapps.request.ActivateShiftTrackingRequest
import com.welnevik.logiapps.request.AddOrderItemRequest
import com.welnevik.logiapps.request.ChangeDriverRequest
import com.welnevik.logiapps.request.ChangeEquipmentRequest
import com.welnevik.logiapps.request.ChangeStateRequest
import com.welnevik.logiapps.request.CompleteShiftRequest
import com.welnevik.logiapps.request.DeleteFormRequest
import com.welnevik.logiapps.request.DeleteOrderItemRequest
import com.welnevik.logiapps.request.DeletePictureRequest
import com.welnevik.logiapps.request.DeleteReferenceRequest
import com.welnevik.logiapps.request.DeleteSalaryExtraRequest
import com.welnevik.logiapps.request.FetchFileRequest
import com.welnevik.logiapps.request.FetchLatestTemperaturesRequest
import com.welnevik.logiapps.request.FetchReferenceTypesRequest
import com.welnevik.logiapps.request.FetchSalaryExtraTypesRequest
import com.welnevik.logiapps.request.FetchShiftRequest
import com.welnevik.logiapps.request.FetchShiftsRequest
import com.welnevik.logiapps.request.FileRequest
import com.welnevik.logiapps.request.FileTable
import com.welnevik.logiapps.request.Measurement
import com.welnevik.logiapps.request.PictureWork
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.RequestManager
import com.welnevik.logiapps.request.ReturnToPoolRequest
import com.welnevik.logiapps.request.SaveDropItemEventRequest
import com.welnevik.logiapps.request.SensorValue
import com.welnevik.logiapps.request.ShiftSort
import com.welnevik.logiapps.request.ShippingDocumentFromShiftRequest
import com.welnevik.logiapps.request.SuspendShiftRequest
import com.welnevik.logiapps.request.UpdateChecklistRequest
import com.welnevik.logiapps.request.UpdateReferenceRequest
import com.welnevik.logiapps.request.UpdateShiftRequest
import com.welnevik.logiapps.utilities.CameraPermissionCallback
import com.welnevik.logiapps.utilities.Constants
import com.welnevik.logiapps.utilities.DatePicker
import com.welnevik.logiapps.utilities.FileUtil
import com.welnevik.logiapps.utilities.PhotoTaker
import com.welnevik.logiapps.utilities.PlatformUtil
import com.welnevik.logiapps.utilities.TimeManager
import com.welnevik.logiapps.utilities.UnAutolinker
import com.welnevik.logiapps.utilities.Util
import com.welnevik.logiapps.utilities.Util.hideSoftKeyboard
import com.welnevik.logiapps.utilities.Util.isEmpty
import com.welnevik.logiapps.utilities.Util.setStringOrHide
import com.welnevik.logiapps.utilities.Util.toVisibility
import com.welnevik.logiapps.utilities.WorkHourCounter
import com.welnevik.logiapps.viewmodels.NewShiftViewModel
import com.welnevik.logiapps.viewmodels.ShiftViewModel
import com.welnevik.logiapps.views.update
import java.io.File
import java.io.Serializable
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Collections
import java.util.Comparator
import java.util.HashMap
import java.util.LinkedList
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * Työvuoron tietojen näyttämistä ja muokkaamista varten
 *
 * Screen for a single shift. A shiftId of 0 opens it in new-shift mode with editable start and end
 * times. Any other id shows an existing shift whose controls the view models switch on.
 */
class ShiftDetailsActivity : LogiAppsFragmentActivity(), OrderItem.Callback,
    DropItemActionFragment.DropActionCancelledListener, NoteListener,
    PackageCallback, PhotoTaker, WorkClassSelectionCompletedListener {
    /**
     * Set in onCreate before any observer is registered, because every view handler reaches its
     * widgets through this binding.
     */
    private lateinit var binding: ShiftDetailsBinding

    /**
     * Read from the TRANSPORT_ID extra in onCreate. A value of 0 means a shift not yet on the
     * server, and many handlers check shiftId > 0 to choose between a remote request and a change
     * made only in the view models.
     */
    internal var shiftId = 0
    /**
     * Copied from each bound shift in bindShift. updateEquipmentView reads it to keep the
     * equipment heading visible for drop item shifts even when there is no equipment.
     */
    private var shiftType: Shift.Type = Shift.Type.DEFAULT

    /**
     * When true, updateChangeHistory lists every change; when false, it lists only the first one.
     * The change history button and onExpanded toggle it, and it is kept across recreation in the
     * saved instance state.
     */
    var changeHistoryExpanded = false
    /**
     * Starts as ERROR until the first shift is bound. Package rows and the package fragment allow
     * editing only while this is CONFIRMED or IN_PROGRESS.
     */
    private var shiftState = Shift.State.ERROR

    /**
     * Holds the current shift and the LiveData that every section observer reads. It is internal,
     * so other classes in the module can reach it through the activity.
     */
    internal val shiftViewModel: ShiftViewModel by viewModels()
    /**
     * Carries Equipment and checklists as JSON through the saved state and intents. It also makes
     * a deep copy of a freight bill by a toJson/fromJson round trip before that bill is edited.
     */
    private var gson = Util.gsonLower

    /**
     * Maps a button's Action to the intent enableButton stored for it. doAction starts this stored
     * intent before it looks at the Action itself, so a stored entry overrides the Action's own
     * branch.
     */
    private val actions = HashMap<Action, Intent>()
    /**
     * The equipment row the user chose to replace from the equipment menu. It is null when the
     * truck or trailer card opens the picker. The result callback reads and clears it. It is saved
     * as JSON in the instance state, so a recreated activity still knows which item the picker
     * result replaces.
     */
    private var pendingReplacedEquipment: Equipment? = null

    /**
     * Receives the picker result for equipment rows, truck and trailer alike, because all three
     * launch selectEquipmentLauncher.
     */
    private val equipmentChangedCallback: ActivityResultCallback<Equipment?> = ActivityResultCallback { equipment: Equipment? ->
        val replaced = pendingReplacedEquipment
        // Cleared before the result is checked, so a cancelled picker leaves no stale item for the
        // next selection.
        pendingReplacedEquipment = null
        if (equipment != null) {
            // Without an equipment class the item cannot be put into a slot, so the result is
            // dropped.
            val equipmentClass = equipment.equipmentClass ?: return@ActivityResultCallback
            // An equipment id of 0 means the slot is cleared
            val freshItem = if (equipment.equipmentId == 0) null else equipment
            // A saved shift sends the change to the server. A new shift updates both view models,
            // so the list on screen and the data for the first save stay in step.
            if (shiftId > 0) {
                makeRemoteRequest(
                    ChangeEquipmentRequest(this, shiftId, equipmentClass, replaced, freshItem, shiftViewModel)
                )
            } else {
                shiftViewModel.changeEquipment(equipmentClass, replaced, freshItem)
                newShiftViewModel.changeEquipment(equipmentClass, replaced, freshItem)
            }
        }
    }

    /**
     * A null driver means the picker was cancelled. A new shift keeps the chosen driver only in
     * the view model until it is first saved.
     */
    private val driverChangedCallback: ActivityResultCallback<Driver?> = ActivityResultCallback { driver: Driver? ->
        if (driver != null) {
            if (shiftId > 0) {
                makeRemoteRequest(ChangeDriverRequest(this, shiftId, driver, shiftViewModel))
            } else {
                shiftViewModel.setDriver(driver)
            }
        }
    }

    /**
     * Launchers are created as property initializers because registerForActivityResult must be
     * called before the activity is started. This one asks for the camera permission, and
     * CameraPermissionCallback gets this activity as its PhotoTaker together with
     * REQUEST_TAKE_PHOTO.
     */
    private val photoLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), CameraPermissionCallback(
            this, REQUEST_TAKE_PHOTO,
            this
        )
    )

    /**
     * Same permission flow as photoLauncher, but it carries REQUEST_SCAN_DOCUMENT, so
     * onActivityResult can tell a scan from a plain photo and send it on to cropping.
     */
    private val scanLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), CameraPermissionCallback(
            this, REQUEST_SCAN_DOCUMENT,
            this
        )
    )
    /**
     * Shared by the equipment row menu and by the truck and trailer cards. Every result lands in
     * equipmentChangedCallback, which uses pendingReplacedEquipment to tell a replacement from a
     * plain selection.
     */
    private val selectEquipmentLauncher: ActivityResultLauncher<EquipmentSelectActivity.SelectParameters> =
        registerForActivityResult(
            EquipmentSelectActivity.SelectEquipmentContract(), equipmentChangedCallback
        )

    /**
     * Launched with false from the driver card; the chosen driver comes back to
     * driverChangedCallback.
     */
    private val selectDriverLauncher: ActivityResultLauncher<Boolean> =
        registerForActivityResult(DriverSelectActivity.SelectDriverContract(), driverChangedCallback)

    /**
     * Hands the chosen repeating shift to repeatingShiftSelected, which ignores a null result from
     * a cancelled search.
     */
    private val repeatingShiftCallback: ActivityResultCallback<RepeatingShift?> =
        ActivityResultCallback { repeatingShift: RepeatingShift? ->
            repeatingShiftSelected(
                this,
                repeatingShift
            )
        }
    /**
     * Launched with no input from the add-from-repeating-shift button, which onCreate shows only
     * for new shifts.
     */
    private val repeatingShiftLauncher: ActivityResultLauncher<Void?> = registerForActivityResult(
        RepeatingShiftSearchActivity.SelectRepeatingShiftContract(), repeatingShiftCallback
    )

    /**
     * The result pairs an equipment id with the changed package. A null result, or a null package
     * inside it, changes nothing.
     */
    private val packageChangedCallback: ActivityResultCallback<Pair<Int, Package?>?> =
        ActivityResultCallback { tuple: Pair<Int, Package?>? -> tuple?.let { packageChanged(this, it) } }

    /**
     * Started from the SWAP_PACKAGE branch of doAction with this shift's id and the package id
     * taken from the Action tag.
     */
    private val changePackageLauncher: ActivityResultLauncher<ChangePackageActivity.ChangeParameters> = registerForActivityResult(
        ChangePackageActivity.ChangePackageContract(), packageChangedCallback
    )

    /**
     * A null customer from a cancelled search leaves the current customer unchanged.
     */
    private val customerChangedCallback: ActivityResultCallback<Customer?> =
        ActivityResultCallback { customer: Customer? -> customerChanged(this, customer) }

    /**
     * Launched with null from the customer card when the view model allows changing the customer.
     */
    private val selectCustomerLauncher: ActivityResultLauncher<Class<*>?> = registerForActivityResult(
        CustomerSearchActivity.SelectCustomerContract(), customerChangedCallback
    )

    /**
     * Forwards the row built in EditOrderItemActivity to orderItemCreated; null means the editor
     * was cancelled.
     */
    private val orderItemCreatedCallback: ActivityResultCallback<OrderItem?> =
        ActivityResultCallback { item: OrderItem? -> orderItemCreated(this, item) }
    /**
     * Started from the add order item button with a new OrderItem that has id 0 and a random temp
     * id.
     */
    private val createOrderItemLauncher: ActivityResultLauncher<OrderItem> = registerForActivityResult(
        EditOrderItemActivity.EditOrderItemContract(), orderItemCreatedCallback
    )

    /**
     * Holds the start and end times, the equipment and the repeating shift id of a shift being
     * created. UpdateShiftRequest receives it alongside the current shift.
     */
    private val newShiftViewModel: NewShiftViewModel by viewModels()
    /**
     * bindShift posts each shift's attributes here. Its changed flag marks unsaved changes through
     * applyUnsavedChangesFlag.
     */
    private val attributesViewModel: AttributesViewModel by viewModels()

    /**
     * Lets other code set whether the change history shows in full; updateChangeHistory reads the
     * flag on its next run.
     */
    fun onExpanded(expanded: Boolean) {
        this.changeHistoryExpanded = expanded
    }

    /**
     * Wires the whole screen. New-shift controls are set up only when shiftId is 0; after that
     * every section observer is registered, picture events are collected, and temperature polling
     * is prepared for saved shifts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back first pops any fragment on the back stack. Otherwise it goes through the save
        // prompt with GO_BACK.
        onBackPressedDispatcher.addCallback(backPressedCallback)
        // A missing extra yields 0, which opens the screen in new-shift mode.
        shiftId = intent.getIntExtra("com.welnevik.logiapps.TRANSPORT_ID", 0)
        LogiAppsNotification.getInstance(this).dissmissAndNotifyByReference(shiftId, null)
        binding = ShiftDetailsBinding.inflate(layoutInflater)
        // The layout's binding expressions read the view model, so it is assigned before the
        // content view is set.
        binding.shiftViewModel = shiftViewModel
        setContentView(binding)
        // showMessage posts null after it shows a message, so each message appears once.
        shiftViewModel.message.observe(this) { message -> showMessage(message) }
        binding.salaryExtrasHeading.text =  getStringLocal(R.string.Salary_extras)
        // New shifts get editable date and time fields in place of the read-only start and end
        // texts, plus the repeating shift shortcut.
        if (shiftId == 0) {
            binding.addFromRepeatingShift.visibility = View.VISIBLE
            binding.addFromRepeatingShift.setOnClickListener { repeatingShiftLauncher.launch(null) }
            binding.shiftDetailsStartTime.visibility = View.GONE
            binding.shiftDetailsEndTime.visibility = View.GONE
            binding.editableTimesGroup.visibility = View.VISIBLE
            // The date from the intent is used only on first creation. After recreation the view
            // model still holds the times the user picked.
            if (savedInstanceState == null) {
                intent.getStringExtra("date")?.let {
                    newShiftViewModel.setDefaultDate(LocalDate.parse(it, DateTimeFormatter.ISO_LOCAL_DATE))
                }
            }
            newShiftViewModel.startTime.observe(this) { time -> showNewStartTime(time) }
            binding.startDate.setOnClickListener {
                // Without a chosen start, the date picker opens on today in the system zone.
                val startTime = newShiftViewModel.startTime.value ?: ZonedDateTime.now(ZoneId.systemDefault())
                DatePicker.selectDate(supportFragmentManager, startTime.toLocalDate()) { date -> pickStartDate(startTime, date) }
            }
            binding.startTime.setOnClickListener {
                val startTime = newShiftViewModel.startTime.value ?: ZonedDateTime.now()
                DatePicker.selectTime(this, startTime.toLocalTime()) { time -> pickStartTime(startTime, time) }
            }
            // The set buttons stamp the current moment as the start or end time.
            binding.setStartTime.setOnClickListener { newShiftViewModel.setStartTime(ZonedDateTime.now()) }
            newShiftViewModel.endTime.observe(this) { time -> showNewEndTime(time) }
            binding.endDate.setOnClickListener {
                val endTime = newShiftViewModel.endTime.value ?: ZonedDateTime.now()
                DatePicker.selectDate(supportFragmentManager, endTime.toLocalDate()) { date -> pickEndDate(endTime, date) }
            }
            binding.endTime.setOnClickListener {
                val endTime = newShiftViewModel.endTime.value ?: ZonedDateTime.now(ZoneId.systemDefault())
                DatePicker.selectTime(this, endTime.toLocalTime()) { time -> pickEndTime(endTime, time) }
            }
            binding.setEndTime.setOnClickListener { newShiftViewModel.setEndTime(ZonedDateTime.now()) }
        } else if (ShiftIdVisibility.get(this) == ShiftIdVisibility.FIELD) {
            binding.shiftIdHeading.visibility = View.VISIBLE
            binding.shiftId.visibility = View.VISIBLE
        }
        // The id text is always filled in but shows only where a branch made it visible. In
        // new-shift mode it reads 0.
        binding.shiftIdHeading.text = getStringLocal(R.string.Shift_id)
        binding.shiftId.text = shiftId.toString()
        // Each handler gets this activity and the value its LiveData holds; the flags come through
        // the view model's getCanX() functions.
        shiftViewModel.shift.observe(this) { shift -> bindShift(shift) }
        // The pair carries the rows and whether their quantities are editable.
        shiftViewModel.orderItems.observe(this) { showOrderItems(it) }
        shiftViewModel.getCanEditOrderItems().observe(this) { showAddOrderItemButton(it) }
        shiftViewModel.title.observe(this) { showShiftTitle(it) }
        shiftViewModel.workDescription.observe(this) { showWorkDescription(it) }
        shiftViewModel.getCanEditDescription().observe(this) { setTitleEditMode(it) }
        shiftViewModel.route.observe(this) { showRoute(it) }
        shiftViewModel.driver.observe(this) { showDriver(it) }
        shiftViewModel.getCanChangeDriver().observe(this) { showDriverCard(it) }
        shiftViewModel.truck.observe(this) { updateTruckText(this, it) }
        shiftViewModel.getCanChangeTruck().observe(this) { updateTruckCard(this, it) }
        shiftViewModel.trailer.observe(this) { updateTrailerText(this, it) }
        shiftViewModel.getCanChangeTrailer().observe(this) { updateTrailerCard(this, it) }
        shiftViewModel.customer.observe(this) { updateCustomer(this, it) }
        shiftViewModel.getCanChangeCustomer().observe(this) { updateCustomerCard(this, it) }
        shiftViewModel.getCanTakePhotos().observe(this) { updatePhotoButtons(this, it) }
        shiftViewModel.getCanAddChecklist().observe(this) { updateChecklistButton(this, it) }
        shiftViewModel.checklists.observe(this) { updateChecklists(this, it) }
        shiftViewModel.getCanCreateWasteDocument().observe(this) { updateWasteDocumentButton(this, it) }
        shiftViewModel.getCanAddForm().observe(this) { updateAddFormButton(this, it) }
        shiftViewModel.forms.observe(this) { updateForms(this, it) }
        shiftViewModel.getCanEditReferences().observe(this) { updateReferenceButton(this, it) }
        shiftViewModel.getCanEditFeedback().observe(this) { updateFreightFields(this, it) }
        shiftViewModel.getCanEditWorkHours().observe(this) { updateWorkHours(this, it) }
        shiftViewModel.getCanAddSalaryExtra().observe(this) { applySalaryExtraButton(this, it) }
        shiftViewModel.salaryExtras.observe(this) { applySalaryExtraList(this, it) }
        shiftViewModel.getCanAccept().observe(this) { applyAcceptButton(this, it) }
        shiftViewModel.getCanComplete().observe(this) { applyCompleteButton(this, it) }
        shiftViewModel.getCanChangeState().observe(this) { applyStateSection(this, it) }
        shiftViewModel.selectedState.observe(this) { applyStateSelection(this, it) }
        shiftViewModel.getCanSave().observe(this) { applySaveButton(this, it) }
        shiftViewModel.state.observe(this) { applyShiftState(this, it) }
        shiftViewModel.packages.observe(this) { applyPackageList(this, it) }
        // The dp values are turned into pixels once here and stored in the companion object.
        // ImageAdapter and resizeGridView read them, so they must be set before the picture list
        // observer below can fire.
        THUMBNAIL_SIZE = Util.dpToPx(70f, this)
        THUMBNAIL_SPACING = Util.dpToPx(5f, this)
        EXTRA_PADDING = Util.dpToPx(10f, this)
        shiftViewModel.pictures.observe(this) { applyPictureList(this, it) }
        shiftViewModel.routePoints.observe(this) { applySubShiftAndRouteButtons(this, it) }
        // An empty list is posted first so the temperature sections start cleared.
        // FetchLatestTemperaturesRequest results replace it in onRequestComplete.
        temperatureViewModel.measurements.postValue(LinkedList<Measurement>())
        @Suppress("UNCHECKED_CAST")
        temperatureViewModel.measurements.observe(this) { applyMeasurementList(this, it as List<Measurement>) }
        shiftViewModel.shippingDocuments.observe(this) { applyWasteDocumentList(this, it) }
        attributesViewModel.attributes.observe(this) { applyAttributesHeading(this, it) }
        attributesViewModel.changed.observe(this) { applyUnsavedChangesFlag(this, it) }
        shiftViewModel.references.observe(this) { applyReferenceList(this, it) }
        shiftViewModel.selectedReferenceType.observe(this) { applyReferenceTypeSelection(this, it) }
        shiftViewModel.equipment.observe(this) { applyEquipmentList(this, it) }
        shiftViewModel.suspendState.observe(this) { applySuspendState(this, it) }
        shiftViewModel.shouldActivateTracking.observe(this) { applyActivateTrackingButton(this, it) }

        // Follow completed and deleted pictures for as long as the activity lives
        lifecycleScope.launch {
            PictureWork.completePictures.collect(CompletedPictureCollector(this@ShiftDetailsActivity))
        }
        lifecycleScope.launch {
            PictureWork.deletedPictures.collect(DeletedPictureCollector(this@ShiftDetailsActivity))
        }
        // FreightBillEditingFragment publishes an edited bill here, and applyFreightBillUpdate
        // swaps it into the current shift.
        freightBillViewModel.updatedFreightBill.observe(this) { applyFreightBillUpdate(this, it) }
        // Polling is prepared only for saved shifts and only when temperature tracking is on.
        // onResume posts the runnable and onPause removes it, so polling runs only while the
        // screen is in front.
        if (Property.temperatureTracking.getBoolean(this) && shiftId > 0) {
            handler = Handler(mainLooper)
            runnable = TemperatureRunnable(this, handler!!, shiftId)
        }
    }

    /**
     * Rebuilds the forms section. Forms of this shift come first. At the first form of another
     * shift the add button is inserted, and a link row to that shift is added whenever the shift
     * id changes. If no such form exists, the button goes last. Example in shift 5 with forms of
     * shifts 5, 5, 7, 9: form, form, add button, link 7, form, link 9, form.
     */
    private fun updateFormView(forms: List<Form>) {
        val addFormButton = binding.addFormButton
        // An empty list leaves the heading as it was, because updateAddFormButton may already have
        // shown it.
        val hasForms = !forms.isEmpty()
        if (hasForms) {
            binding.formsHeading.visibility = View.VISIBLE
        }
        // Clearing the container also detaches the add button when it is a child, which is why the
        // code below re-adds it.
        binding.formContainer.removeAllViews()
        var lastShiftId = 0
        for (form in forms) {
            // indexOfChild returns -1 while the button is not in the container, so it is inserted
            // only once, before the first foreign form.
            if (form.shiftId != shiftId && binding.formContainer.indexOfChild(addFormButton) == -1) {
                binding.formContainer.addView(addFormButton)
            }
            // Forms of other shifts are grouped under a link to their shift
            if (form.shiftId != shiftId && form.shiftId != lastShiftId) {
                val linkButton = layoutInflater.inflate(R.layout.shift_link_button, binding.formContainer, false)
                val titleView = linkButton.findViewById<TextView>(R.id.title)
                titleView.text = getString(R.string.shift_title_placeholder, form.shiftTitle, form.shiftId)
                linkButton.setOnClickListener { view: View? ->
                    openShift(
                        form.shiftId
                    )
                }
                linkButton.visibility = View.VISIBLE
                binding.formContainer.addView(linkButton)
            }
            // Remembering the previous form's shift keeps consecutive forms of one other shift
            // under a single link.
            lastShiftId = form.shiftId
            val formLayout = FormRowBinding.inflate(layoutInflater, binding.formContainer, false)
            val formTitleView = formLayout.formTitle
            formTitleView.text = form.title
            // Editable forms show an edit icon and others a view icon. Both open
            // FormEditingActivity, which decides what may be changed.
            if (form.isEditable(this)) {
                formTitleView.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.edit_enabled,
                    0
                )
            } else {
                formTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.view, 0)
            }
            // Opening goes through EDIT_FORM with the intent on the Action tag, so unsaved shift
            // edits are offered for saving before the screen is left.
            formTitleView.setOnClickListener { v: View? ->
                val intent = Intent(this, FormEditingActivity::class.java)
                intent.putExtra("form_id", form.formId.toLong())
                val action = Action.EDIT_FORM
                action.setTag("intent", intent)
                saveChangesAndDo(action)
            }
            val deleteButton = formLayout.deleteFormButton
            // Only forms the driver added can be deleted. INVISIBLE keeps the button's space, so
            // titles line up across rows.
            if (form.isDriverAdded) {
                deleteButton.visibility = View.VISIBLE
                deleteButton.setOnClickListener { v: View? ->
                    showConfirmDeleteDialog(
                        form,
                        getStringLocal(R.string.form),
                        form.title
                    )
                }
            } else {
                deleteButton.visibility = View.INVISIBLE
            }
            binding.formContainer.addView(formLayout.root)
        }
        if (binding.formContainer.indexOfChild(addFormButton) == -1) {
            binding.formContainer.addView(addFormButton)
        }
    }

    /**
     * Enabled from the start, so it always replaces the default back behaviour of this activity.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (supportFragmentManager.getBackStackEntryCount() > 0) {
                supportFragmentManager.popBackStack()
                return
            }
            saveChangesAndDo(Action.GO_BACK)
        }
    }

    /**
     * Created on the main looper in onCreate only when temperature polling is set up; it stays
     * null otherwise.
     */
    private var handler: Handler? = null
    /**
     * The temperature poller posted in onResume and removed in onPause; null when polling is off.
     */
    private var runnable: Runnable? = null
    /**
     * Set by resizeGridView once it has computed a height, so the layout listener stops resizing.
     * refreshPictureGallery clears it for each new list.
     */
    private var gridViewResized = false
    /**
     * The gallery's current layout listener, kept so the next refresh can remove it before adding
     * a new one.
     */
    private var pictureLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Path of the file the camera app writes to. It is saved in the instance state, because the
     * activity may be recreated while the camera is open, and it is read when the photo result
     * comes back.
     */
    private var mCurrentPhotoPath: String? = null
    /**
     * Set while the shift is being completed. While true, a successful save goes on to
     * CompleteShiftRequest, a finished drop item event leads to a save, and a work type result
     * leads to planned hours. It is cleared when completion fails or the drop dialog is cancelled.
     */
    private var completing = false
    /**
     * Stops a second FetchShiftRequest from being sent while one is pending. onFetchShiftComplete
     * clears it, and onRestoreInstanceState keeps it only if the request is still known.
     */
    private var fetching = false
    /**
     * Set after a shift is accepted and returned to the caller in doFinish's result.
     */
    private var returnToMain = false

    /**
     * Holds the latest truck and trailer measurements that updateMeasurementView draws.
     */
    private val temperatureViewModel: TemperatureViewModel by viewModels()
    /**
     * Shared with FreightBillEditingFragment: the activity puts the bill copy in, and the fragment
     * returns the edited bill.
     */
    private val freightBillViewModel: FreightBillViewModel by viewModels()

	/**
	 * Shows the menu of an equipment row; equipment without a type gets no menu. The change item
	 * is visible only for changeable equipment. Choosing it opens the picker limited to the same
	 * type, excludes every item already on the shift, and remembers this row as the one being
	 * replaced.
	 */
	private fun equipmentMenuClicked(equipment: Equipment, view: View) {

		when (equipment.equipmentType) {

			null -> return
			else -> {

				val popup = PopupMenu(this, view)
				val inflater: MenuInflater = popup.menuInflater
				val menu = popup.menu
				inflater.inflate(R.menu.equipment_menu, menu)

				val parentActivity = this
				menu.findItem(R.id.changeEquipment).isVisible = equipment.changeable

				popup.setOnMenuItemClickListener { item ->

					when (item.itemId) {

						R.id.changeEquipment -> {

							val selectParameters = EquipmentSelectActivity.SelectParameters(parentActivity)
								.equipmentClass(EquipmentClass.EQUIPMENT)
								.equipmentType(equipment.equipmentType)
							// Each item already on the shift is excluded, so the same equipment
							// cannot be picked twice.
							parentActivity.shiftViewModel.currentShift.equipment.forEach { selectParameters.excludedId(it.equipmentId) }
							parentActivity.pendingReplacedEquipment = equipment
							parentActivity.selectEquipmentLauncher.launch(selectParameters)
						}
					}
					// Returning false leaves the click unconsumed by this listener.
					false
				}
				popup.show()
			}
		}
	}

    private val RepeatingShift.idTag: String
        get() = "repeating_shift_$id"

    /**
     * Equipment rows keep their Equipment in the view tag, which this listener reads back to know
     * which row was tapped.
     */
    private var equipmentMenuListener = View.OnClickListener { v: View ->
        equipmentMenuClicked(
            v.tag as Equipment, v
        )
    }

    private val Customer.idTag: String
        get() = "customer_$customerId"

    /**
     * Uses the custom_label extra when present, otherwise the localized default label.
     */
    private val customLabel: String?
        get() {
            val extra = intent.getStringExtra("custom_label")
            return if (extra != null) extra else getStringLocal(R.string.custom_label_default)
        }

    // Equipment without a type sorts first, the rest by type name
    private var equipmentComparator = Comparator { e1: Equipment, e2: Equipment ->
        if (e1.equipmentType == null) {
            return@Comparator -1
        }
        if (e2.equipmentType == null) {
            return@Comparator 1
        }
        e1.equipmentType!!.name.compareTo(e2.equipmentType!!.name)
    }

    /**
     * Refetches the whole shift when a drop item location update is broadcast. It is registered in
     * onResume and unregistered in onPause, so updates are taken only while the screen is in
     * front.
     */
    private var dropItemUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            fetchShift()
        }
    }

    /**
     * Fills a new shift from a chosen repeating shift. The title is always copied. The customer is
     * copied only for a positive id, and the description and route only when not blank. The
     * template's start and end are applied to the values already chosen, or to now, and the end is
     * moved forward by plusDays. Example: an end on day D with plusDays 1 lands on day D+1.
     * Equipment in both view models is replaced by the template's, skipping items without a class.
     */
    private fun repeatingShiftSelected(activity: ShiftDetailsActivity, repeatingShift: RepeatingShift?) {
        if (repeatingShift !=null) {
            activity.shiftViewModel.setTitle(repeatingShift.title)
            
            repeatingShift.customerId?.let { id ->
                if (id > 0) {
                    val customer = Customer(repeatingShift.customerId, repeatingShift.customerName ?: "")
                    activity.shiftViewModel.setCustomer(customer)
                }
            }
            
            repeatingShift.workDescription?.let {workDescription ->
                workDescription.ifBlank { null }?.let { 
                    activity.shiftViewModel.setWorkDescription(workDescription)
                }
            }


            repeatingShift.route?.let {route ->
                route.ifBlank { null }?.let {
                    activity.shiftViewModel.setRoute(route)
                }
            }
            
            repeatingShift.startTime?.let {startTime ->
                val time = activity.newShiftViewModel.startTime.value?: ZonedDateTime.now()
                activity.newShiftViewModel.setStartTime(time.with(startTime))
            }
            
            repeatingShift.endTime?.let {endTime ->
                val time = activity.newShiftViewModel.endTime.value?: ZonedDateTime.now()
                val timeStamp = time.with(endTime).let {
                    if (repeatingShift.plusDays > 0)
                        it.plusDays(repeatingShift.plusDays.toLong())
                    else
                        it
                }
                activity.newShiftViewModel.setEndTime(timeStamp)
            }
            

            // Both view models are cleared so no equipment from an earlier choice stays alongside
            // the template's.
            activity.shiftViewModel.clearEquipment()
            activity.newShiftViewModel.clearEquipment()
            
            repeatingShift.equipment?.forEach {
                it.equipmentClass?.let { equipmentClass ->
                    activity.shiftViewModel.changeEquipment(equipmentClass, null, it)
                    activity.newShiftViewModel.changeEquipment(equipmentClass, null, it)
                }
            }
            // Stored so the first save can tell which repeating shift the new shift came from.
            activity.newShiftViewModel.repeatingShiftId = repeatingShift.repeatingShiftId
            
        }
        
        
    }

    /**
     * Its name is stored in the note dialog's attributes, so onNote can tell a reference edit from
     * an NFC skip reason.
     */
    private enum class NoteType {
        REFERENCE, SKIP_NFC
    }


    /**
     * Serialized into the NFC skip dialog, so onNote knows whether to continue with accepting or
     * with completing.
     */
    private enum class EventType {
        ACCEPT, COMPLETE
    }

    /**
     * Ignores a pair whose package is null; otherwise it updates the package under the given
     * equipment id.
     */
    private fun packageChanged(activity: ShiftDetailsActivity, packagePair: Pair<Int, com.welnevik.logiapps.application.Package?>) {
        val item = packagePair.second
        if (item != null) {
            activity.onPackageUpdated(packagePair.first, item)
        }
    }

    private fun customerChanged(activity: ShiftDetailsActivity, customer: Customer?) {
        if (customer != null) {
            activity.shiftViewModel.setCustomer(customer)
        }
    }
    
    
    /**
     * Called by package editing and by the package change result; the view model replaces the
     * package under that equipment id.
     */
    override fun onPackageUpdated(equipmentId: Int, item: com.welnevik.logiapps.application.Package) {
        shiftViewModel.changePackage(equipmentId, item)
    }
    
    /**
     * Reuses a package editing fragment found by its tag, or builds one for this package and
     * shift, and adds it over the activity frame.
     */
    override fun editPackage(pkg: com.welnevik.logiapps.application.Package, v: View) {
        val fragment = supportFragmentManager.findFragmentByTag("package_editing_fragment") as PackageEditingFragment?
            ?: PackageEditingFragment.Builder()
                .item(pkg)
                .shiftId(shiftId)
                .build()
        supportFragmentManager.beginTransaction()
            .add(R.id.activity_frame, fragment, "package_editing_fragment")
            .commit()
    }

    /**
     * For a saved shift the new row is sent to the server with a TitledShift that carries only
     * this shift's id. For a new shift it is kept locally and marked as an unsaved change, so
     * leaving the screen asks to save.
     */
    private fun orderItemCreated(activity: ShiftDetailsActivity, item: OrderItem?) {
        if (item != null) {
            if (activity.shiftId > 0) {            
                item.shift = TitledShift(activity.shiftId,"")
                activity.makeRemoteRequest(AddOrderItemRequest(activity, item, activity.shiftViewModel))
            } else {
                activity.shiftViewModel.addOrderItem(item)
                activity.shiftViewModel.unsavedChange()
            }
        }
    }

    /**
     * Handles notes from NoteDialogFragment. A bundle naming an order item by id or temp id sets
     * the note on every row matching both values. Otherwise note_type decides: REFERENCE saves a
     * reference, and SKIP_NFC stores the skip reason and resumes the accept or complete flow that
     * asked for it.
     */
    override fun onNote(note: String, bundle: Bundle?) {
        // getInt returns 0 for a missing key, so a note without an order item id is told apart by
        // the temp id.
        val orderItemId = bundle?.getInt("order_item_id") ?: 0
        val orderItemTempId = bundle?.getString("order_item_temp_id")
        
        if (orderItemId > 0 || orderItemTempId != null) {
            shiftViewModel.currentShift.orderItems.forEach {
                if (it.orderItemId == orderItemId && it.tempId == orderItemTempId) {
                    it.note = note
                }
                shiftViewModel.unsavedChange()
            }
        } else {
            bundle?.let {
                it.getString("note_type")?.let { typeName ->
                    val type = NoteType.valueOf(typeName)
                    if (type == NoteType.REFERENCE) {
                        val refId = it.getInt("reference_id")
                        val refTypeId = it.getInt("reference_type_id")
                        // Non-positive ids become null: a missing reference id means a new
                        // reference, and a missing type id means an edit of an existing one.
                        makeRemoteRequest(
                            UpdateReferenceRequest(
                                this,
                                if (refId > 0) refId else null,
                                if (refTypeId > 0) refTypeId else null,
                                shiftId, note,
                                shiftViewModel
                            )
                        )
                    } else if (type == NoteType.SKIP_NFC) {
                        val eventType = it.getSerializable("event_type") as EventType
                        // The reason is kept in the view model, so AcceptShiftRequest and
                        // CompleteShiftRequest can send it.
                        shiftViewModel.nfcNote = note
                        // Completion continues through askDropItem with completing set, the same
                        // path completeShift takes when NFC accepting is off.
                        if (eventType == EventType.COMPLETE) {
                            completing = true
                            askDropItem()
                        } else {
                            acceptShift(null)
                        }
                    }
                }
            }
        }
        
    }

    /**
     * The work class dialog is the last step after completion, so the activity finishes with its
     * result.
     */
    override fun onWorkClassSelectionCompleted() {
        doFinish()
    }

    /**
     * Always deletes already sent forms from the local form store first. It then starts a fetch
     * only for a saved shift with no fetch pending; onFetchShiftComplete clears the flag.
     */
    private fun fetchShift() {
        val formDataSource = FormDataSource(this)
        formDataSource.open()
        formDataSource.deleteSentForms()
        formDataSource.close()
        if (!fetching && shiftId > 0) {
            fetching = true
            makeRemoteRequest(FetchShiftRequest(this, shiftId))
        }
    }


    /**
     * Sends the whole current shift together with the completing flag and the new-shift view
     * model. The action to run afterwards rides on the request tag under post_save_action, and
     * onRequestComplete reads it back on success.
     */
    private fun doSaveShift(action: Action?) {
        
        val saveRequest = UpdateShiftRequest(this, shiftViewModel.currentShift, completing, newShiftViewModel)
        saveRequest.setTag("post_save_action", action)
        
        makeRemoteRequest(saveRequest)
        
    }


    /**
     * Runs when the user chooses to save, and directly from the save button with GO_BACK. A
     * COMPLETED shift must pass checkMandatoryData before it is saved; a shift in any other state
     * saves without the checks.
     */
    override fun onSaveConfirmed(o: Any?) {
        (o as? Action)?.let { action ->
            if (shiftViewModel.currentShift.state != Shift.State.COMPLETED || checkMandatoryData()) {
                doSaveShift(action)
            }
        }
    }

    /**
     * Resets unsaved changes so the action does not prompt again, then runs it without saving.
     */
    override fun onDoNotSaveConfirmed(o: Any?) {
        (o as? Action)?.let { action ->
            shiftViewModel.resetUnsavedChanges()
            doAction(action)
        }
    }

    /**
     * Nothing happens until every mandatory check passes. With NFC accepting on, the user first
     * gives a reason why NFC was not scanned, and onNote continues from there.
     */
    private fun completeShift() {
        if (checkMandatoryData()) {
            if (Property.nfcShiftAccepting.getBoolean(this))
                askComment(EventType.COMPLETE)
            else {
                completing = true
                askDropItem()
            }
        }
    }


    /**
     * Runs the checks in a fixed order and shows a dialog for the first failure only, returning
     * false; it returns true only when every check passes. The route points dialog's OK saves the
     * shift and then opens the route screen through SHOW_ROUTE.
     */
    private fun checkMandatoryData(): Boolean {
        
        return when {
            
            !salaryExtrasOK() -> {
                AlertDialog.Builder(this)
                    .setMessage(R.string.mandatory_salary_extras_missing)
                    .setPositiveButton(R.string.ok, null)
                    .show()
                false
            }
            
            !shiftViewModel.checkOrderItems() -> {
                AlertDialog.Builder(this)
                    .setMessage(R.string.Invoiced_work_data_contains_errors)
                    .setPositiveButton(R.string.ok, null)
                    .show()
                false
            }

            !routePointsOK() -> {
                AlertDialog.Builder(this)
                    .setMessage(R.string.Route_points_not_visited)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok){ _,_ ->
                        doSaveShift(Action.SHOW_ROUTE)
                    }
                    .show()
                false
            }
            
            !feedbackOK() -> {
                val message = "${getStringLocal(R.string.driver_feedback)} ${getString(R.string.is_missing)}"
                AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, null)
                    .show()
                false
            }
            
            !picturesOK() -> {
                val message = getStringLocal(R.string.Picture_attachments_are_required)
                AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, null)
                    .show()
                false
            }
            
            !wasteDocumentsOK() -> {
                val message = getStringLocal(R.string.There_are_incomplete_waste_documents)
                AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, null)
                    .show()
                false
            }
            
            else -> true
        }
    }


    /**
     * Without planned hours, or with an empty list of them, the activity just finishes. Otherwise
     * the planned hours dialog shows the summary and the planned start time, and its buttons
     * finish the activity.
     */
    private fun askPlannedWorkHours() {
        val plannedWorkHours: PlannedWorkHours? = shiftViewModel.currentShift.plannedWorkHours
        if (plannedWorkHours == null || plannedWorkHours.workHours.isNullOrEmpty()) {
            finish()
        } else {
            val fragment = PlannedHoursDialogFragment()
            val args = Bundle()
            args.putString("summary",shiftViewModel.currentShift.plannedWorkHours?.summary)
            args.putLong("start_time",shiftViewModel.currentShift.plannedWorkHoursStart)
            fragment.arguments = args
            fragment.show(supportFragmentManager, "planned_hours_dialog")
        }
    }
    
    
    /**
     * A shift still carrying a drop item must place it first. The dialog's choices go to
     * doDropAction, and the save follows when SaveDropItemEventRequest completes with completing
     * set. Otherwise the shift is saved at once.
     */
    fun askDropItem() {
        if (shiftViewModel.currentShift.isTransportingDropItem) {
            DropItemDialogFragment().show(supportFragmentManager, "drop_item_fragment")
        } else {
            doSaveShift(null)
        }
    }

    /**
     * The dialog does not accept an empty value and is prefilled with any earlier reason. The
     * event type travels in its attributes back to onNote.
     */
    private fun askComment(type: EventType) {
        val attributes = Bundle().apply {
            putString("note_type", NoteType.SKIP_NFC.name)
            putSerializable("event_type", type)
        }
        
        NoteDialogFragment.Builder()
            .allowEmpty(false)
            .caption(getString(R.string.Reason_why_nfc_was_not_scanned))
            .value(shiftViewModel.nfcNote)
            .attributes(attributes)
            .show(supportFragmentManager, "comment_fragment")
    }

    /**
     * Notifications carried by the new intent are handled before the base class processes it.
     */
    override fun onNewIntent(intent: Intent) {
        LogiAppsNotification.getInstance(this).dismissAndNotifyByIntent(intent)
        super.onNewIntent(intent)
    }

    
    /**
     * Shows the age text of the measurement in the given view and makes that view visible.
     */
    private fun setAge(viewId: Int, measurement: Measurement) {
        val view = findViewById<TextView>(viewId)
        view.visibility = View.VISIBLE
        view.text = measurement.getAge(this)
    }

    /**
     * Util.hideCard hides the card. The caption is hidden too only when it has no text, so a value
     * that is set stays readable.
     */
    private fun hideCard(card: CardView, caption: TextView) {
        Util.hideCard(this, card)
        if (caption.text.isNullOrBlank())
            caption.visibility = View.GONE
        
    }

    /**
     * Each picker result replaces only the date or only the time of the current value, keeping the
     * other part and the zone. The view model's LiveData then redraws both fields through
     * showNewStartTime or showNewEndTime.
     */
    private fun pickStartDate(time: ZonedDateTime, selection: LocalDate) {
        newShiftViewModel.setStartTime(time.with(selection))
    }

    private fun showNewStartTime(zonedDateTime: ZonedDateTime) {
        binding.startDate.setText(Util.dateFormatter.format(zonedDateTime))
        binding.startTime.setText(Util.timeFormatter.format(zonedDateTime))
    }

    private fun pickStartTime(time: ZonedDateTime, selection: LocalTime) {
        newShiftViewModel.setStartTime(time.with(selection))
    }

    private fun pickEndDate(time: ZonedDateTime, selection: LocalDate) {
        newShiftViewModel.setEndTime(time.with(selection))
    }

    private fun showNewEndTime(zonedDateTime: ZonedDateTime) {
        binding.endDate.setText(Util.dateFormatter.format(zonedDateTime))
        binding.endTime.setText(Util.timeFormatter.format(zonedDateTime))
    }

    private fun pickEndTime(time: ZonedDateTime, selection: LocalTime) {
        newShiftViewModel.setEndTime(time.with(selection))
    }

    /**
     * Shows only non-blank messages, then posts null, so the same message is not shown again when
     * the observer runs after recreation.
     */
    private fun showMessage(message: String?) {
        if (!message.isNullOrBlank()) {
            Toast.makeText(this@ShiftDetailsActivity, message, Toast.LENGTH_LONG).show()
            shiftViewModel.message.postValue(null)
        }
    }

    /**
     * Runs on every shift update. A shift without a type is skipped entirely. An ERROR state hides
     * the main content and returns before the skip buttons or attributes are touched. The skip
     * section is shown only for drop item shifts in progress, and the attributes are posted last.
     */
    private fun bindShift(shift: Shift) {
        shiftState = shift.state
        shift.shiftType?.let {
            shiftType = it
            if (shiftState == Shift.State.ERROR) {
                binding.mainContainer.visibility = GONE
                return
            } else {
                binding.mainContainer.visibility = VISIBLE
                populateUI(shift)
            }

            binding.skipContainer.visibility = (shiftType.isDropItemShift() && listOf(
                Shift.State.IN_PROGRESS
            ).contains(shiftState)
            ).toVisibility()
            // Three cases: a drop item being carried can be left or changed; an assigned drop item
            // not yet on board can be loaded or changed; with no drop item, only picking is
            // offered.
            if (shift.isTransportingDropItem()) {
                binding.shiftDetailsLoadSkipButton.visibility = GONE
                binding.shiftDetailsPickSkipButton.text = getText(R.string.Change_skip)
                binding.shiftDetailsLeaveSkipButton.visibility = VISIBLE
            } else if (shift.dropItem != null) {
                binding.shiftDetailsLoadSkipButton.visibility = VISIBLE
                binding.shiftDetailsPickSkipButton.text = getText(R.string.Change_skip)
                binding.shiftDetailsLeaveSkipButton.visibility = GONE
            } else {
                binding.shiftDetailsLoadSkipButton.visibility = GONE
                binding.shiftDetailsPickSkipButton.text = getText(R.string.Pick_skip)
                binding.shiftDetailsLeaveSkipButton.visibility = GONE
            }
            // Loading and picking go through the save prompt first, because both leave this
            // screen; leaving asks where the skip was left.
            binding.shiftDetailsLoadSkipButton.setOnClickListener {
                saveChangesAndDo(
                    Action.LOAD_DROP_ITEM
                )
            }
            binding.shiftDetailsLeaveSkipButton.setOnClickListener {
                showConfirmLeaveSkipDialog()
            }
            binding.shiftDetailsPickSkipButton.setOnClickListener {
                saveChangesAndDo(
                    Action.SELECT_DROP_ITEM
                )
            }
            attributesViewModel.attributes.postValue(shift.attributes)
        }
    }

    private fun showOrderItems(it: Pair<List<OrderItem>, Boolean>) =
        updateOrderItemView(it.first, it.second)

    /**
     * Shows the add button only when the view model allows editing and creating rows is enabled. A
     * new row gets id 0, the current customer and a random temp id that identifies it before the
     * server gives it an id.
     */
    private fun showAddOrderItemButton(allowAdd: Boolean) {
        if (allowAdd && Property.allowCreatingBillableRows.getBoolean(this)) {
            binding.buttonAddOrderItem.setOnClickListener {
                val orderItem = OrderItem(
                    0,
                    customer = shiftViewModel.customer.value,
                    tempId = UUID.randomUUID().toString()
                )
                createOrderItemLauncher.launch(orderItem)
            }
            binding.buttonAddOrderItem.visibility = VISIBLE
            binding.shiftDetailsOrderItemHeading.visibility = VISIBLE
        }
    }

    /**
     * With TITLE visibility the id is appended: title Delivery with id 42 shows as Delivery (#42).
     * The edit field gets the bare title, so the suffix never reaches a save.
     */
    private fun showShiftTitle(title: String?) {
        val completeTitle = StringBuilder()
        completeTitle.append(title)
        if (ShiftIdVisibility.get(this) == ShiftIdVisibility.TITLE) {
            completeTitle.append(" (#")
            completeTitle.append(shiftId)
            completeTitle.append(")")
        }
        binding.shiftTitle.text = completeTitle
        binding.shiftTitleEdit.setText(title)
    }

    /**
     * The shown text goes through UnAutolinker, and a blank result hides the view. The edit field
     * keeps the unconverted text.
     */
    private fun showWorkDescription(unAutolinked: String) {
        UnAutolinker.unAutolink(unAutolinked).ifBlank { null }?.let {
            binding.shiftDetailsWorkDescription.text = it
        } ?: run {
            binding.shiftDetailsWorkDescription.visibility = GONE
        }
        binding.workDescriptionEdit.setText(unAutolinked)
    }

    /**
     * Switches the read-only title, description and route views against their edit fields. In edit
     * mode the route heading shows even without a route, and saved shifts show their id.
     */
    private fun setTitleEditMode(editing: Boolean) {
        binding.shiftTitle.visibility = (!editing).toVisibility()
        binding.shiftTitleHeading.visibility = editing.toVisibility()
        binding.shiftTitleEdit.visibility = editing.toVisibility()
        binding.shiftDetailsWorkDescription.visibility = (!editing).toVisibility()
        binding.workDescriptionHeading.visibility = editing.toVisibility()
        binding.workDescriptionEdit.visibility = editing.toVisibility()
        binding.routeEdit.visibility = editing.toVisibility()
        if (editing) {
            // show heading even if no route has been set
            binding.shiftDetailsRouteHeading.visibility = VISIBLE
            binding.shiftDetailsRoute.visibility = GONE
            if (shiftId > 0) {
                binding.shiftIdHeading.visibility = VISIBLE
                binding.shiftId.visibility = VISIBLE
            }
        }
    }

    /**
     * A blank route hides only the text. The heading is left as it is, since edit mode may have
     * shown it.
     */
    private fun showRoute(route: String?) {
        binding.shiftDetailsRoute.text = route
        binding.routeEdit.setText(route)
        if (!(route.isNullOrBlank())) {
            binding.shiftDetailsRouteHeading.visibility = VISIBLE
        } else {
            binding.shiftDetailsRoute.visibility = GONE
        }
    }

    /**
     * A blank driver leaves the text and heading as they were; it never hides them.
     */
    private fun showDriver(driver: String?) {
        binding.shiftDetailsDriverText.text = driver
        if (!(driver.isNullOrBlank())) {
            binding.shiftDetailsDriverText.visibility = VISIBLE
            binding.shiftDetailsDriverHeading.visibility = VISIBLE
        }
    }

    /**
     * A clickable card opens the driver picker. Otherwise the card is hidden, and so is the driver
     * text if it is empty.
     */
    private fun showDriverCard(visible: Boolean) {
        if (visible) {
            binding.shiftDetailsDriverHeading.visibility = VISIBLE
            binding.driverCard.setOnClickListener {
                selectDriverLauncher.launch(false)
            }
        } else {
            hideCard(binding.driverCard, binding.shiftDetailsDriverText)
        }
    }

// UI-update handlers that react to shift data changes: each one shows or hides a section
// of the screen and wires up its buttons.

    private fun updateTruckText(activity: ShiftDetailsActivity, text: String?) {
        activity.binding.shiftDetailsTruckText.text = text
        if (!text.isNullOrBlank()) {
            activity.binding.shiftDetailsTruckText.visibility = View.VISIBLE
            activity.binding.shiftDetailsTruckHeading.visibility = View.VISIBLE
        }
    }

    /**
     * For a new shift the truck picker also allows no selection; for a saved shift a truck must be
     * picked. The result goes to equipmentChangedCallback with no replaced item.
     */
    private fun updateTruckCard(activity: ShiftDetailsActivity, enabled: Boolean) {
        if (enabled) {
            activity.binding.shiftDetailsTruckHeading.visibility = View.VISIBLE
            activity.binding.truckCard.setOnClickListener {
                val equipmentClass = EquipmentClass.TRUCK
                val parameters = EquipmentSelectActivity.SelectParameters(activity)
                    .equipmentClass(equipmentClass)
                    .useType(false)
                if (activity.shiftId == 0) {
                    parameters.allowNoSelection(true)
                }
                activity.selectEquipmentLauncher.launch(parameters)
            }
        } else {
            activity.hideCard(activity.binding.truckCard, activity.binding.shiftDetailsTruckText)
        }
    }

    private fun updateTrailerText(activity: ShiftDetailsActivity, text: String?) {
        activity.binding.shiftDetailsTrailerText.text = text
        if (!text.isNullOrBlank()) {
            activity.binding.shiftDetailsTrailerText.visibility = View.VISIBLE
            activity.binding.shiftDetailsTrailerHeading.visibility = View.VISIBLE
        }
    }

    private fun updateTrailerCard(activity: ShiftDetailsActivity, enabled: Boolean) {
        if (enabled) {
            activity.binding.shiftDetailsTrailerHeading.visibility = View.VISIBLE
            activity.binding.trailerCard.setOnClickListener {
                val equipmentClass = EquipmentClass.TRAILER
                val parameters = EquipmentSelectActivity.SelectParameters(activity)
                    .equipmentClass(equipmentClass)
                    .allowNoSelection(true) // Trailer selection is optional.
                    .useType(false)
                activity.selectEquipmentLauncher.launch(parameters)
            }
        } else {
            activity.hideCard(activity.binding.trailerCard, activity.binding.shiftDetailsTrailerText)
        }
    }

    /**
     * Joins the customer number and name with a dash, dropping blank parts. Number 1001 with name
     * North depot gives 1001 – North depot; a name alone gives just the name. A blank result
     * leaves the views unchanged.
     */
    private fun updateCustomer(activity: ShiftDetailsActivity, customer: Customer?) {
        val items = listOf(customer?.number, customer?.name)
        val text = items.filterNot { it.isNullOrBlank() }.joinToString(" – ")
        activity.binding.customerName.text = text
        if (text.isNotBlank()) {
            activity.binding.customerHeading.visibility = View.VISIBLE
            activity.binding.customerName.visibility = View.VISIBLE
        }
    }

    /**
     * The customer search returns to customerChangedCallback, which sets the customer only in the
     * view model.
     */
    private fun updateCustomerCard(activity: ShiftDetailsActivity, clickable: Boolean) {
        if (clickable) {
            activity.binding.customerHeading.visibility = View.VISIBLE
            activity.binding.customerCard.setOnClickListener {
                activity.selectCustomerLauncher.launch(null)
            }
        } else {
            activity.hideCard(activity.binding.customerCard, activity.binding.customerName)
        }
    }

    /**
     * Camera and scan both ask for the camera permission first. Their launchers carry different
     * request codes, so scans go on to cropping. The gallery needs no permission.
     */
    private fun updatePhotoButtons(activity: ShiftDetailsActivity, shiftIsMutable: Boolean) {
        if (shiftIsMutable) {
            activity.binding.photosHeading.visibility = View.VISIBLE
            activity.binding.shiftDetailsCameraButton.setOnClickListener {
                activity.photoLauncher.launch(Manifest.permission.CAMERA)
            }
            activity.binding.shiftDetailsGalleryButton.setOnClickListener {
                activity.dispatchSelectPictureIntent()
            }
            activity.binding.shiftDetailsScanButton.setOnClickListener {
                activity.scanLauncher.launch(Manifest.permission.CAMERA)
            }
        }
        activity.binding.shiftDetailsCameraButton.visibility = Util.toVisibility(shiftIsMutable)
        activity.binding.shiftDetailsGalleryButton.visibility = Util.toVisibility(shiftIsMutable)
        activity.binding.shiftDetailsScanButton.visibility = Util.toVisibility(shiftIsMutable)
    }

    /**
     * The button is made visible before enableButton runs, because enableButton wires only visible
     * buttons. The intent opens AddFormActivity in checklist mode for this shift.
     */
    private fun updateChecklistButton(activity: ShiftDetailsActivity, canAddChecklist: Boolean) {
        activity.binding.addChecklistButton.visibility = Util.toVisibility(canAddChecklist)
        if (canAddChecklist) {
            activity.binding.checklistsHeading.visibility = View.VISIBLE
            activity.binding.addChecklistButton.text = activity.getString(
                R.string.Add_placeholder,
                activity.getStringLocal(R.string.checklist)
            )
            val intent = Intent(activity, AddFormActivity::class.java)
            intent.putExtra("shift_id", activity.shiftId)
            intent.putExtra("type", TemplateType.CHECKLIST)
            activity.enableButton(activity.binding.addChecklistButton, Action.ADD_CHECKLIST, intent)
        }
    }

    private fun updateChecklists(activity: ShiftDetailsActivity, checklists: List<Checklist>?) {
        activity.updateChecklistView(checklists!!)
    }

    /**
     * Creating a waste document needs confirmation. The server creates it from this shift, and
     * onRequestComplete adds its uuid to the view model.
     */
    private fun updateWasteDocumentButton(activity: ShiftDetailsActivity, show: Boolean) {
        activity.binding.buttonCreateWasteDocument.visibility = Util.toVisibility(show)
        if (show) {
            activity.binding.wasteDocumentsHeading.visibility = View.VISIBLE
            activity.binding.buttonCreateWasteDocument.setOnClickListener {
                activity.showConfirmCreateWasteDocumentDialog()
            }
        }
    }

    /**
     * Visibility is set before enableButton for the same reason as for checklists. updateFormView
     * later moves this button among the form rows.
     */
    private fun updateAddFormButton(activity: ShiftDetailsActivity, canAddForm: Boolean) {
        activity.binding.addFormButton.visibility = Util.toVisibility(canAddForm)
        if (canAddForm) {
            activity.binding.formsHeading.visibility = View.VISIBLE
            val intent = Intent(activity, AddFormActivity::class.java)
            intent.putExtra("shift_id", activity.shiftId)
            activity.enableButton(activity.binding.addFormButton, Action.ADD_FORM, intent)
        }
    }

    private fun updateForms(activity: ShiftDetailsActivity, forms: List<Form>?) {
        activity.updateFormView(forms!!)
    }

    /**
     * The type picker opens at once. When the view model has no cached types, a non-blocking fetch
     * runs alongside it.
     */
    private fun updateReferenceButton(activity: ShiftDetailsActivity, canAddReference: Boolean) {
        activity.binding.addReferenceButton.visibility = Util.toVisibility(canAddReference)
        if (canAddReference) {
            activity.binding.referencesHeading.visibility = View.VISIBLE
            activity.binding.addReferenceButton.text = activity.getString(
                R.string.Add_placeholder,
                activity.getStringLocal(R.string.reference)
            )
            activity.binding.addReferenceButton.setOnClickListener {
                SelectReferenceTypeFragment().show(
                    activity.supportFragmentManager,
                    "select_reference_type"
                )

                // Fetch reference types from server if they have not already been fetched.
                val referenceTypes = activity.shiftViewModel.referenceTypes.value
                if (referenceTypes.isNullOrEmpty()) {
                    activity.makeRemoteRequest(
                        FetchReferenceTypesRequest(
                            activity,
                            activity.shiftViewModel
                        ).apply {
                            setBlocking(false)
                        }
                    )
                }
            }
        }
    }

    /**
     * The freight bill number and the feedback fields stay visible; only their editing is
     * switched.
     */
    private fun updateFreightFields(activity: ShiftDetailsActivity, enable: Boolean) {
        activity.binding.shiftDetailsFreightBill.isEnabled = enable
        activity.binding.shiftDetailsDriverFeedback.isEnabled = enable
    }

    /**
     * The NEW_WORK_HOUR intent comes from the view model, and it is stored only after the button
     * has been made visible.
     */
    private fun updateWorkHours(activity: ShiftDetailsActivity, forCoDriver: Boolean) {
        activity.binding.shiftDetailsWorkHoursHeading.visibility = Util.toVisibility(forCoDriver)
        activity.binding.shiftDetailsNewWorkHour.visibility = Util.toVisibility(forCoDriver)
        if (forCoDriver) {
            activity.enableButton(
                activity.binding.shiftDetailsNewWorkHour,
                Action.NEW_WORK_HOUR,
                activity.shiftViewModel.getWorkHourBrowsingIntent(activity)
            )
        }
    }

    /**
     * Restores what onSaveInstanceState wrote. This runs before onResume, so onResume sees the
     * restored fetching flag and view model state when it decides whether to load.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        mCurrentPhotoPath = savedInstanceState.getString("photo_path")
        changeHistoryExpanded = savedInstanceState.getBoolean("change_history_expanded")
        completing = savedInstanceState.getBoolean("completing")
        returnToMain = savedInstanceState.getBoolean("return_to_main")
        savedInstanceState.getString("pending_replaced_equipment")?.let {
            pendingReplacedEquipment = gson.fromJson(it, Equipment::class.java)
        }
        // onResume reads this flag to decide whether to start a fetch. A fetch still known to the
        // request manager answers this instance; one lost with the process never does.
        fetching = savedInstanceState.getBoolean("fetching") && synchronized(pendingRequestIds) {
            pendingRequestIds.any { RequestManager.getInstance(this).getRequest(it) is FetchShiftRequest }
        }
        super.onRestoreInstanceState(savedInstanceState)
        // restoreState receives the bundle that saveState produced before the activity was
        // recreated.
        savedInstanceState.getBundle("shift_view_model")?.let { shiftViewModel.restoreState(it) }
    }

    /**
     * Stops the drop item broadcasts and any pending temperature poll; onResume starts both again.
     */
    override fun onPause() {
        unregisterReceiver(dropItemUpdateReceiver)
        runnable?.let {
            handler?.removeCallbacks(it)
        }
        super.onPause()
    }

    /**
     * Loads the shift once. A saved shift is fetched. A new shift starts as a local CONFIRMED
     * Shift passed straight to onFetchShiftComplete. Loading is skipped when the view model is
     * already initialized or a fetch is pending.
     */
    override fun onResume() {
        super.onResume()
        if(!shiftViewModel.isInitialized && !fetching) {
            if (shiftId > 0) {
                fetchShift()
            } else {
                val shift = Shift()
                shift.state = Shift.State.CONFIRMED
                onFetchShiftComplete(shift)
            }
        }

        val filter = IntentFilter(DropItem.DROP_ITEM_LOCATION_UPDATED)

        // API 33 added the export flag to registerReceiver. Here the receiver is registered as not
        // exported, so it gets only broadcasts sent from within the app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(dropItemUpdateReceiver, filter,
                RECEIVER_NOT_EXPORTED
            )
        } else  {
            registerReceiver(dropItemUpdateReceiver, filter)
        }

        // Starts the temperature runnable again each time the screen returns to the front.
        runnable?.let {
            handler?.post(it)
        }
    }

    /**
     * Every flag that onRestoreInstanceState reads is written here, plus the replaced equipment as
     * JSON and the view model's own state bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("fetching", fetching)
        outState.putString("photo_path", mCurrentPhotoPath)
        outState.putBoolean("change_history_expanded", changeHistoryExpanded)
        outState.putBoolean("completing", completing)
        outState.putBoolean("return_to_main", returnToMain)
        pendingReplacedEquipment?.let {
            outState.putString("pending_replaced_equipment", gson.toJson(it))
        }
        outState.putBundle("shift_view_model", shiftViewModel.saveState())
    }

    /**
     * Invalidates the view model before another screen is opened, and removes the package list
     * fragment if it is showing.
     */
    private fun resetShift() {
        shiftViewModel.invalidate()
        with(supportFragmentManager) {
            val fragment = findFragmentByTag("view_packages_fragment")
            if(fragment != null) {
                beginTransaction().remove(fragment).commit()
            }
        }
    }

    private fun resetAndStartActivity(intent: Intent) {
        resetShift()
        startActivity(intent)
    }

    /**
     * The button opens the salary extra dialog for this shift. When no types are cached, they are
     * fetched without blocking so the dialog can be shown at once.
     */
    private fun applySalaryExtraButton(activity: ShiftDetailsActivity, b: Boolean) {
        activity.binding.addSalaryExtraButton.visibility = Util.toVisibility(b)
        if(b) {
            activity.binding.salaryExtrasHeading.visibility = View.VISIBLE
            activity.binding.addSalaryExtraButton.text =
                activity.getString(R.string.Add_placeholder, getStringLocal(R.string.salary_extra))
            activity.binding.addSalaryExtraButton.setOnClickListener {
                val fragment = CreateSalaryExtraFragment()
                val bundle = Bundle()
                bundle.putInt("shift_id", shiftId)

                fragment.arguments = bundle
                fragment.show(supportFragmentManager, "select_salary_extra_type")
                if (shiftViewModel.salaryExtraTypes.value.isNullOrEmpty()) {
                    val request: RemoteRequest = FetchSalaryExtraTypesRequest(this, shiftViewModel)
                    request.blocking = false
                    makeRemoteRequest(request)
                }
            }

        }

    }
    private fun applySalaryExtraList(activity: ShiftDetailsActivity, list: List<SalaryExtra>) {
        activity.updateSalaryExtraView(list)
    }

    /**
     * Only the text and visibility are set here; applyShiftState sets the click behaviour, which
     * differs for CONFIRMED and IN_POOL shifts.
     */
    private fun applyAcceptButton(activity: ShiftDetailsActivity, b: Boolean) {
        if(b) {
            activity.binding.shiftDetailsAcceptButton.text = getStringLocal(R.string.accept_shift)
            activity.binding.shiftDetailsAcceptButton.visibility = View.VISIBLE
        } else {
            activity.binding.shiftDetailsAcceptButton.visibility = View.GONE
        }

    }

    private fun applyCompleteButton(activity: ShiftDetailsActivity, b: Boolean) {
        if(b) {
            activity.binding.shiftDetailsCompleteButton.text =
                getStringLocal(R.string.shift_completed)
            activity.binding.shiftDetailsCompleteButton.setOnClickListener {
                activity.completeShift()
            }
        }
        activity.binding.shiftDetailsCompleteButton.visibility = Util.toVisibility(b)
    }

    /**
     * The state picker reports its choice through selectedState, which applyStateSelection
     * handles.
     */
    private fun applyStateSection(activity: ShiftDetailsActivity, b: Boolean) {
        activity.binding.stateHeading.visibility = Util.toVisibility(b)
        activity.binding.stateCard.visibility = Util.toVisibility(b)

        if(b) {
            activity.binding.stateCard.setOnClickListener {
                val fragment = SelectStateFragment()
                fragment.show(supportFragmentManager, "select_state")
            }
        }
    }

    /**
     * selectedState is reset to null before acting, so the same choice is not sent again if the
     * observer delivers the value once more. A saved shift asks the server; a new shift changes
     * the state locally.
     */
    private fun applyStateSelection(activity: ShiftDetailsActivity, state: Shift.State?) {
        state?.let {
            shiftViewModel.selectedState.value = null
            if(shiftId > 0) {
                makeRemoteRequest(
                    ChangeStateRequest(
                        this,
                        shiftId,
                        state, shiftViewModel
                    )
                )
            } else {
                shiftViewModel.setState(it)
            }
        }
    }

    /**
     * The save button skips the save prompt and goes straight to onSaveConfirmed with GO_BACK, so
     * a successful save closes the screen.
     */
    private fun applySaveButton(activity: ShiftDetailsActivity, b: Boolean) {
        activity.binding.shiftDetailsSaveButton.setOnClickListener {
            onSaveConfirmed(Action.GO_BACK)
        }
        activity.binding.shiftDetailsSaveButton.visibility = Util.toVisibility(b)
    }

    /**
     * Shows the state title and sets the accept button's behaviour. A CONFIRMED shift is refused
     * while other shifts block it, then may ask for the NFC skip reason. An IN_POOL shift needs a
     * truck before it can be accepted.
     */
    private fun applyShiftState(activity: ShiftDetailsActivity, state: Shift.State) {
        activity.binding.shiftState.text = state.getTitle(activity)
        if(state == Shift.State.CONFIRMED) {
            activity.binding.shiftDetailsAcceptButton.setOnClickListener {
                // The blocking count comes from the in-progress fetch that onFetchShiftComplete
                // starts when only one shift may be in progress. The dialog's OK returns to the
                // main screen.
                if (shiftViewModel.getBlockingShiftCount() > 0) {
                    val builder = AlertDialog.Builder(activity)
                    builder.setMessage(
                        getStringLocal(com.welnevik.logiapps.R.string.Mark_other_shifts_complete_first)
                    )
                        .setPositiveButton(R.string.ok) { dialog, _ ->
                            Util.returnToMain(activity)
                        }
                    builder.show()
                } else {
                    if (Property.nfcShiftAccepting.getBoolean(activity)) {
                        askComment(EventType.ACCEPT)
                    } else {
                        acceptShift(null)
                    }
                }
            }
        }
        if(state == Shift.State.IN_POOL) {
            activity.binding.shiftDetailsAcceptButton.setOnClickListener {
                // Accepting a pool shift needs a truck. Without a default truck, the picker opens
                // with REQUEST_SELECT_TRUCK.
                val equipment = Truck.getDefaultTruck(activity)
                if (equipment == null) {
                    val intent = Intent(activity, TruckSelectActivity::class.java)
                    intent.putExtra("mode", "SHIFT_GROUP")
                    activity.startActivityForResult(intent, REQUEST_SELECT_TRUCK)

                } else {
                    // Truck users accept with their default truck directly. Other users confirm
                    // that truck first and may pick another one.
                    if (Util.isTruckUser(activity)) {
                        acceptShift(equipment)
                    } else {
                        showConfirmTruckDialog(equipment)
                    }
                }
            }
        }
    }

    private fun applyPackageList(activity: ShiftDetailsActivity, list: List<com.welnevik.logiapps.application.Package>) {
        updatePackageView(list)
    }

    private fun applyPictureList(activity: ShiftDetailsActivity, list: List<Picture>) {
        activity.refreshPictureGallery(list)
    }

    /**
     * Runs each time the route points change, rebuilding the intents for ADD_SUBSHIFT and
     * SHOW_ROUTE with the serialized route. enableButton stores them only if each button is
     * visible at that moment.
     */
    private fun applySubShiftAndRouteButtons(
        activity: ShiftDetailsActivity,
        list: List<RoutePoint>
    ) {
        val intent = Intent(activity, AddSubShiftActivity::class.java)
        intent.putExtra("routePoints", RoutePoint.serializeRoute(list))
        intent.putExtra("shift_id", shiftId)
        activity.enableButton(
            binding.addSubshiftButton,
            Action.ADD_SUBSHIFT,
            intent
        )

        val intent2 = Intent(activity, RouteDetailsActivity::class.java)
        intent2.putExtra("shiftId", shiftId)
        // The current state goes to the route screen as a Serializable; the extra is null while
        // the state is unknown.
        intent2.putExtra("com.welnevik.logiapps.STATE", (shiftViewModel.state.value as Serializable?))
        intent2.putExtra("com.welnevik.logiapps.TRANSPORT_ID", shiftId)
        intent2.putExtra("routePoints", RoutePoint.serializeRoute(list))
        activity.enableButton(
            binding.shiftDetailsShowRouteButton,
            Action.SHOW_ROUTE,
            intent2
        )
    }

    private fun applyMeasurementList(activity: ShiftDetailsActivity, list: List<Measurement>) {
        activity.updateMeasurementView(list)

    }

    private fun applyWasteDocumentList(
        activity: ShiftDetailsActivity,
        list: List<ShippingDocument>
    ) {
        activity.updateWasteDocumentView(list)

    }

    /**
     * The heading follows the attribute list: an empty or null list hides it.
     */
    private fun applyAttributesHeading(activity: ShiftDetailsActivity, list: List<Any>?) {
        if(list.isNullOrEmpty()) {
            activity.binding.attributesHeading.visibility = View.GONE
        } else {
            activity.binding.attributesHeading.visibility = View.VISIBLE
        }
    }

    /**
     * A true flag marks unsaved changes. A false one leaves them as they are; only
     * resetUnsavedChanges clears them.
     */
    private fun applyUnsavedChangesFlag(activity: ShiftDetailsActivity, b: Boolean) {

        if(b) {
            shiftViewModel.changeWatcher.unsavedChanges = true
        }

    }

    private fun applyReferenceList(activity: ShiftDetailsActivity, list: List<Reference>) {
        updateReferenceView(list)
    }

    /**
     * Same reset-before-acting pattern as applyStateSelection. A chosen type opens the reference
     * dialog for a new reference of that type.
     */
    private fun applyReferenceTypeSelection(
        activity: ShiftDetailsActivity,
        type: ReferenceType?
    ) {
        type?.let {
            shiftViewModel.selectedReferenceType.value = null
            activity.showEnterReferenceDialog(null, it)
        }
    }

    private fun applyEquipmentList(activity: ShiftDetailsActivity, list: List<Equipment>) {
        activity.updateEquipmentView(list.toMutableList())
    }

    private fun applySuspendState(activity: ShiftDetailsActivity, state: SuspendState?) {
        updateSuspendButton(state)
    }

    /**
     * The button asks the server to switch on shipment tracking; onRequestComplete confirms
     * success with a toast.
     */
    private fun applyActivateTrackingButton(activity: ShiftDetailsActivity, b: Boolean) {
        if(b) {
            activity.binding.activateTrackingButton.visibility = View.VISIBLE

            activity.binding.activateTrackingButton.text = getStringLocal(R.string.Activate_shipment_tracking)

            activity.binding.activateTrackingButton.setOnClickListener {
                makeRemoteRequest(ActivateShiftTrackingRequest(this, shiftId, shiftViewModel))
            }

        } else {
            activity.binding.activateTrackingButton.visibility = View.GONE
        }
    }

    /**
     * Every stored bill with the same id is replaced by the edited copy through the list iterator,
     * and then the freight bill rows are redrawn.
     */
    private fun applyFreightBillUpdate(activity: ShiftDetailsActivity, bill: FreightBill) {
        // replace the stored copy of the updated freight bill
        val iterator = shiftViewModel.currentShift.freightBills.listIterator()
        while (iterator.hasNext()) {
            if(iterator.next().freightBillId == bill.freightBillId) {
                iterator.set(bill)
            }
        }

        updateFreightBillView()
    }

	private fun resetAndLaunch(function: () -> Unit) {

		resetShift()
		function()
	}

	/**
	 * Resolves an action in order. A stored intent from enableButton wins. Otherwise the action
	 * itself decides: drop item actions open the drop item fragment, and the rest build their
	 * intent from tags set just before. An action with neither a stored intent nor a branch, such
	 * as NONE, does nothing.
	 */
	private fun doAction(action: Action) {

		val intent: Intent? = actions[action]

		when {

			intent != null -> {

				resetAndStartActivity(intent)
			}

			action == Action.DROP_ITEM_HERE ||
					action == Action.DROP_ITEM_FREE ||
					action == Action.DROP_ITEM_ON ||
					action == Action.LOAD_DROP_ITEM -> doDropAction(action)


			action == Action.EDIT_FORM -> {

				// The EDIT_FORM tag must be set just before the call, which form and checklist
				// rows do.
				resetAndStartActivity(action.getTag("intent") as Intent)
			}

			// With a waste action set, the document opens for that single step; without one it
			// opens normally.
			action == Action.EDIT_WASTE_DOCUMENT -> {

				val uuid: String = action.getTag("uuid") as String
				val wasteAction: ShippingDocumentViewModel.Action? = action.getTag("waste_action") as ShippingDocumentViewModel.Action?
				val documentIntent = Intent(this, ShippingDocumentActivity::class.java)
				documentIntent.putExtra("uuid", uuid)

				// with a given waste action, open the document for that single action
				if (wasteAction != null) {

					documentIntent.putExtra("action", wasteAction)
					documentIntent.putExtra("single_action", true)
				}
				this.startActivityForResult(documentIntent, REQUEST_EDIT_WASTE_DOCUMENT)
			}

			action == Action.GO_BACK -> {

				// if nothing is below us in the task, open the main screen before finishing
				if (isTaskRoot) {
					startActivity(Intent(this, MainActivity::class.java))
				}
				doFinish()
			}

			// Opens another instance of this screen for the linked shift after resetting this one.
			action == Action.OPEN_SHIFT -> {

				val openShiftId = action.getTag("shift_id") as Int
				val intentShiftDetails = Intent(this, ShiftDetailsActivity::class.java)
				intentShiftDetails.putExtra("com.welnevik.logiapps.TRANSPORT_ID", openShiftId)
				resetAndStartActivity(intentShiftDetails)
			}

			action == Action.SELECT_DROP_ITEM -> {

				// pick the drop item for this shift
				val intentDropItems = Intent(this, DropItemsActivity::class.java)
				intentDropItems.putExtra("shift_id", shiftId)
				intentDropItems.putExtra("mode", DropItemsActivity.Mode.PICK.ordinal)
				this.resetAndStartActivity(intentDropItems)
			}

			action == Action.START_WORK_HOUR_COUNTER -> {

				// open the work hour counter
				val counterIntent = PlatformUtil.getCounterIntent(this)
				resetAndStartActivity(counterIntent)
			}

			// The package comes from the tag set on the change icon; the result returns to
			// packageChangedCallback.
			action == Action.SWAP_PACKAGE -> {

				val item = action.getTag("package") as Package
				val parameters = ChangePackageActivity.ChangeParameters(shiftId, item.packageId)
				changePackageLauncher.launch(parameters)
			}
		}
	}

	/**
	 * Builds the drop item fragment for the shift's current drop item, which must exist. HERE
	 * means IN_USE, FREE means DROPPED, ON means ON_TRUCK without pick confirmation, and any other
	 * action, such as LOAD_DROP_ITEM, means PICKED. The fragment is added by tag without a
	 * container.
	 */
	private fun doDropAction(action: Action) {

		val builder: DropItemActionFragment.Builder = DropItemActionFragment.Builder()
		builder
			.setDropItemId(shiftViewModel.currentShift.dropItem!!.dropItemId)
			.setDropItemName(shiftViewModel.currentShift.dropItem!!.name)
			.setShiftId(shiftId)

		// Set the appropriate drop item state based on the passed action.
		when (action) {

			Action.DROP_ITEM_HERE -> builder.setDropItemState(DropItem.State.IN_USE)
			Action.DROP_ITEM_FREE -> builder.setDropItemState(DropItem.State.DROPPED)
			Action.DROP_ITEM_ON -> {

				builder.setConfirmPick(false)
				builder.setDropItemState(DropItem.State.ON_TRUCK)
			}
			else -> builder.setDropItemState(DropItem.State.PICKED)
		}

		val transaction = supportFragmentManager.beginTransaction()
		transaction.add(builder.build(), "drop_item_action_fragment")
		transaction.commit()
	}

	/**
	 * Navigation that leaves the screen goes through here, so unsaved edits are not dropped
	 * silently. The prompt's choices arrive at onSaveConfirmed and onDoNotSaveConfirmed, which
	 * expect this Action.
	 */
	private fun saveChangesAndDo(action: Action) {

		when {

			// changes were made! Ask the user what to do.
			shiftViewModel.hasUnsavedChanges() -> {

				showSaveChangesDialog(action)
			}
			else -> doAction(action)
		}
	}

	/**
	 * Tells that the work counter is running and offers to change the work allocation.
	 * Cancelling finishes the activity.
	 */
	fun showWorkHourAllocationDialog() {

		val dialog = AlertDialog.Builder(this)
		val parentActivity = this

		dialog
			.setTitle(R.string.work_counter_running)
			.setMessage(R.string.work_counter_change_allocation)
			.setPositiveButton(R.string.ok) { _, _ ->

				val workTypeSelectIntent = Intent(parentActivity, WorkTypeSelectActivity::class.java)
				// The chosen work type returns as REQUEST_SELECT_WORK_TYPE and is applied in
				// onWorkTypeSelected.
				parentActivity.startActivityForResult(workTypeSelectIntent, REQUEST_SELECT_WORK_TYPE)
			}
			.setNegativeButton(R.string.cancel) { _, _ -> parentActivity.doFinish() }

		dialog.show()
	}

	/**
	 * Fails while the list has not loaded yet, or when any extra that needs driver input has no
	 * quantity. An empty list passes.
	 */
	fun salaryExtrasOK() : Boolean {

		val list: List<SalaryExtra>? = shiftViewModel.salaryExtras.value

		if (list == null) {
			return false
		}
		list.forEach { extra ->

			if (extra.requireDriverInput && extra.quantity == null) {
				return false
			}
		}
		return true
	}

	/**
	 * Passes when the property is off; otherwise every route point must be visited.
	 */
	fun routePointsOK() : Boolean {

		return !Property.requireRoutePointsChecked.getBoolean(this) ||
				shiftViewModel.currentShift.routePointsVisited
	}

	/**
	 * Passes when feedback is not required; otherwise the feedback text must not be empty.
	 */
	fun feedbackOK() : Boolean {

		return !Property.requireFeedback.getBoolean(this) ||
				!Util.isEmpty(shiftViewModel.currentShift.driverFeedback)
	}

	/**
	 * Passes when pictures are not required; otherwise the shift needs at least one picture.
	 */
	fun picturesOK() : Boolean {

		return !Property.requireShiftPictures.getBoolean(this) ||
				shiftViewModel.currentShift.pictures.size > 0
	}

	/**
	 * Only OPEN and LOADED documents block completion. A list that is not loaded yet passes.
	 */
	fun wasteDocumentsOK() : Boolean {

		if (!Property.requireWasteDocumentsUnloaded.getBoolean(this)) {
			return true
		}

		val shippingDocuments: List<ShippingDocument>? = shiftViewModel.shippingDocuments.value
		shippingDocuments?.forEach { 
			when (it.getState()) {
				
				ShippingDocument.State.OPEN, ShippingDocument.State.LOADED -> return false
				else -> {}
			}
		}
		return true
	}

	/**
	 * Chooses one of three layouts by count. No packages hides the section. Up to
	 * FEW_PACKAGES_LIMIT packages are drawn inline with dividers between them. More packages show
	 * only a button that opens ViewPackagesFragment, and the new list is pushed to a fragment that
	 * is already open.
	 */
	private fun updatePackageView(packages : List<Package>) {

		when {

			packages.isEmpty() -> {

				binding.packagesHeading.visibility = View.GONE
				binding.packageContainer.visibility = View.GONE
				binding.viewPackagesButton.visibility = View.GONE
			}

			packages.size <= Constants.FEW_PACKAGES_LIMIT -> {

				binding.viewPackagesButton.visibility = View.GONE
				binding.packageContainer.visibility = View.VISIBLE
				binding.packageContainer.removeAllViews()

				var first  = true
				val inflater = layoutInflater
				val parentActivity = this

				packages.forEach {

					if (!first) {
						val divider = inflater.inflate(R.layout.divider, binding.packageContainer, false)
						binding.packageContainer.addView(divider)
					}
					val binding = PackageDetailsBinding.inflate(inflater, binding.packageContainer, false)
					// Rows allow editing only while the shift is CONFIRMED or IN_PROGRESS.
					binding.update(parentActivity, it,
						shiftState in listOf(Shift.State.CONFIRMED, Shift.State.IN_PROGRESS))
					this.binding.packageContainer.addView(binding.root)

					// show the edit and change icons only for packages that allow them
					if (it.editable) {

						binding.editIcon.visibility = View.VISIBLE
						binding.editIcon.tag = it
						binding.editIcon.setOnClickListener { view: View -> editPackage(it, view) }
					}
					else {

						binding.editIcon.visibility = View.GONE
					}

					if (it.changeable) {

						binding.changeIcon.visibility = View.VISIBLE
						binding.changeIcon.tag = it
						// Swapping leaves this screen, so it goes through the save prompt with the
						// package on the Action tag.
						binding.changeIcon.setOnClickListener { _: View ->

							val action = Action.SWAP_PACKAGE
							action.setTag("package", it)
							saveChangesAndDo(action)
						}
					}
					else {

						binding.changeIcon.visibility = View.GONE
					}

					first = false
				}
			}

			else -> {

				binding.packagesHeading.visibility = View.VISIBLE
				binding.packageContainer.visibility = View.GONE
				binding.viewPackagesButton.visibility = View.VISIBLE

				val fragmentManager = supportFragmentManager

				binding.viewPackagesButton.setOnClickListener { _ ->

					var packageFragment: ViewPackagesFragment? =
						fragmentManager.findFragmentByTag(ViewPackagesFragment.TAG) as ViewPackagesFragment?
					if (packageFragment == null) {

						// An open fragment found by its tag is reused instead of building a second
						// one.
						packageFragment = ViewPackagesFragment.Builder()
							.packages(packages)
							.allowEditing(shiftState in listOf(Shift.State.CONFIRMED, Shift.State.IN_PROGRESS))
							.build()
					}
					fragmentManager.beginTransaction()
						.add(R.id.activity_frame, packageFragment, ViewPackagesFragment.TAG)
						.commit()
				}

				// Keeps an open package list current whenever the packages change.
				val packageFragment: ViewPackagesFragment? =
					fragmentManager.findFragmentByTag(ViewPackagesFragment.TAG) as ViewPackagesFragment?
				packageFragment?.setPackages(packages)
			}
		}
	}

	/**
	 * Initialize the shift suspension button. While initializing, we set the correct
	 * text (Stop break/ Start break) based on the current suspension state.
	 */
	private fun updateSuspendButton(suspendState : SuspendState?) {

		val button = binding.shiftSuspendButton
		val parentActivity = this

		when {

			// A null state means pausing is not offered, so the button is hidden.
			suspendState == null -> button.visibility = View.GONE

			else -> {

				// setup text based on shift suspension state
				if (suspendState == SuspendState.NOT_SUSPENDED) {

					button.text = getStringLocal(R.string.Start_break)
				}
				else {

					button.text = getStringLocal(R.string.Stop_break)
				}
				button.visibility = View.VISIBLE
				button.setOnClickListener {

					// The request carries the flipped state, so a running shift asks to pause and
					// a paused one asks to resume.
					parentActivity.makeRemoteRequest(SuspendShiftRequest(parentActivity,
						parentActivity.shiftId, suspendState.flip(), parentActivity.shiftViewModel))
				}
			}
		}
	}

	/**
	 * Sorts the list in place and draws one row per item. A type heading appears only where the
	 * type differs from the row before, which works because the sort puts equal types together.
	 * Example: types B, A, B sort to A, B, B, with headings on the first two rows only. Drop item
	 * shifts keep the heading even without equipment.
	 */
	private fun updateEquipmentView(equipment: MutableList<Equipment>) {

		val isDropItemShift = shiftType.isDropItemShift

		if (equipment.isEmpty() && !isDropItemShift) {
			binding.shiftDetailsEquipmentHeading.visibility = View.GONE
		}
		else {

			var previousType: EquipmentType? = null

			Collections.sort(equipment, equipmentComparator)
			binding.shiftDetailsEquipmentHeading.visibility = View.VISIBLE
			binding.equipmentContainer.removeAllViews()

			equipment.forEach {
				val inflater = layoutInflater
				val binding = ShiftEquipmentBinding.inflate(inflater, binding.equipmentContainer, false)
				// show the type heading only when the type changes from the previous row
				if (it.equipmentType != null && (previousType == null ||
							(previousType?.name != it.equipmentType.name))) {
					binding.equipmentType.visibility = View.VISIBLE
					binding.equipmentType.text = it.equipmentType.name
				}
				else {
					binding.equipmentType.visibility = View.GONE
				}
				binding.equipmentName.text = it.name
				// Id 0 is also the cleared-slot value in equipmentChangedCallback; such rows get a
				// different text style.
				if (it.equipmentId == 0) {
					Util.setTextStyle(
						this, binding.equipmentName, Util.TextSize.SIZE1,
						Util.TextColor.PRIMARY, true, true
					)
				}
				// Only changeable rows get the menu icon, which carries its Equipment in the tag
				// for equipmentMenuListener.
				if (it.changeable) {
					binding.menuIcon.visibility = View.VISIBLE
					binding.menuIcon.tag = it
					binding.menuIcon.setOnClickListener(equipmentMenuListener)
				} else {
					binding.menuIcon.visibility = View.GONE
				}
				previousType = it.equipmentType
				this.binding.equipmentContainer.addView(binding.root)
			}
		}
	}

    // Fills the screen with the details of the shift: its type, crew, attachments,
    // documents, sub-shifts, escorts, contacts, order references, freight bill and
    // feedback fields, and the action buttons.
    private fun populateUI(shift: Shift) {
        val inflater = layoutInflater

        if (shift.shiftType == Shift.Type.DEFAULT) {
            binding.shiftDetailsType.visibility = View.GONE
        } else {
            binding.shiftDetailsType.text = shift.shiftTypeDescription
            binding.shiftDetailsType.visibility = View.VISIBLE
        }

        val coDriverText = binding.shiftDetailsCodriverText
        val coDriverHeading = binding.shiftDetailsCodriverHeading
        coDriverHeading.text = this.getStringLocal(R.string.Codriver)

        val coDriver = shift.coDriver
        if (isEmpty(coDriver)) {
            coDriverText.visibility = View.GONE
            coDriverHeading.visibility = View.GONE
        } else {
            coDriverText.text = coDriver
            coDriverText.visibility = View.VISIBLE
            coDriverHeading.visibility = View.VISIBLE
        }

        val attachmentsHeading = findViewById<TextView>(R.id.shiftDetailsAttachmentsHeading)
        val attachmentsContainer = findViewById<LinearLayout>(R.id.shiftDetailsAttachmentsContainer)
        attachmentsContainer.removeAllViews()

        // An empty list hides only the heading; the container was already cleared above.
        if (shift.attachments.isEmpty()) {
            attachmentsHeading.visibility = View.GONE
        }

        for (attachment in shift.attachments) {
            attachmentsContainer.addView(this.getAttachmentView(attachment))
        }

        val documentsHeading = findViewById<TextView>(R.id.documentsHeading)
        val documentsContainer = findViewById<LinearLayout>(R.id.documentContainer)
        documentsContainer.removeAllViews()

        if (shift.documents.isEmpty()) {
            documentsHeading.visibility = View.GONE
        }

        for (document in shift.documents) {
            documentsContainer.addView(this.getAttachmentView(document))
        }

        val dropItemText = findViewById<TextView>(R.id.shiftDetailsDropItemText)
        val dropItem = shift.dropItem
        if (dropItem == null) {
            dropItemText.visibility = View.GONE
        } else {
            dropItemText.visibility = View.VISIBLE
            dropItemText.text = dropItem.name
        }

        // Each sub-shift becomes a link that opens it through openShift; the truck line shows only
        // when it is not blank.
        if (shift.subshifts.isEmpty()) {
            binding.subshiftsHeading.visibility = View.GONE
        } else {
            this.binding.subshiftsHeading.visibility = View.VISIBLE
            this.binding.subshiftContainer.removeAllViews()
            for (subshift in shift.subshifts) {
                val subshiftButton = this.layoutInflater.inflate(
                    R.layout.shift_link_button,
                    this.binding.subshiftContainer,
                    false
                )
                subshiftButton.findViewById<TextView>(R.id.title).text = this.getString(
                    R.string.shift_title_placeholder,
                    subshift.title,
                    subshift.shiftId
                )
                subshiftButton.setOnClickListener { openShift(subshift.shiftId) }
                val truckText = subshiftButton.findViewById<TextView>(R.id.truck)
                val truck = subshift.truck
                if (truck != null && !truck.isBlank()) {
                    truckText.text = subshift.truck
                    truckText.visibility = View.VISIBLE
                }
                subshiftButton.visibility = View.VISIBLE
                this.binding.subshiftContainer.addView(subshiftButton)
            }
        }

        if (shift.escorts.isEmpty()) {
            binding.escortsHeading.visibility = View.GONE
            binding.escortsContainer.visibility = View.GONE
        } else {
            val escortsContainer = binding.escortsContainer
            escortsContainer.removeAllViews()
            for (escort in shift.escorts) {
                val escortView = inflater.inflate(R.layout.escort, escortsContainer, false)
                val escortLayout = escortView as LinearLayout
                val escortName = escortLayout.findViewById<TextView>(R.id.escortName)
                escortName.text = escort.name
                val escortPhone = escortView.findViewById<TextView>(R.id.escortPhone)
                escortPhone.text = escort.phone
                escortsContainer.addView(escortView)
            }
        }

        val mainContainer = findViewById<ViewGroup>(R.id.mainContainer)
        setStringOrHide(
            shift.pickupDetails,
            mainContainer,
            R.id.shiftDetailsPickupHeading,
            R.id.shiftDetailsPickup
        )
        setStringOrHide(
            shift.deliveryDetails,
            mainContainer,
            R.id.shiftDetailsDeliveryHeading,
            R.id.shiftDetailsDelivery
        )

        // SHOW ROUTE button

        if (shift.showRoute) {
            binding.shiftDetailsRouteHeading.visibility = View.VISIBLE
            binding.shiftDetailsShowRouteButton.visibility = View.VISIBLE
        }

        if (shift.canAddSubshift) {
            binding.addSubshiftButton.visibility = View.VISIBLE
        }

        val startTime = findViewById<TextView>(R.id.shiftDetailsStartTime)
        startTime.text = shift.startTime

        val endTime = findViewById<TextView>(R.id.shiftDetailsEndTime)
        endTime.text = shift.endTime

        val customer = shift.customer
        val contactPersons = customer?.customerSubusers
        // Contacts show only when the customer has at least one contact person; each row hides its
        // phone or email group when that value is empty.
        if (customer == null || contactPersons == null || contactPersons.isEmpty()) {
            findViewById<View>(R.id.contactsHeading).visibility = View.GONE
            findViewById<View>(R.id.contacts).visibility = View.GONE
        } else {
            val contactsContainer = findViewById<ViewGroup>(R.id.contacts)
            contactsContainer.removeAllViews()

            for (contactPerson in customer.customerSubusers) {
                val contactPersonView =
                    inflater.inflate(R.layout.contact_person, contactsContainer, false)
                val name = contactPersonView.findViewById<TextView>(R.id.contactName)
                name.text = contactPerson.name

                if (isEmpty(contactPerson.phone)) {
                    contactPersonView.findViewById<View>(R.id.contactPhoneGroup).visibility = View.GONE
                } else {
                    val phone = contactPersonView.findViewById<TextView>(R.id.contactPhone)
                    phone.text = contactPerson.phone
                }

                if (isEmpty(contactPerson.email)) {
                    contactPersonView.findViewById<View>(R.id.contactEmailGroup).visibility = View.GONE
                } else {
                    val email = contactPersonView.findViewById<TextView>(R.id.contactEmail)
                    email.text = contactPerson.email
                }

                contactsContainer.addView(contactPersonView)
            }
            findViewById<View>(R.id.contactsHeading).visibility = View.VISIBLE
            contactsContainer.visibility = View.VISIBLE
        }

        if (!isEmpty(shift.transportOrderId)) {
            findViewById<View>(R.id.transportOrderHeading).visibility = View.VISIBLE

            val transportOrderId = findViewById<TextView>(R.id.transportOrder)
            transportOrderId.visibility = View.VISIBLE
            transportOrderId.text = shift.transportOrderId
        }

        if (!isEmpty(shift.externalOrderNumber)) {
            val header = findViewById<TextView>(R.id.externalOrderHeading)
            header.visibility = View.VISIBLE
            val integratedERP = Property.externalERP.getString(this)
            // The ERP name is added to the heading unless it is empty or the literal none.
            if (!isEmpty(integratedERP) && "none" != integratedERP) {
                header.text = "${getString(R.string.Order_number)} ($integratedERP)"
            }
            val externalOrderNumber = findViewById<TextView>(R.id.externalOrder)
            externalOrderNumber.visibility = View.VISIBLE
            externalOrderNumber.text = shift.externalOrderNumber
        }

        if (!isEmpty(shift.provider)) {
            findViewById<View>(R.id.providerHeading).visibility = View.VISIBLE

            val provider = findViewById<TextView>(R.id.providerDetails)
            provider.text = shift.provider
            provider.visibility = View.VISIBLE
        }

        if (!isEmpty(shift.responsiblePerson)) {
            val responsiblePersonHeading = findViewById<TextView>(R.id.responsiblePersonHeading)
            responsiblePersonHeading.visibility = View.VISIBLE
            responsiblePersonHeading.text = this.getStringLocal(R.string.Responsible_person)

            val responsiblePerson = findViewById<TextView>(R.id.responsiblePerson)
            responsiblePerson.text = shift.responsiblePerson
            responsiblePerson.visibility = View.VISIBLE
        }
        // The listener toggles the flag and redraws with the history of the shift bound here; the
        // next bind replaces the listener.
        findViewById<Button>(R.id.showChangeHistory).setOnClickListener {
            changeHistoryExpanded = !changeHistoryExpanded
            updateChangeHistory(shift.changeHistory)
        }
        updateChangeHistory(shift.changeHistory)

        // Freight bill

        val freightBillHeader = findViewById<TextView>(R.id.shiftDetailsFreightBillHeading)
        val showFreightBillProperty = Property.showFreightBill
        // The heading shows when the property is on or the shift has freight bills. The number
        // field shows only when the property is on.
        if (showFreightBillProperty.getBoolean(this) || shift.freightBills.size > 0) {
            freightBillHeader.text = this.getStringLocal(R.string.freight_bill)
            freightBillHeader.visibility = View.VISIBLE
        } else {
            freightBillHeader.visibility = View.GONE
        }

        // Freight bill number
        val freightBill = this.findViewById<EditText>(R.id.shiftDetailsFreightBill)
        if (showFreightBillProperty.getBoolean(this)) {
            freightBill.visibility = View.VISIBLE
            freightBill.hint = this.getStringLocal(R.string.freight_bill)
            freightBill.setText(shift.freightBill)
        } else {
            freightBill.visibility = View.GONE
        }


        val requireFreightBillProperty = Property.requireFreightBillNumber

        // The field shows an error when a number is required and empty; checkMandatoryData does
        // not check this.
        if (requireFreightBillProperty.getBoolean(this) && isEmpty(shift.freightBill)) {
            freightBill.error = getString(R.string.Value_required)
        }

        updateFreightBillView()

        // Driver feedback

        val driverFeedbackHeading =
            findViewById<TextView>(R.id.shiftDetailsDriverFeedbackHeading)
        driverFeedbackHeading.text = this.getStringLocal(R.string.driver_feedback)
        val driverFeedback = findViewById<EditText>(R.id.shiftDetailsDriverFeedback)
        driverFeedback.hint = this.getStringLocal(R.string.driver_feedback)
        driverFeedback.setText(shift.driverFeedback)
        if (Property.requireFeedback.getBoolean(this) && isEmpty(shift.driverFeedback)) {
            driverFeedback.error = getString(R.string.Value_required)
        }

        // Order rows

        binding.shiftDetailsOrderItemHeading.text = this.getStringLocal(R.string.invoiced_work)

        // Return to pool

        val returnToPoolButton = findViewById<Button>(R.id.returnToPool)
        // The request carries the shift's version. On success onRequestComplete deals with a
        // running work counter and finishes.
        if (shift.canBeReturned) {
            returnToPoolButton.visibility = View.VISIBLE
            returnToPoolButton.text = this.getStringLocal(R.string.Return_shift_to_pool)
            returnToPoolButton.setOnClickListener {
                makeRemoteRequest(
                    ReturnToPoolRequest(
                        this,
                        shiftId,
                        shift.version
                    )
                )
            }
        } else {
            returnToPoolButton.visibility = View.GONE
        }

        if (shift.canAddSubshift) {
            binding.addSubshiftButton.text = this.getStringLocal(R.string.Add_subtask)
            binding.addSubshiftButton.visibility = View.VISIBLE
        }

        // Bus shifts get a signboard. Its text is read from the field when the button is pressed,
        // so edits show without saving.
        if (shift.shiftType?.isBusShift == true) {
            binding.signGroup.visibility = View.VISIBLE
            binding.signHeading.text = this.getStringLocal(R.string.Signboard_title)
            binding.buttonShowSign.text = this.getStringLocal(R.string.Show_signboard)
            binding.signText.setText(shift.signboardText)
            binding.buttonShowSign.setOnClickListener {
                val fm = supportFragmentManager
                val ft = fm.beginTransaction()
                val fragment = SignFragment()
                val arguments = Bundle()
                arguments.putString("sign_text", binding.signText.text.toString())
                fragment.arguments = arguments
                // The signboard goes on the back stack, so back first closes it through
                // backPressedCallback.
                ft.add(R.id.mainFrame, fragment).addToBackStack(null)
                ft.commit()
                hideSoftKeyboard(this@ShiftDetailsActivity, binding.buttonShowSign)
            }
        }
    }

    /**
     * Draws one row per bill of the current shift. Tapping a title edits a JSON copy, so the
     * shift's bill stays unchanged until the fragment publishes updatedFreightBill. The PDF icon
     * fetches the bill's PDF into a cache file named after the freight bill label.
     */
    private fun updateFreightBillView() {
        val container = binding.freightBillContainer
        container.removeAllViews()
        for (bill in shiftViewModel.currentShift.freightBills) {
            val row = FreightBillRowBinding.inflate(this.layoutInflater, container, false)
            row.title.text = bill.name
            row.title.setOnClickListener {
                freightBillViewModel.freightBill.value = gson.fromJson(gson.toJson(bill), FreightBill::class.java)
                freightBillViewModel.changed.value = false
                this.supportFragmentManager.beginTransaction().run {
                    add(R.id.activity_frame, FreightBillEditingFragment())
                    addToBackStack(null)
                    commit()
                }
            }
            row.openPdf.setOnClickListener {
                val tmp = File(FileUtil.getCacheDir(this), getString(R.string.freight_bill) + ".pdf")
                makeRemoteRequest(
                    FetchFileRequest(
                        ctx = this,
                        table = FileTable.FREIGHT_BILL_PDF,
                        fileId = null,
                        documentId = null,
                        freightBillId = bill.freightBillId,
                        resultFile = tmp
                    )
                )
            }
            container.addView(row.root)
        }
    }

    /**
     * Checklists open with their JSON in the intent through EDIT_FORM. Deleting is offered while
     * the checklist state is editable, and onDelete marks it DELETED and sends an update instead
     * of a delete request.
     */
    fun updateChecklistView(checklists: List<Checklist>) {
        if (checklists.isNotEmpty()) binding.checklistsHeading.visible()
        binding.checklistContainer.removeAllViews()
        checklists.forEach { checklist ->
            val row = FormRowBinding.inflate(layoutInflater, binding.checklistContainer, false)
            with(row.formTitle) {
                text = checklist.name
                setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_enabled, 0)
                setOnClickListener {
                    val intent = Intent(this@ShiftDetailsActivity, FormEditingActivity::class.java)
                    intent.putExtra("checklist", gson.toJson(checklist))
                    val edit = Action.EDIT_FORM
                    edit.setTag("intent", intent)
                    saveChangesAndDo(edit)
                }
            }
            with(row.deleteFormButton) {
                if (checklist.state.editable) {
                    visible()
                    setOnClickListener {
                        showConfirmDeleteDialog(
                            checklist,
                            getStringLocal(R.string.checklist),
                            checklist.name
                        )
                    }
                } else {
                    invisible()
                }
            }

            binding.checklistContainer.addView(row.root)
        }
    }

    /**
     * Creates the target file first; when no camera intent can be built, nothing happens. The
     * screen orientation is locked until onActivityResult unlocks it, and the path is stored for
     * the result.
     */
    override fun takePhoto(requestCode: Int) {
        val photoFile: File = Picture.createImageFile(this)
        val takePictureIntent: Intent = Picture.createTakePictureIntent(this, photoFile) ?: return
        Util.lockScreenOrientation(this)
        mCurrentPhotoPath = photoFile.absolutePath
        this.startActivityForResult(takePictureIntent, requestCode)
    }

    /**
     * Serves both new references, given a type, and edits, given a reference. The caption prefers
     * the reference's type, then the type's name, then an empty string. An empty value is allowed.
     */
    private fun showEnterReferenceDialog(reference: Reference?, referenceType: ReferenceType?) {
        val attributes: Bundle = Bundle().apply {
            if (reference != null) putInt("reference_id", reference.referenceId)
            if (referenceType != null) putInt("reference_type_id", referenceType.referenceTypeId)
        }
        val caption: String = reference?.type ?: referenceType?.name ?: ""
        val value: String = reference?.value ?: ""
        attributes.putString("note_type", "REFERENCE")

        NoteDialogFragment.Builder()
            .allowEmpty(true)
            .caption(caption)
            .value(value)
            .attributes(attributes)
            .show(supportFragmentManager, "reference_edit_fragment")
    }

    /**
     * Clears both temperature sections and hides their headings and dates, then adds one row per
     * sensor value. A measurement with a truck id goes to the truck section, otherwise one with a
     * trailer id goes to the trailer section, and others are skipped. Each section's date shows
     * the age of the last measurement placed there.
     */
    private fun updateMeasurementView(measurements: List<Measurement>) {
        val truckTemperatureContainer: ViewGroup = findViewById(R.id.truckTemperatureContainer)
        truckTemperatureContainer.removeAllViews()
        findViewById<View>(R.id.truckTemperatureHeading).gone()
        findViewById<View>(R.id.truckTemperatureDate).gone()

        val trailerTemperatureContainer: ViewGroup = findViewById(R.id.trailerTemperatureContainer)
        trailerTemperatureContainer.removeAllViews()
        findViewById<View>(R.id.trailerTemperatureHeading).gone()
        findViewById<View>(R.id.trailerTemperatureDate).gone()

        val inflater: LayoutInflater = layoutInflater
        measurements.forEach { m: Measurement ->
            m.sensorValues.forEach { sensorValue: SensorValue ->
                val row: View = inflater.inflate(R.layout.temperature_shift, findViewById(R.id.mainContainer), false)
                row.findViewById<TextView>(R.id.sensorName).text = sensorValue.sensorName
                row.findViewById<TextView>(R.id.temperature).text = getString(R.string.celcius_placeholder, sensorValue.value)
                when {
                    m.truckId != null -> {
                        findViewById<View>(R.id.truckTemperatureHeading).visible()
                        setAge(R.id.truckTemperatureDate, m)
                        truckTemperatureContainer.addView(row)
                    }

                    m.trailerId != null -> {
                        findViewById<View>(R.id.trailerTemperatureHeading).visible()
                        setAge(R.id.trailerTemperatureDate, m)
                        trailerTemperatureContainer.addView(row)
                    }
                }
            }
        }
    }

    /**
     * Rows of editable references get edit and delete icons. Other rows keep the icons INVISIBLE,
     * so values line up.
     */
    private fun updateReferenceView(references: List<Reference>) {
        if (references.isNotEmpty()) binding.referencesHeading.visible()
        val container: ViewGroup = binding.references
        container.removeAllViews()
        references.forEach { reference: Reference ->
            val row = ReferenceBinding.inflate(layoutInflater, container, false)
            row.referenceType.text = getString(R.string.reference_placeholder, reference.type)
            row.reference.text = reference.value

            if (reference.editable) {
                with(row.referenceEditIcon) {
                    visible()
                    setOnClickListener { showEnterReferenceDialog(reference, null) }
                }
                with(row.delete) {
                    visible()
                    setOnClickListener {
                        showConfirmDeleteDialog(
                            reference,
                            getStringLocal(R.string.reference),
                            reference.type
                        )
                    }
                }
            } else {
                with(row.referenceEditIcon) { invisible() }
                with(row.delete) { invisible() }
            }

            container.addView(row.root)
        }
    }

    /**
     * A null action opens the document normally; a set action opens it for that single step. Both
     * go through the save prompt first.
     */
    private inner class WasteClickListener(
        private val wasteAction: ShippingDocumentViewModel.Action?,
        private val uuid: String
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val action = Action.EDIT_WASTE_DOCUMENT
            action.setTag("uuid", uuid)
            action.setTag("waste_action", wasteAction)
            saveChangesAndDo(action)
        }
    }

    /**
     * Lists each document with its id, state and waste lines. A waste with a type and an amount
     * becomes two lines; a blank amount leaves only the type; a waste with neither adds nothing.
     * With no lines at all, the field is hidden. The multi button offers the document's next
     * action and is hidden for NONE.
     */
    private fun updateWasteDocumentView(shippingDocuments: List<ShippingDocument>) {
        if (shippingDocuments.isNotEmpty()) binding.wasteDocumentsHeading.visible()
        val container = binding.wasteDocumentContainer
        container.removeAllViews()
        shippingDocuments.forEach { shippingDocument ->
            val row = WasteDocumentRowBinding.inflate(layoutInflater, container, false)
            with(row.rowDocumentId) {
                text = shippingDocument.getFormattedId()
            }

            val entries = LinkedList<String>()
            shippingDocument.wastes.forEach { waste ->
                val text = listOfNotNull(
                    waste.wasteType?.toString(),
                    // a blank amount is left out like a missing one
                    waste.amountAndUnit.ifBlank { null }
                ).joinToString("\n")
                if (text.isNotBlank()) entries.add(text)
            }
            with(row.rowTypeAmount) {
                if (entries.isNotEmpty()) {
                    text = entries.joinToString("\n")
                } else {
                    gone()
                }
            }

            with(row.rowDocumentState) {
                text = getString(shippingDocument.getState().label)
            }
            with(row.viewButton) {
                setOnClickListener(
                    WasteClickListener(
                        wasteAction = null,
                        uuid = shippingDocument.uuid
                    )
                )
            }
            with(row.multiButton) {
                val action = shippingDocument.getNextAction()
                if (action == ShippingDocumentViewModel.Action.NONE) {
                    gone()
                } else {
                    text = this@ShiftDetailsActivity.getStringLocal(action.label)
                    setOnClickListener(
                        WasteClickListener(
                            wasteAction = action,
                            uuid = shippingDocument.uuid
                        )
                    )
                }
            }
            container.addView(row.root)
        }
    }

    /**
     * The name is underlined to look like a link. Tapping it marks attachments that have a
     * document id as read, then opens the file from the shift file table.
     */
    private fun getAttachmentView(attachment: Attachment): View {
        val view: LinearLayout = layoutInflater.inflate(R.layout.attachment_row, null) as LinearLayout
        val name: TextView = view.findViewById(R.id.attachmentRowName)
        val span = SpannableString(attachment.name)
        span.setSpan(UnderlineSpan(), 0, span.length, 0)
        name.text = span
        name.setOnClickListener {
            attachment.documentId?.let { attachment.isRead = true }
            openFile(
                FileTable.SHIFT_FILE,
                attachment.fileId,
                attachment.name,
                attachment.contentType,
                attachment.documentId
            )
        }
        return view
    }

    /**
     * Rebuilds one row per salary extra. An empty quantity is flagged when driver input is
     * required. Deleting is offered only for deletable extras.
     */
    private fun updateSalaryExtraView(salaryExtras: List<SalaryExtra>) {
        if (salaryExtras.isNotEmpty()) binding.salaryExtrasHeading.visible()
        val container = binding.salaryExtrasContainer
        container.removeAllViews()
        val inflater = this.layoutInflater
        salaryExtras.forEach { salaryExtra ->
            val salaryExtraRowBinding = SalaryExtraBinding.inflate(inflater, container, false)

            with(salaryExtraRowBinding.salaryExtraName) {
                this.text = salaryExtra.name
            }

            with(salaryExtraRowBinding.salaryExtraQuantity) {
                // Every row has the same view ids, so automatic state saving would restore one
                // value into all rows; the rows are refilled from the view model instead.
                isSaveEnabled = false
                setText(salaryExtra.quantityStr)
                if (Util.isEmpty(salaryExtra.quantityStr) && salaryExtra.requireDriverInput) {
                    error = getString(R.string.Value_required)
                }
                // The lambda stores Util.doubleOrNull of the text as the quantity, so text that
                // cannot be parsed leaves it null.
                shiftViewModel.bindEditing(this) { salaryExtra.quantity = Util.doubleOrNull(it.toString()) }
            }

            with(salaryExtraRowBinding.deleteSalaryExtra) {
                if (salaryExtra.deletable) {
                    this.visible()
                    this.setOnClickListener {
                        showConfirmDeleteDialog(
                            salaryExtra,
                            getStringLocal(R.string.salary_extra),
                            salaryExtra.name
                        )
                    }
                } else {
                    this.invisible()
                }
            }
            container.addView(salaryExtraRowBinding.root)
        }
    }

    /**
     * Rows of this shift come first. The add button goes before the first row of another shift, or
     * at the end, and a link row starts each change of shift id. A customer header is added when
     * the upper-cased name differs from the previous row's. Example: customers A, A, B give header
     * A, row, row, header B, row.
     */
    private fun updateOrderItemView(orderItems: List<OrderItem>, editing: Boolean) {
        val container = binding.billablesContainer
        var addOrderItemButton: Button? = binding.buttonAddOrderItem
        container.removeAllViews()
        val allowDeleting = Property.allowDeletingBillableRows.getBoolean(this)
        if (orderItems.isNotEmpty()) {
            binding.shiftDetailsOrderItemHeading.visibility = View.VISIBLE
            // Starting from an empty string means a first row without a customer, whose name
            // becomes empty, gets no header.
            var lastCustomerName: String? = ""
            var lastShiftId: Int?
            lastShiftId = null
            for (orderItem in orderItems) {
                val shift = orderItem.shift
                // Rows of other shifts follow the add button, grouped under a link to their shift
                if (shift == null || shift.shiftId != shiftId) {
                    if (addOrderItemButton != null) {
                        container.addView(addOrderItemButton)
                        addOrderItemButton = null
                    }
                    if (orderItem.shift?.shiftId != lastShiftId) {
                        val linkButton = layoutInflater.inflate(R.layout.shift_link_button, container, false)
                        val titleView = linkButton.findViewById<TextView>(R.id.title)
                        val title = orderItem.shift?.title
                        titleView.text = getString(R.string.shift_title_placeholder,
                                title, orderItem.shift?.shiftId)
                        linkButton.setOnClickListener { openShift(orderItem.shift?.shiftId ?: 0) }

                        val layoutParams = linkButton.layoutParams
                                as ViewGroup.MarginLayoutParams
                        layoutParams.setMargins(0, resources.getDimensionPixelSize(R.dimen.separator3),
                                0, 0)
                        linkButton.visibility = View.VISIBLE
                        container.addView(linkButton)
                    }
                }
                lastShiftId = orderItem.shift?.shiftId
                val customerName = orderItem.customer?.name?.uppercase(Locale.getDefault()) ?: ""
                if (customerName != lastCustomerName) {
                    val textView = layoutInflater.inflate(R.layout.customer_name, container, false) as TextView
                    textView.text = customerName
                    container.addView(textView)
                }
                val itemView = BillableRowBinding.inflate(layoutInflater, container, false)
                itemView.root.tag = orderItem
                // Delete shows for rows the driver added, or for every row when deleting billable
                // rows is allowed.
                val deleteIconVisible = orderItem.driverAdded  || allowDeleting
                itemView.delete.visibility = Util.toVisibility(deleteIconVisible)
                if (deleteIconVisible) {
                    itemView.delete.setOnClickListener { showConfirmDeleteBillableRowDialog(orderItem) }
                }
                itemView.billableRowName.text = orderItem.product?.name
                val quantities = orderItem.quantities
                Quantity.updateView(this, quantities, itemView.quantityContainer, editing,
                        shiftViewModel.changeWatcher, orderItem.toBundle())
                itemView.billableRowEditIcon.visibility = Util.toVisibility(editing)
                itemView.billableRowEditIcon.setOnClickListener { OrderItem.showCommentDialog(this, orderItem) }
                container.addView(itemView.root)
                lastCustomerName = customerName
            }
        }
        if (addOrderItemButton != null) {
            container.addView(addOrderItemButton)
        }
    }

    /**
     * A saved shift sends the delete to the server, and onRequestComplete removes the row on
     * success. A new shift removes it at once.
     */
    fun showConfirmDeleteBillableRowDialog(orderItem: OrderItem) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.delete_invoiced_work)
                .setMessage(orderItem.product?.name + Util.parenthesis(orderItem.customer?.name))
                .setPositiveButton(R.string.ok) { _: DialogInterface?, _: Int ->
                    if (shiftId > 0) {
                        makeRemoteRequest(DeleteOrderItemRequest(this, orderItem))
                    } else {
                        shiftViewModel.deleteOrderItem(orderItem)
                    }
                }
                .setNegativeButton(R.string.cancel, null)
        builder.show()
    }

    /**
     * An empty history hides the heading and button and returns. Collapsed shows only the first
     * entry and expanded shows all of them; with five changes that is one row or five.
     */
    private fun updateChangeHistory(history: List<Change>) {
        val button = findViewById<Button>(R.id.showChangeHistory)
        if (history.isEmpty()) {
            findViewById<TextView>(R.id.changeHistoryHeading).visibility = View.GONE
            button.visibility = View.GONE
            return
        } else if (changeHistoryExpanded) {
            button.setText(R.string.Hide_change_history)
        } else {
            button.setText(R.string.Show_change_history)
        }
        val container = findViewById<LinearLayout>(R.id.changeHistoryContainer)
        container.removeAllViews()
        val inflater = layoutInflater
        val format = Util.dateTimeFormatter()
        val count = if (changeHistoryExpanded) history.size else 1
        for (i in 0..<count) {
            val c = history[i]
            val entry = inflater.inflate(R.layout.change_history_item, container, false) as ViewGroup
            (entry.findViewById<View>(R.id.changeTime) as TextView).text =
                    format.format( c.timestamp)
            (entry.findViewById<View>(R.id.userName) as TextView).text =
                    c.userName
            container.addView(entry)

            // The phone number is shown only for the latest change
            if (i == 0 && !Util.isEmpty(c.phone)) {
                val phoneContainer = inflater.inflate(R.layout.phone_container, container, false) as ViewGroup
                phoneContainer.visibility = View.VISIBLE
                val phoneView = phoneContainer.findViewById<TextView>(R.id.phone)
                phoneView.text = c.phone
                container.addView(phoneContainer)

            }
        }
    }

    /**
     * Builds a fresh adapter on each update with only the pictures that have thumbnails. The
     * previous layout listener is removed, and the new one sizes the grid once per refresh.
     */
    private fun refreshPictureGallery(pictures: List<Picture>) {
        if (pictures.isNotEmpty()) {
            binding.photosHeading.visibility = View.VISIBLE
        }
        gridViewResized = false
        val gridview = findViewById<GridView>(R.id.shiftDetailsPicturesContainer)
        gridview.removeAllViewsInLayout()
        val imageAdapter = ImageAdapter(this)

        for (picture: Picture in pictures) {
            if (picture.thumbnail != null) {
                imageAdapter.thumbs.add(picture)
            }
        }

        gridview.adapter = imageAdapter
        gridview.onItemClickListener = PictureClickListener(pictures, this)
        gridview.onItemLongClickListener = PictureLongClickListener(pictures, this)
        pictureLayoutListener?.let { gridview.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            if (gridViewResized) return@OnGlobalLayoutListener
            val numColumns = getNumColumnsCompat(gridview)
            resizeGridView(gridview, shiftViewModel.currentShift.pictures.size, numColumns)
        }
        pictureLayoutListener = layoutListener
        gridview.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun showConfirmCreateWasteDocumentDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getStringLocal(R.string.Confirm_create_waste_document))
                .setPositiveButton(R.string.ok) { _: DialogInterface?, _: Int ->
                    makeRemoteRequest(ShippingDocumentFromShiftRequest(this, shiftId))
                }
                .setNegativeButton(R.string.cancel, null)
        builder.show()
    }

    /**
     * The title names the kind of item; the optional message names the item itself. OK hands the
     * item to onDelete.
     */
    internal fun showConfirmDeleteDialog(deletable: Any?, propertyName: String, physicalFileInformation: String? = null) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.confirm_delete_placeholder, propertyName))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok) { _: DialogInterface?, _: Int -> onDelete(deletable) }
        if (physicalFileInformation != null) {
            builder.setMessage(physicalFileInformation)
        }
        builder.show()
    }

    /**
     * Dispatches on the item's type; any other type is ignored.
     */
    private fun onDelete(deletable: Any?) {
        if (deletable is SalaryExtra) {
            makeRemoteRequest(DeleteSalaryExtraRequest(this, deletable, shiftViewModel))
        } else if (deletable is Form) {
            makeRemoteRequest(DeleteFormRequest(this, deletable, shiftViewModel))
        } else if (deletable is Checklist) {
            deletable.state = ChecklistState.DELETED
            makeRemoteRequest(UpdateChecklistRequest(this, deletable, shiftViewModel))
        } else if (deletable is Picture) {
            // A picture without a file id exists only locally
            if (deletable.fileId == 0L) {
                // Emitted on deletedPictures, which onCreate collects. The local file is removed
                // in applicationScope, so the deletion continues if the screen closes.
                PictureWork.deletedPictures.tryEmit(deletable)
                applicationScope.launch {
                    FileUtil.deletePicture(this@ShiftDetailsActivity, deletable)
                }
            } else {
                makeRemoteRequest(DeletePictureRequest(this, deletable, shiftId))
            }
        } else if (deletable is Reference) {
            makeRemoteRequest(DeleteReferenceRequest(this, deletable.referenceId, shiftViewModel))
        }
    }

    /**
     * OK accepts with the shown truck. The other button opens the truck list, whose result returns
     * as REQUEST_SELECT_TRUCK and is accepted in onActivityResult.
     */
    private fun showConfirmTruckDialog(truck: Truck) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.confirm_truck)
                .setMessage(truck.name)
                .setPositiveButton(R.string.ok) { _, _ -> acceptShift(truck) }
                .setNegativeButton(R.string.change_truck) { _, _ ->
                    val intent = Intent(this@ShiftDetailsActivity, TruckSelectActivity::class.java)
                    intent.putExtra("mode", "SHIFT_GROUP")
                    // REQUEST_SELECT_TRUCK identifies the truck selection result.
                    startActivityForResult(intent, REQUEST_SELECT_TRUCK)
                }
        builder.show()
    }

    /**
     * Both choices go through the save prompt before the drop item fragment opens.
     */
    fun showConfirmLeaveSkipDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.Leave_skip))
                .setPositiveButton(R.string.skip_here) { _, _ -> saveChangesAndDo(Action.DROP_ITEM_HERE) }
                .setNeutralButton(R.string.skip_free) { _, _ -> saveChangesAndDo(Action.DROP_ITEM_FREE) }
        builder.show()
    }

    /**
     * Does nothing without a path. An existing local file is opened directly; otherwise the
     * picture is fetched from the server into that path.
     */
    internal fun getPicture(pictureIndex: Int, fileId: Long, filePath: String?) {
        if (filePath == null) return
        val file = File(filePath)
        if (file.exists() && !file.isDirectory) {
            Util.openFile(this, file, "image/*")
        } else {
            makeRemoteRequest(FetchFileRequest(this,
                    FileTable.SHIFT_PICTURE, fileId, null, null, file))
        }
    }

    /**
     * Sets the height to whole rows plus extra padding, rounding the row count up. Example: 7
     * pictures in 3 columns with 70 px thumbnails and 5 px spacing give 3 rows, 225 px plus
     * padding. Zero pictures give just the padding. Without a column count the height wraps its
     * content and gridViewResized stays false, so a later layout pass tries again.
     */
    private fun resizeGridView(view: GridView, count: Int, columnCount: Int) {
        val layoutParams = view.layoutParams
        val rowHeight = THUMBNAIL_SIZE + THUMBNAIL_SPACING
        // Row count rounded up so a partly filled last row still fits
        val rowCount = if (count <= 0 || columnCount <= 0) 0 else count / columnCount + (if (count % columnCount != 0) 1 else 0)
        if (count == 0 || columnCount > 0) {
            gridViewResized = true
            layoutParams.height = rowCount * rowHeight + EXTRA_PADDING
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        view.layoutParams = layoutParams
    }

    private fun getNumColumnsCompat(view: GridView): Int {
        return getNumColumnsCompat11(view)
    }


    fun getNumColumns(view: GridView): Int {
        return view.numColumns
    }

    private fun getNumColumnsCompat11(view: GridView): Int {
        return view.numColumns
    }

    /**
     * Any image can be picked through the chooser, but onActivityResult accepts only JPEG.
     */
    private fun dispatchSelectPictureIntent() {
        val intent = Intent()
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // REQUEST_SELECT_PHOTO identifies the picked picture result.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_SELECT_PHOTO);
    }

    /**
     * While completing, the counter gets the selected type, which may be null, with TimedShift(0),
     * and then planned hours are asked. Otherwise a type sets the counter to this shift, and a
     * mismatching work class opens the change dialog, after which onWorkClassSelectionCompleted
     * finishes. With no type the activity finishes at once.
     */
    private fun onWorkTypeSelected(workTypeBase: WorkTypeBase?) {
        val shift = shiftViewModel.currentShift
        val counter = WorkHourCounter.getInstance(this)
        if (completing)
        {
            counter.set(workTypeBase, TimedShift(0))
            askPlannedWorkHours()
            return
        }

        if (workTypeBase != null) {
            counter.set(workTypeBase, shift)
            val workClass : WorkClass? = shift.workClass

            if (Property.workHourClasses.getBoolean(this) &&
                workClass != null &&
                workClass.workClassId != 0 &&
                // Work class might not match! Ask user to change.
                counter.workClassId != workClass.workClassId) {
                ChangeWorkClassDialogFragment.show(
                    workClass, supportFragmentManager, "change_work_class_dialog"
                )
            }
            else {
                doFinish()
            }
        }
        else {
            // Finish ASAP.
            doFinish()
        }
    }

    /**
     * All branches run in one try, so a failure shows a toast instead of crashing. The orientation
     * lock from takePhoto is released at the end.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        try {
            val picRepo = PictureRepository(this)
            // Camera.
            if ((requestCode == REQUEST_TAKE_PHOTO || requestCode == REQUEST_SCAN_DOCUMENT)
                    && resultCode == RESULT_OK
            ) {
                // The file work runs in applicationScope rather than lifecycleScope, so the
                // picture is still saved if the activity is destroyed meanwhile.
                applicationScope.launch {
                    val newPicture = Picture()
                    newPicture.filePath = mCurrentPhotoPath
                    newPicture.shiftId = shiftId
                    val photoFile = File(newPicture.filePath)
                    val rotation: Int = FileUtil.readPictureRotation(photoFile)
                    newPicture.rotation = rotation
                    newPicture.pictureTimestamp = TimeManager.currentInstant()
                    if (requestCode == REQUEST_SCAN_DOCUMENT) {
                        // Scan.
                        newPicture.state = Picture.State.NEW_SCAN
                    } else {
                        // Non-scan.
                        newPicture.state = Picture.State.NEW
                    }
                    // The picture is saved before its pictureId is put into the scan intent.
                    picRepo.save(newPicture)
                    // Plain camera pictures are added and uploaded at once. Scans wait for
                    // REQUEST_CROP_SCAN.
                    if (requestCode == REQUEST_SCAN_DOCUMENT) {
                        // The flow continues on return from ScanActivity.
                        val scan = Intent(this@ShiftDetailsActivity, ScanActivity::class.java)
                        scan.putExtra("imagePath", newPicture.filePath)
                        scan.putExtra("pictureId", newPicture.pictureId)
                        // The result comes back as REQUEST_CROP_SCAN, which reads "pictureId" back
                        // from the data.
                        startActivityForResult(scan, REQUEST_CROP_SCAN)
                    } else {
                        shiftViewModel.addPicture(newPicture)
                        PictureWork.uploadPicture(this@ShiftDetailsActivity, newPicture)
                    }
                }
            }
            // Gallery.
            else if (requestCode == REQUEST_SELECT_PHOTO && resultCode == RESULT_OK) {
                if (data != null) {
                    val actualUri = data.data
                    // Get mime type.
                    val cr = contentResolver
                    Log.d("shiftDetails", "File mime type: " + cr.getType(actualUri!!))
                    // Only JPEG is accepted; any other type stops here before anything is copied.
                    if (cr.getType(actualUri) != "image/jpeg") {
                        AlertDialog.Builder(this)
                                .setMessage(R.string.picture_must_be_jpeg)
                                .setPositiveButton(R.string.ok, null)
                                .show()
                        return
                    }
                    applicationScope.launch {
                        val newPicture = Picture()
                        val photoFile = Picture.createImageFile(applicationContext)
                        // The picked content is copied into the app's own image file, so the
                        // picture no longer depends on the source URI.
                        val s = contentResolver.openInputStream(actualUri)
                        s?.use({ itS -> FileUtil.saveToFile(itS, photoFile) })
                        newPicture.filePath = photoFile.absolutePath
                        newPicture.shiftId = shiftId
                        newPicture.rotation = FileUtil.readPictureRotation(photoFile)
                        newPicture.pictureTimestamp = TimeManager.currentInstant()
                        picRepo.save(newPicture)
                        PictureWork.uploadPicture(this@ShiftDetailsActivity, newPicture)
                        shiftViewModel.addPicture(newPicture)
                    }
                }
            }
            // Scan.
            else if (requestCode == REQUEST_CROP_SCAN && resultCode == RESULT_OK) {
                // A missing result or extra gives id 0 to attachPicture.
                val pictureId = if (data != null) data.getLongExtra("pictureId", 0L) else 0L
                lifecycleScope.launch { attachPicture(picRepo, pictureId) }
            }
            // Work types.
            else if (requestCode == REQUEST_SELECT_WORK_TYPE) {
                // A cancelled result passes null, which finishes the activity unless the shift is
                // being completed.
                val workType : WorkType? = if (resultCode == RESULT_OK && data != null)
                    WorkType.fromJson(data.getStringExtra("work_type_json")) else null
                onWorkTypeSelected(workType)
            }
            else if (requestCode == REQUEST_SELECT_TRUCK && resultCode == RESULT_OK) {
                // Truck set, continue.
                val bundle = data!!.getBundleExtra("truck")
                // The truck chosen for an IN_POOL shift comes back as a bundle and is used to
                // accept the shift.
                val truck =  Truck.fromBundle(bundle)
                acceptShift(truck)
            }
        } catch (e: Exception) {
            Log.e("shiftDetails", Util.getStackTrace(e))
            val message = if (e.message != null) e.message else "ERROR"
            Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
        }

        Util.unlockScreenOrientation(this)
    }

    /**
     * The caller receives RESULT_OK together with the returnToMain flag.
     */
    private fun doFinish() {
        val result = Intent()
        result.putExtra("return_to_main", returnToMain)
        setResult(RESULT_OK, result)
        finish()
    }

    /**
     * truck is null for CONFIRMED shifts. Any NFC skip reason goes along with the request.
     */
    private fun acceptShift(truck: Truck?) {
        val shift = shiftViewModel.currentShift
        val request = AcceptShiftRequest(
            this, shift, truck, note = shiftViewModel.nfcNote)
        makeRemoteRequest(request)
    }

    /**
     * A null shift closes the screen. The new shift is set in a coroutine after fetching is
     * cleared. For CONFIRMED or IN_POOL shifts, when only one shift may be in progress,
     * in-progress shifts are fetched and their count becomes the blocking count.
     */
    public fun onFetchShiftComplete(newShift: Shift?) {
        if (newShift == null)
        {
            finish()
            return
        }
        fetching = false
        lifecycleScope.launch { shiftViewModel.setShift(newShift) }
        // Check if the shift in progress needs to be fetched.
        if (newShift.state == Shift.State.CONFIRMED ||
                newShift.state == Shift.State.IN_POOL) {
            if (Property.singleShiftInProgress.getBoolean(this)) {
                val request = FetchShiftsRequest(
                        this, Shift.State.IN_PROGRESS, 0, 1, ShiftSort.START, false)
                makeRemoteRequest(request)
            }
        }
    }

    /**
     * Routes each finished request to its next step. Saving leads to completion or the pending
     * action; completion leads to work type or planned hours; a drop event leads to the final save
     * or a refetch.
     */
    override fun onRequestComplete(request: RemoteRequest) {
        val counter = WorkHourCounter.getInstance(this)

        if (request is AcceptShiftRequest) {
            if (request.isSuccess) {
                onAcceptShiftComplete()
            } else {
                AlertDialog.Builder(this).setTitle(R.string.cannot_accept_shift)
                    .setMessage(request.errorMessage).setPositiveButton(R.string.ok) { _, _ -> }.show()
            }
        } else if (request is DeleteOrderItemRequest) {
            if (request.isSuccess) {
                shiftViewModel.deleteOrderItem(request.orderItem)
                Toast.makeText(this, R.string.message_data_saved, Toast.LENGTH_LONG).show()
            }
        } else if (request is DeletePictureRequest) {
            val deletePicture = request.picture
            PictureWork.deletedPictures.tryEmit(deletePicture)
            applicationScope.launch {
                FileUtil.deletePicture(this@ShiftDetailsActivity, deletePicture)
            }
        } else if (request is FetchShiftRequest) {
            onFetchShiftComplete(request.shift)
        } else if (request is FetchShiftsRequest) {
            // Every in-progress shift returned counts as blocking; a null list counts as zero.
            shiftViewModel.setBlockingShiftCount(request.shifts?.size ?: 0)
        } else if (request is FileRequest) {
            Util.openFile(this, request.file!!, request.contentType!!)
        } else if (request is UpdateShiftRequest) {
            // After a successful save, unsaved changes are reset and the local version is raised.
            // A completing shift then sends CompleteShiftRequest; otherwise the action from the
            // request tag runs.
            if (request.isSuccess) {
                val after = request.getTag("post_save_action")
                val afterAction = if (after is Action) after else null

                shiftViewModel.resetUnsavedChanges()
                // Update version of current shift
                shiftViewModel.increaseShiftVersion()
                if (completing) {
                    makeRemoteRequest(
                        CompleteShiftRequest(
                            this, shiftId, shiftViewModel.currentShift.version, null,
                            shiftViewModel.nfcNote
                        )
                    )
                } else {
                    afterAction?.let { doAction(it) }
                }
            } else {
                // A failed save shows the server message and finishes the screen when it is
                // confirmed.
                AlertDialog.Builder(this).setMessage(request.errorMessage)
                    .setPositiveButton(R.string.ok) { _, _ -> doFinish() }
                    .show()
            }
        } else if (request is CompleteShiftRequest) {
            // With automatic deallocation on and this shift's counter running, the user picks what
            // the counter does next. Otherwise planned hours are asked. A failed completion clears
            // completing, so the flow can be started again.
            if (request.isSuccess) {
                if (Property.automaticCounterDeallocation.getBoolean(this) && counter.isRunning && counter.shiftId == shiftId && !Property.workHourRequiresShift.getBoolean(
                        this
                    )
                ) {
                    // Ask what to do with the running counter
                    val intent = Intent(this, WorkTypeSelectActivity::class.java)
                    // REQUEST_SELECT_WORK_TYPE identifies this result when it comes back to the activity.
                    startActivityForResult(intent, REQUEST_SELECT_WORK_TYPE)
                } else {
                    askPlannedWorkHours()
                }
            } else {
                AlertDialog.Builder(this).setTitle(R.string.Error).setIcon(R.drawable.error)
                    .setMessage(request.errorMessage)
                    .setPositiveButton(R.string.ok, null).show()
                completing = false
            }
        } else if (request is SaveDropItemEventRequest) {
            // Finish dropping
            if (completing) {
                // The local version is raised once more before the save that continues completion.
                shiftViewModel.increaseShiftVersion()
                doSaveShift(null)
            } else {
                fetchShift()
            }
        } else if (request is ReturnToPoolRequest) {
            if (request.isSuccess) {
                if (counter.isRunning && counter.shiftId == request.shiftId) {
                    // Work time must be linked to a shift, so the counter is stopped
                    if (Property.workHourRequiresShift.getBoolean(this)) {
                        counter.stopWork(false)

                        val intent = Intent(this, WorkHourCounterActivity::class.java)
                        intent.putExtra("message",getStringLocal(R.string.Work_hour_counter_has_been_stopped))
                        startActivity(intent)
                    } else {
                        // Keep the counter running without a shift
                        counter.set(null, TimedShift(0), null)
                    }
                }
                finish()
            } else {
                Toast.makeText(this, request.errorMessage, Toast.LENGTH_LONG).show()
            }
        } else if (request is FetchLatestTemperaturesRequest) {
            temperatureViewModel.measurements.value = request.measurements
        } else if (request is ShippingDocumentFromShiftRequest) {
            if (request.isSuccess) {
                val doc = request.document
                if (doc != null) {
                    shiftViewModel.addShippingDocumentUuid(doc.uuid)
                }
            } else {
                AlertDialog.Builder(this).setTitle(R.string.Error)
                    .setMessage(request.errorMessage)
                    .setPositiveButton(R.string.ok, null)
                    .show()
            }
        } else if (request is ActivateShiftTrackingRequest) {
            if (request.isSuccess) {
                Toast.makeText(this, R.string.message_data_saved, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * A failed fetch or completion closes the screen with doFinish; any other failure only shows
     * the message.
     */
    override fun onRequestException(request: RemoteRequest, ex: Exception) {
        if (request is FetchShiftRequest || request is CompleteShiftRequest) {
            Toast.makeText(this, ex.message, Toast.LENGTH_LONG).show()
            doFinish()
        } else {
            Toast.makeText(this, ex.message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Sets returnToMain for the caller. With the counter running and automatic reallocation on,
     * the user is asked to change the allocation; otherwise the screen finishes.
     */
    fun onAcceptShiftComplete() {
        Toast.makeText(this, R.string.message_data_saved, Toast.LENGTH_LONG).show()
        returnToMain = true
        val counter = workHourCounter
        if (counter.isRunning && Property.automaticCounterReallocation.getBoolean(this)) {
            showWorkHourAllocationDialog()
        } else {
            doFinish()
        }
    }

    /**
     * Opening another shift leaves this screen, so it goes through the save prompt with the shift
     * id on the Action tag.
     */
    fun openShift(shiftId: Int) {
        val action = Action.OPEN_SHIFT.also {
            it.setTag("shift_id", shiftId)
        }
        saveChangesAndDo(action)
    }

    override fun updateQuantity(item: OrderItem, index: Int, quantity: BigDecimal) {
        shiftViewModel.updateQuantity(item, index, quantity)
    }

    /**
     * Each constant is a single shared object, so its tags persist between uses. A new value
     * replaces the old one, and a tag not set this time still holds the last value. Every caller
     * that reads a tag sets it just before.
     */
    enum class Action {
        NONE, ADD_CHECKLIST, ADD_FORM, ADD_SUBSHIFT, DROP_ITEM_HERE, DROP_ITEM_FREE, DROP_ITEM_ON, EDIT_FORM, EDIT_WASTE_DOCUMENT, GO_BACK, LOAD_DROP_ITEM, NEW_BILLABLE_ROW, NEW_WORK_HOUR,
        OPEN_SHIFT, SELECT_DROP_ITEM, SHOW_ROUTE, START_WORK_HOUR_COUNTER, SWAP_PACKAGE;

        var tags: HashMap<String, Any?>
        fun setTag(key: String, value: Any?) {
            tags[key] = value
        }

        fun getTag(key: String): Any? = tags[key]

        init {
            tags = HashMap<String, Any?>()
        }
    }

    override fun onWorkHourCounterClick() {
        saveChangesAndDo(Action.START_WORK_HOUR_COUNTER)
    }

    /**
     * Cannot be cancelled, so the user must press a button. Both buttons finish the activity; the
     * second first opens work hour browsing for the day of the planned start.
     */
    class PlannedHoursDialogFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            isCancelable = false

            val activity = requireActivity() as ShiftDetailsActivity
            val args = requireArguments()

            return AlertDialog.Builder(activity).apply {
                setTitle(R.string.Confirm_work_hours)
                setMessage(args.getString("summary"))
                setPositiveButton(R.string.ok) { _, _ ->
                    activity.finish()
                }
                setNegativeButton(R.string.Change_work_hours) { _, _ ->
                    // Let the user change the work hours of the day
                    val intent = Intent(activity, WorkHourBrowsingActivity::class.java)
                    intent.putExtra("mode", WorkHourBrowsingFragment.Mode.DAY)
                    intent.putExtra("selected_time", args.getLong("start_time"))
                    this@PlannedHoursDialogFragment.startActivity(intent)
                    activity.finish()
                }
            }.create()
        }
    }

    override fun onNoteCancelled(arg: Bundle?) {
        // Do nothing
    }

    /**
     * Each cell is a THUMBNAIL_SIZE square cropped to fill, and recycled cells are reused. The
     * progress bar is hidden for saved pictures and for pictures that are not scans.
     */
    inner class ImageAdapter(private val mContext: Context) :
        BaseAdapter() {
        val thumbs = ArrayList<Picture>()

        override fun getCount(): Int {
            return thumbs.size
        }

        override fun getItem(position: Int): Any {
            return thumbs[position]
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var v: View
            var imageView: ImageView

            if (convertView == null) { // if it's not recycled, initialize some attributes
                v = layoutInflater.inflate(R.layout.thumbnail, parent, false)
                imageView = v.findViewById(R.id.imageView)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.setPadding(0, 0, 0, 0)
                v.layoutParams = AbsListView.LayoutParams(THUMBNAIL_SIZE, THUMBNAIL_SIZE)
            } else {
                v = convertView
                imageView = v.findViewById(R.id.imageView)
            }

            val picture = thumbs[position]
            imageView.setImageBitmap(picture.thumbnail)

            if (picture.state == Picture.State.SAVED || !picture.isScan) {
                val bar: View = v.findViewById(R.id.progressBar)
                bar.visibility = View.GONE
            }
            return v
        }
    }

    /**
     * Touching outside does not close it. Cancelling it clears completing through
     * onDropActionCancelled; any choice continues through doDropAction.
     */
    class DropItemDialogFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val activity = requireActivity() as ShiftDetailsActivity
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(R.string.Leave_skip)
            builder.setPositiveButton(R.string.skip_here) { _, _ ->
                activity.doDropAction(
                    Action.DROP_ITEM_HERE
                )
            }
                .setNeutralButton(R.string.skip_free) { _, _ ->
                    activity.doDropAction(
                        Action.DROP_ITEM_FREE
                    )
                }
                .setNegativeButton(R.string.skip_on) { _, _ -> activity.doDropAction(Action.DROP_ITEM_ON) }
            val dialog = builder.create()
            dialog.setCanceledOnTouchOutside(false)
            return dialog
        }

        override fun onCancel(dialog: DialogInterface) {
            super.onCancel(dialog)
            (requireActivity() as ShiftDetailsActivity).onDropActionCancelled()
        }

        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
        }
    }

    /**
     * Without a drop choice the completion flow stops, so completing is cleared.
     */
    override fun onDropActionCancelled() {
        completing = false
    }

    /**
     * Wires the button only if it is already visible, so callers set visibility first. The intent
     * replaces any earlier one for the same action.
     */
    private fun enableButton(
        button: View,
        action: Action,
        intent: Intent,
    ) {
        if (button.visibility == View.VISIBLE) {
            actions[action] = intent
            button.setOnClickListener { saveChangesAndDo(action) }
            button.isEnabled = true
        }
    }

    /**
     * The REQUEST_ codes tell results apart in onActivityResult.
     */
    companion object {
        private const val TAG = "shiftDetails"
        const val REQUEST_TAKE_PHOTO = 1
        const val REQUEST_SELECT_PHOTO = 2
        const val REQUEST_SELECT_WORK_TYPE = 3
        const val REQUEST_SELECT_TRUCK = 4
        const val REQUEST_SCAN_DOCUMENT = 5
        const val REQUEST_CROP_SCAN = 6
        const val REQUEST_EDIT_WASTE_DOCUMENT = 10
        const val PICTURE_PADDING = 10
        /**
         * Pixel sizes computed from dp in onCreate; they stay 0 until then.
         */
        private var THUMBNAIL_SIZE = 0
        private var THUMBNAIL_SPACING = 0
        private const val TAG_DROP_ITEM_ACTION_FRAGMENT = "drop_item_action_fragment"
        private const val POST_SAVE_ACTION = "post_save_action"
        private var EXTRA_PADDING = 0
    }
}
