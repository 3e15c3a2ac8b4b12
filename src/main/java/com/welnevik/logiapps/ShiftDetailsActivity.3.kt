package com.welnevik.logiapps

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.welnevik.logiapps.application.OrderItem
import com.welnevik.logiapps.databinding.ShiftDetailsBinding
import com.welnevik.logiapps.fragments.DropItemActionFragment
import com.welnevik.logiapps.fragments.NoteListener
import com.welnevik.logiapps.interfaces.PackageCallback
import com.welnevik.logiapps.notification.LogiAppsNotification
import com.welnevik.logiapps.request.PictureWork
import com.welnevik.logiapps.utilities.DatePicker
import com.welnevik.logiapps.utilities.PhotoTaker
import com.welnevik.logiapps.utilities.Util
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.LinkedList
import kotlin.math.min
import kotlinx.coroutines.launch

/**
 * Screen for a single shift. A shiftId of 0 opens it in new-shift mode with editable start and end
 * times. Any other id shows an existing shift whose controls the view models switch on.
 */
class ShiftDetailsActivity : LogiAppsFragmentActivity(), 
    OrderItem.Callback, DropItemActionFragment.DropActionCancelledListener,
    NoteListener, PackageCallback, PhotoTaker, WorkClassSelectionCompletedListener {
    companion object {
        /**
         * Pixel sizes shared by every instance. They are set in onCreate before the pictures
         * observer builds thumbnail buttons.
         */
        private var THUMBNAIL_SIZE = 0
        private var THUMBNAIL_SPACING = 0
        private var EXTRA_PADDING = 0
    }

    private lateinit var repeatingShiftLauncher: ActivityResultLauncher<Void?>
    private lateinit var binding: ShiftDetailsBinding
    private lateinit var backPressedCallback: OnBackPressedCallback
    private var handler: Handler? = null
    private var runnable: Runnable? = null
    protected var shiftId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(backPressedCallback)
        // A missing extra yields 0, which selects new-shift mode below.
        shiftId = intent.getIntExtra("com.welnevik.logiapps.TRANSPORT_ID", 0)
        // Clears any notification shown for this shift now that it is open.
        LogiAppsNotification.getInstance(this).dissmissAndNotifyByReference(shiftId, null)
        binding = ShiftDetailsBinding.inflate(layoutInflater)
        binding.shiftViewModel = shiftViewModel
        setContentView(binding)
        shiftViewModel.message.observe(this) { message -> showMessage(message) }
        binding.salaryExtrasHeading.text =  getStringLocal(R.string.Salary_extras)
        // New shift: the read-only time fields give way to editable date and time pickers, and it
        // can be prefilled from a repeating shift.
        if (shiftId == 0) {
            binding.addFromRepeatingShift.visibility = View.VISIBLE
            binding.addFromRepeatingShift.setOnClickListener { repeatingShiftLauncher.launch(null) }
            binding.shiftDetailsStartTime.visibility = View.GONE
            binding.shiftDetailsEndTime.visibility = View.GONE
            binding.editableTimesGroup.visibility = View.VISIBLE
            // Only on first creation, so recreating the activity does not apply the default date
            // again over the user's choice.
            if (savedInstanceState == null) {
                intent.getStringExtra("date")?.let {
                    // The extra must be an ISO yyyy-MM-dd date; any other text makes parse throw
                    // DateTimeParseException.
                    newShiftViewModel.setDefaultDate(LocalDate.parse(it, DateTimeFormatter.ISO_LOCAL_DATE))
                }
            }
            newShiftViewModel.startTime.observe(this) { time ->
                if (time != null) binding.startTime.text = time.format(timeFormatter)
            }
            binding.startDate.setOnClickListener {
                // Without a chosen start, the picker opens at the current moment. with(date)
                // replaces only the date and keeps the time of day and zone, so 08:30 stays 08:30
                // on the new day.
                val startTime = newShiftViewModel.startTime.value ?: ZonedDateTime.now(ZoneId.systemDefault())
                DatePicker.selectDate(supportFragmentManager, startTime.toLocalDate()) { date -> if (date != null) newShiftViewModel.setStartTime(startTime.with(date))}
            }
            binding.startTime.setOnClickListener {
                val startTime = newShiftViewModel.startTime.value ?: ZonedDateTime.now()
                // with(time) replaces only the time of day and keeps the date and zone.
                DatePicker.selectTime(this, startTime.toLocalTime()) { time -> if (time != null) newShiftViewModel.setStartTime(startTime.with(time))}
            }
            binding.setStartTime.setOnClickListener { newShiftViewModel.setStartTime(ZonedDateTime.now()) }
            newShiftViewModel.endTime.observe(this) { time ->
                if (time != null) binding.endTime.text = time.format(timeFormatter)
            }
            binding.endDate.setOnClickListener {
                val endTime = newShiftViewModel.endTime.value ?: ZonedDateTime.now()
                DatePicker.selectDate(supportFragmentManager, endTime.toLocalDate()) { date -> if (date != null) newShiftViewModel.setEndTime(endTime.with(date))}
            }
            binding.endTime.setOnClickListener {
                val endTime = newShiftViewModel.endTime.value ?: ZonedDateTime.now(ZoneId.systemDefault())
                DatePicker.selectTime(this, endTime.toLocalTime()) { time -> if (time != null) newShiftViewModel.setEndTime(endTime.with(time))}
            }
            binding.setEndTime.setOnClickListener { newShiftViewModel.setEndTime(ZonedDateTime.now()) }
        } else if (ShiftIdVisibility.get(this) == ShiftIdVisibility.FIELD) {
            binding.shiftIdHeading.visibility = View.VISIBLE
            binding.shiftId.visibility = View.VISIBLE
        }
        binding.shiftIdHeading.text = getStringLocal(R.string.Shift_id)
        binding.shiftId.text = shiftId.toString()
        shiftViewModel.shift.observe(this) { shift ->
            title = if (shift?.isLabel == true) {
                shift.reference
            } else {
                createLongTitle(shift)
            }
        }
        // Every emission installs a new adapter with the current items and their editable flag.
        shiftViewModel.orderItems.observe(this) { (items, editable) ->
            binding.goodsItems.adapter = GoodsItemListAdapter(this, items, editable)
            binding.goodsItems.orientation = LinearLayoutManager.VERTICAL
        }
        shiftViewModel.canEditOrderItems.observe(this) { editable ->
            if (editable) binding.addForm.visibility = View.VISIBLE
        }
        shiftViewModel.title.observe(this) { title ->
            if (title == null) {
                binding.titleGroup.visibility = View.GONE
            } else {
                binding.titleGroup.visibility = View.VISIBLE
                binding.title.text = boldValue(title)
            }
        }
        shiftViewModel.workDescription.observe(this) { work ->
            if (work == null) {
                binding.descriptionHeading.visibility = View.GONE
                binding.description.visibility = View.GONE
            } else {
                binding.descriptionHeading.visibility = View.VISIBLE
                binding.description.visibility = View.VISIBLE
                binding.description.text = work
            }
        }
        shiftViewModel.canEditDescription.observe(this) { canEdit ->
            if (canEdit == true) {
                binding.editDescription.visibility = View.VISIBLE
            }
        }
        shiftViewModel.route.observe(this) { route -> binding.routeName.text = route }
        shiftViewModel.driver.observe(this) { driver -> binding.driverName.text = driver }
        shiftViewModel.canChangeDriver.observe(this) { changeable ->
            if (changeable == true) binding.selectDriver.visibility = View.VISIBLE
        }
        shiftViewModel.truck.observe(this) { truck -> binding.truck.text = truck }
        shiftViewModel.canChangeTruck.observe(this) { changeable ->
            if (changeable == true) binding.selectTruck.visibility = View.VISIBLE
        }
        shiftViewModel.trailer.observe(this) { trailer -> binding.trailer.text = trailer }
        shiftViewModel.canChangeTrailer.observe(this) { changeable ->
            if (changeable == true) binding.selectTrailer.visibility = View.VISIBLE
        }
        shiftViewModel.customer.observe(this) { customer -> binding.customer.text = customer?.toString() }
        shiftViewModel.canChangeCustomer.observe(this) { changeable ->
            if (changeable == true) binding.selectCustomer.visibility = View.VISIBLE
        }
        shiftViewModel.canTakePhotos.observe(this) { take ->
            if (take == true) {
                binding.addPictures.visibility = View.VISIBLE
            }
        }
        shiftViewModel.canAddChecklist.observe(this) { canAdd ->
            if (canAdd == true) binding.addChecklist.visibility = View.VISIBLE
        }
        shiftViewModel.checklists.observe(this) { checklists ->
            if (checklists.isNullOrEmpty()) return@observe
            binding.emptyChecklistsHeading.visibility = View.GONE
            checklists.forEach {
                addChecklistButton(it)
            }
        }
        shiftViewModel.canCreateWasteDocument.observe(this) { canCreate ->
            if (canCreate) binding.addWasteDocument.visibility = View.VISIBLE
        }
        shiftViewModel.canAddForm.observe(this) { canAdd ->
            if (canAdd) {
                binding.addForm.visibility = View.VISIBLE
            }
        }
        shiftViewModel.forms.observe(this) { forms ->
            if (forms.isNullOrEmpty()) return@observe
            binding.emptyFormsHeading.visibility = View.GONE
            forms.forEach {
                addFormButton(it)
            }
        }
        shiftViewModel.canEditReferences.observe(this) { canEdit ->
            if (canEdit) binding.addReference.visibility = View.VISIBLE
        }
        shiftViewModel.canEditFeedback.observe(this) { canEditFeedback -> if (canEditFeedback == true) binding.feedback.visibility = View.VISIBLE }
        shiftViewModel.canEditWorkHours.observe(this) { canEdit -> if (canEdit == true) binding.selectWorkHours.visibility = View.VISIBLE }
        shiftViewModel.canAddSalaryExtra.observe(this) { canAdd ->
            if (canAdd == true) {
                binding.addSalaryExtra.visibility = View.VISIBLE
                binding.addSalaryExtra.setOnClickListener {
                    SalaryExtraType.letUserSelect(this) { type ->
                        val id = shiftViewModel.selectedSalaryExtraDriverId
                        // With -1 as the selected driver id, the extra is added with 0 hours. With
                        // any other id, the user first picks a work class and hours.
                        if (id != -1) {
                            showWorkClassSelectionDialog(supportFragmentManager, type, null) { category, hours ->
                                shiftViewModel.addSalaryExtra(type, category, hours.toFloat())
                            }
                        } else {
                            shiftViewModel.addSalaryExtra(type, 0.0f)
                        }
                    }
                }
            }
        }
        shiftViewModel.salaryExtras.observe(this) { extras ->
            if (extras.isNullOrEmpty()) return@observe
            binding.emptySalaryExtrasHeading.visibility = View.GONE
            extras.forEach {
                addSalaryExtraButton(it)
            }
        }
        // true asks to accept the order. The canSave observer below passes false to ask to save
        // it.
        shiftViewModel.canAccept.observe(this) { canAccept -> if (canAccept) showConfirmOrCancelOrder(true) }
        shiftViewModel.canComplete.observe(this) { canComplete ->
            binding.addReference.visibility = View.GONE
            binding.completeShift.visibility = if (canComplete) View.VISIBLE else View.GONE
        }
        shiftViewModel.canChangeState.observe(this) { canEdit ->
            if (canEdit) {
                binding.stateLabel.visibility = View.VISIBLE
                binding.stateSwitchHolder.visibility = View.VISIBLE
            }
        }
        shiftViewModel.selectedState.observe(this) { state ->
            binding.state.text = state?.getName(this) ?: getStringLocal(R.string.Unknown)
        }
        shiftViewModel.canSave.observe(this) { canSave -> if (canSave) showConfirmOrCancelOrder(false) }
        shiftViewModel.state.observe(this) { state ->
            binding.stateLabel.visibility = View.VISIBLE
            binding.state.visibility = View.VISIBLE
            binding.state.text = shiftViewModel.state.value?.getName(this) ?: getStringLocal(R.string.Unknown)
        }
        shiftViewModel.packages.observe(this) { packageViewModels ->
            packageViewModels.forEach {
                val packageView = PackageView(this, it, layoutInflater)
                binding.packages.addView(packageView.holder, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            }
        }
        // The sizes depend on the display density, so they are computed per activity creation.
        THUMBNAIL_SIZE = Util.dpToPx(70f, this)
        THUMBNAIL_SPACING = Util.dpToPx(5f, this)
        EXTRA_PADDING = Util.dpToPx(10f, this)
        shiftViewModel.pictures.observe(this) {
            if (it?.isNotEmpty() == true) {
                binding.picturesHeading.visibility = View.VISIBLE
                // The pictures container must sit directly inside a ViewGroup, the scrolling
                // parent. Otherwise this cast throws.
                val scrollView = binding.pictures.parent as ViewGroup
                scrollView.overScrollMode = View.OVER_SCROLL_NEVER
                scrollView.showIndicatorNever()
                binding.pictures.showIndicatorNever()
                it.forEach { picture -> binding.pictures.addView(createPictureButton(picture)) }
            }
        }
        shiftViewModel.routePoints.observe(this) { points ->
            addRoutePoints(points, binding.openRouteInMapApplication)
        }
        // Seeds an empty series so the graph observer gets a value. postValue delivers it later on
        // the main thread.
        temperatureViewModel.measurements.postValue(LinkedList())
        temperatureViewModel.measurements.observe(this) { xySeries ->
            addTemperatureCurve(binding.temperatureGraph, xySeries, applicationContext)
        }
        // Waste documents are listed only when this property is on. Otherwise their heading is
        // hidden.
        if (Property.wasteDocumentFromShift.getBoolean(this)) {
            shiftViewModel.shippingDocuments.observe(this) { shippingDocuments ->
                val placeholder = createPlaceholder()
                // The document buttons are built when the placeholder's window focus changes, not
                // as soon as the documents arrive.
                placeholder.viewTreeObserver.addOnWindowFocusChangeListener {
                    for (shippingDocument in shippingDocuments) {
                        val document = addOrderDocumentButton(shippingDocument.orderNumber, shippingDocument.attached, shippingDocument.token)
                        // Index just after the document button in its parent, where the note
                        // listener inserts its content.
                        val addAt = (document.parent as ViewGroup).indexOfChild(document) + 1
                        val start =
                            binding.wasteDocumentsHeading.findViewById<TextView>(R.id.start)
                        // The constraint can only target the document once it has been laid out,
                        // so "start" is then placed below it.
                        document.doOnLayout {
                            start.updateLayoutParams<ConstraintLayout.LayoutParams> { this.topToBottom = document.id }
                        }
                        start.layoutParams = start.layoutParams
                        LogiAppsApplication.listeners +=
                            NoteListener.WasteDocumentNoteListener(document, placeholder, this, addAt, shiftId)
                    }
                }
            }
        } else binding.wasteDocumentsHeading.visibility = View.GONE
        attributesViewModel.attributes.observe(this) { attributes ->
            if (attributes.isNullOrEmpty()) return@observe
            binding.attributesGroup.visibility = View.VISIBLE
            attributes.forEach { attribute ->
                val view: View = if (attribute.editable) {
                    createStringView(attribute, this)
                } else {
                    createReadOnlyStringView(attribute, this)
                }
                binding.attributes.addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            }
        }
        // The save button for attributes is shown only while there are unsaved changes.
        attributesViewModel.changed.observe(this) { changed -> binding.setAttributes.visibility = if (changed) View.VISIBLE else View.GONE }
        shiftViewModel.references.observe(this) { references ->
            references.forEach(::addReferenceButton)
            binding.screen.doOnLayout {
                val location = IntArray(2)
                binding.screen.getLocationInWindow(location)
                if (intent.hasExtra(LogiAppsConstants.LEFT) && intent.hasExtra(LogiAppsConstants.TOP)) {
                    val left = min(location[0], intent.getIntExtra(LogiAppsConstants.LEFT, 0))
                    // Each coordinate is clamped to the screen's position in the window. For
                    // example, a screen at y=150 and a TOP extra of 400 gives 150.
                    val top = min(location[1], intent.getIntExtra(LogiAppsConstants.TOP, 0))
                    overridePendingTransition(left, top)
                }
            }
        }
        shiftViewModel.selectedReferenceType.observe(this) { type ->
            binding.referenceType.text = type?.getName(this) ?: getStringLocal(R.string.Add_reference)
        }
        shiftViewModel.equipment.observe(this) { equipment ->
            equipment.forEach {
                val view: View = if (it.editable) {
                    createStringView(it, this)
                } else {
                    createReadOnlyStringView(it, this)
                }
                binding.equipment.addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            }
        }
        shiftViewModel.suspendState.observe(this) { suspendState ->
            if (suspendState != null) {
                binding.unSuspendShift.isEnabled = suspendState.enableUnsuspend
                binding.suspendShift.isEnabled = suspendState.enableSuspend
                binding.shiftSuspended.visibility = if (suspendState.enableUnsuspend) View.VISIBLE else View.GONE
                binding.shiftUnsuspended.visibility = if (suspendState.enableSuspend) View.VISIBLE else View.GONE
                binding.suspendShiftLayout.visibility = View.VISIBLE
            }
        }

        shiftViewModel.shouldActivateTracking.observe(this) { shouldObserve -> if (shouldObserve == true) activateTracking() }

        // Follow completed and deleted pictures for as long as the activity lives
        lifecycleScope.launch {
            // These collections run in lifecycleScope and are cancelled when the activity is
            // destroyed.
            PictureWork.completePictures.collect(CompletePicturesCollector(this@ShiftDetailsActivity))
        }
        lifecycleScope.launch {
            PictureWork.deletedPictures.collect(DeletedPicturesCollector(this@ShiftDetailsActivity))
        }
        freightBillViewModel.updatedFreightBill.observe(this) { updatedBill ->
            binding.freightBill.text =
                updatedBill?.amount?.toPlainString() ?: getString(R.string.Unknown)
        }
        // Temperature polling is set up only with tracking enabled and only for a saved shift (id
        // above 0), never in new-shift mode.
        if (Property.temperatureTracking.getBoolean(this) && shiftId > 0) {
            handler = Handler(mainLooper)
            runnable = TemperatureRunnable(this, handler!!, shiftId)
        }
    }

}
