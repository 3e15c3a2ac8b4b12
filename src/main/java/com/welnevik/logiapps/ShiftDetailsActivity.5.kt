package com.welnevik.logiapps

import android.Manifest
import android.content.Intent
import android.view.View
import com.welnevik.logiapps.application.Customer
import com.welnevik.logiapps.application.EquipmentClass
import com.welnevik.logiapps.application.OrderItem
import com.welnevik.logiapps.databinding.ShiftDetailsBinding
import com.welnevik.logiapps.fragments.DropItemActionFragment
import com.welnevik.logiapps.fragments.NoteListener
import com.welnevik.logiapps.fragments.SelectReferenceTypeFragment
import com.welnevik.logiapps.interfaces.PackageCallback
import com.welnevik.logiapps.request.FetchReferenceTypesRequest
import com.welnevik.logiapps.utilities.PhotoTaker
import com.welnevik.logiapps.utilities.Util

// UI-update handlers that react to shift data changes: each one shows or hides a section
// of the screen and wires up its buttons.
class ShiftDetailsActivity :
    LogiAppsFragmentActivity(),
    OrderItem.Callback,
    DropItemActionFragment.DropActionCancelledListener,
    NoteListener,
    PackageCallback,
    PhotoTaker,
    WorkClassSelectionCompletedListener {

    private lateinit var binding: ShiftDetailsBinding

    @JvmField
    var shiftId: Int = 0

    /**
     * These launchers are created as property initializers because AndroidX requires
     * registerForActivityResult to be called before the activity is started.
     */
    private val photoLauncher = registerForActivityResult(PhotoActivity.Contract()) { path ->
        addPhotoToShift(path)
    }

    /**
     * A scanned code opens a new task with that barcode already filled in.
     */
    private val scanLauncher = registerForActivityResult(ScanActivity.Contract()) { code ->
        val parameters = TaskDetailsActivity.Parameters(this)
            .mode(TaskDetailsActivity.Mode.NEW)
            .barcode(code)
        startActivity(TaskDetailsActivity.newIntent(parameters))
    }

    private val selectEquipmentLauncher = registerForActivityResult(
        EquipmentSelectActivity.Contract()
    ) { equipment ->
        shiftViewModel.setEquipment(equipment)
    }

    private val selectCustomerLauncher = registerForActivityResult(
        CustomerSelectActivity.Contract()
    ) { customer ->
        shiftViewModel.setCustomer(customer)
    }

    /**
     * Blank or null text never hides anything. It only makes the text and heading visible when
     * there is something to show, so hiding is left to updateTruckCard.
     */
    private fun updateTruckText(activity: ShiftDetailsActivity, text: String?) {
        activity.binding.shiftDetailsTruckText.text = text
        if (!text.isNullOrBlank()) {
            activity.binding.shiftDetailsTruckText.visibility = View.VISIBLE
            activity.binding.shiftDetailsTruckHeading.visibility = View.VISIBLE
        }
    }

    private fun updateTruckCard(activity: ShiftDetailsActivity, enabled: Boolean) {
        if (enabled) {
            activity.binding.shiftDetailsTruckHeading.visibility = View.VISIBLE
            activity.binding.truckCard.setOnClickListener {
                val equipmentClass = EquipmentClass.TRUCK
                val parameters = EquipmentSelectActivity.SelectParameters(activity)
                    .equipmentClass(equipmentClass)
                    .useType(false)
                // shiftId is read when the card is clicked, not when the listener is set. While it
                // is still 0, the truck picker also allows choosing nothing.
                if (activity.shiftId == 0) {
                    parameters.allowNoSelection(true)
                }
                activity.selectEquipmentLauncher.launch(parameters)
            }
        } else {
            // This is the only path that hides the truck text, because updateTruckText never hides
            // it.
            activity.hideCard(activity.binding.truckCard, activity.binding.shiftDetailsTruckText)
        }
    }

    /**
     * Like the truck text, this only ever makes views visible, never hides them.
     */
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

    private fun updateCustomer(activity: ShiftDetailsActivity, customer: Customer?) {
        // Null or blank parts are dropped before joining. For example, number "1024" and name
        // "North Depot" give "1024 – North Depot", a name alone gives "North Depot", and a null
        // customer gives "" with visibility left as it was.
        val items = listOf(customer?.number, customer?.name)
        val text = items.filterNot { it.isNullOrBlank() }.joinToString(" – ")
        activity.binding.customerName.text = text
        if (text.isNotBlank()) {
            activity.binding.customerHeading.visibility = View.VISIBLE
            activity.binding.customerName.visibility = View.VISIBLE
        }
    }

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
     * Listeners are attached only when the shift is mutable, but the three buttons are shown or
     * hidden on every call.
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

    private fun updateChecklistButton(activity: ShiftDetailsActivity, canAddChecklist: Boolean) {
        activity.binding.addChecklistButton.visibility = Util.toVisibility(canAddChecklist)
        if (canAddChecklist) {
            activity.binding.checklistsHeading.visibility = View.VISIBLE
            activity.binding.addChecklistButton.text = activity.getString(
                R.string.Add_placeholder,
                activity.getStringLocal(R.string.checklist)
            )
            // shift_id is copied into the intent when this runs, so a later change to shiftId is
            // not reflected until the button is updated again.
            val intent = Intent(activity, AddFormActivity::class.java)
            intent.putExtra("shift_id", activity.shiftId)
            intent.putExtra("type", TemplateType.CHECKLIST)
            activity.enableButton(activity.binding.addChecklistButton, Action.ADD_CHECKLIST, intent)
        }
    }

    private fun updateChecklists(activity: ShiftDetailsActivity, checklists: List<Checklist>?) {
        // The list must not be null. A null value throws here.
        activity.updateChecklistView(checklists!!)
    }

    private fun updateWasteDocumentButton(activity: ShiftDetailsActivity, show: Boolean) {
        activity.binding.buttonCreateWasteDocument.visibility = Util.toVisibility(show)
        if (show) {
            activity.binding.wasteDocumentsHeading.visibility = View.VISIBLE
            activity.binding.buttonCreateWasteDocument.setOnClickListener {
                activity.showConfirmCreateWasteDocumentDialog()
            }
        }
    }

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
        // The list must not be null. A null value throws here.
        activity.updateFormView(forms!!)
    }

    private fun updateReferenceButton(activity: ShiftDetailsActivity, canAddReference: Boolean) {
        activity.binding.addReferenceButton.visibility = Util.toVisibility(canAddReference)
        if (canAddReference) {
            activity.binding.referencesHeading.visibility = View.VISIBLE
            activity.binding.addReferenceButton.text = activity.getString(
                R.string.Add_placeholder,
                activity.getStringLocal(R.string.reference)
            )
            activity.binding.addReferenceButton.setOnClickListener {
                // The dialog is shown first. The fetch runs without blocking, so the dialog stays
                // usable while types load.
                SelectReferenceTypeFragment().show(
                    activity.supportFragmentManager,
                    "select_reference_type"
                )

                // Fetch reference types from server if they have not already been fetched.
                val referenceTypes = activity.shiftViewModel.referenceTypes.value
                // Both a null list and an empty list trigger a fetch, so a server that returns no
                // types is asked again on every click.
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
     * Unlike the other handlers, this toggles whether the fields can be edited and leaves their
     * visibility unchanged.
     */
    private fun updateFreightFields(activity: ShiftDetailsActivity, enable: Boolean) {
        activity.binding.shiftDetailsFreightBill.isEnabled = enable
        activity.binding.shiftDetailsDriverFeedback.isEnabled = enable
    }

    private fun updateWorkHours(activity: ShiftDetailsActivity, forCoDriver: Boolean) {
        // The heading and button are shown or hidden on every call, but the button action is wired
        // only when forCoDriver is true.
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
}
