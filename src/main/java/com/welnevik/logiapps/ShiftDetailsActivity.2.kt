package com.welnevik.logiapps

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.welnevik.logiapps.application.Customer
import com.welnevik.logiapps.application.OrderItem
import com.welnevik.logiapps.application.PlannedWorkHours
import com.welnevik.logiapps.application.RepeatingShift
import com.welnevik.logiapps.application.Shift
import com.welnevik.logiapps.application.TitledShift
import com.welnevik.logiapps.database.FormDataSource
import com.welnevik.logiapps.fragments.DropItemActionFragment
import com.welnevik.logiapps.fragments.NoteDialogFragment
import com.welnevik.logiapps.fragments.NoteListener
import com.welnevik.logiapps.fragments.PackageEditingFragment
import com.welnevik.logiapps.interfaces.PackageCallback
import com.welnevik.logiapps.notification.LogiAppsNotification
import com.welnevik.logiapps.request.AddOrderItemRequest
import com.welnevik.logiapps.request.FetchShiftRequest
import com.welnevik.logiapps.request.Measurement
import com.welnevik.logiapps.request.UpdateReferenceRequest
import com.welnevik.logiapps.request.UpdateShiftRequest
import com.welnevik.logiapps.utilities.PhotoTaker
import com.welnevik.logiapps.utilities.Util
import com.welnevik.logiapps.viewmodels.NewShiftViewModel
import java.time.ZonedDateTime

/**
 * Työvuoron tietojen näyttämistä ja muokkaamista varten
 */
class ShiftDetailsActivity: 
LogiAppsFragmentActivity(),
OrderItem.Callback, 
DropItemActionFragment.DropActionCancelledListener,
PhotoTaker,
WorkClassSelectionCompletedListener,
NoteListener,
PackageCallback 
{




    internal val shiftViewModel 
        by lazy {  ViewModelProvider(this).get(ShiftViewModel::class.java) }
        
    private val newShiftViewModel
        by lazy { ViewModelProvider(this).get(NewShiftViewModel::class.java) }


    private fun repeatingShiftCallback(activity: ShiftDetailsActivity, repeatingShift: RepeatingShift?) {
        if (repeatingShift !=null) {
            activity.shiftViewModel.setTitle(repeatingShift.title)
            
            // Only positive customer ids set a customer, and a missing name becomes an empty name.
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
            
            // The template value is applied to the current start, or to now when none is set yet.
            repeatingShift.startTime?.let {startTime ->
                val time = activity.newShiftViewModel.startTime.value?: ZonedDateTime.now()
                activity.newShiftViewModel.setStartTime(time.with(startTime))
            }
            
            repeatingShift.endTime?.let {endTime ->
                val time = activity.newShiftViewModel.endTime.value?: ZonedDateTime.now()
                val timeStamp = time.with(endTime).let {
                    // The end is moved forward by plusDays, so an end value applied on day N with
                    // plusDays 1 lands on day N+1.
                    if (repeatingShift.plusDays > 0)
                        it.plusDays(repeatingShift.plusDays.toLong())
                    else
                        it
                }
                activity.newShiftViewModel.setEndTime(timeStamp)
            }
            

            // Both view models are cleared first, so template equipment replaces the current
            // equipment instead of adding to it.
            activity.shiftViewModel.clearEquipment()
            activity.newShiftViewModel.clearEquipment()
            
            repeatingShift.equipment?.forEach {
                // Equipment without an equipment class is skipped.
                it.equipmentClass?.let { equipmentClass ->
                    activity.shiftViewModel.changeEquipment(equipmentClass, null, it)
                    activity.newShiftViewModel.changeEquipment(equipmentClass, null, it)
                }
            }
            activity.newShiftViewModel.setRepeatingShiftId(repeatingShift.repeatingShiftId)
            
        }
        
        
    }

    
    
    
    
    
    private var fetching: Boolean = false
    
    
    // When true, the save request is sent as completing the shift.
    private var completing: Boolean = false


    // A value above zero is used as the server id of the shift; 0 means none.
    internal var shiftId: Int = 0
    
    
    private enum class NoteType {
        REFERENCE, SKIP_NFC
    }


    private enum class EventType {
        ACCEPT, COMPLETE
    }

    
    private fun packageChangedCallback(activity: ShiftDetailsActivity, packagePair: Pair<Int, com.welnevik.logiapps.application.Package?>) {
        val item = packagePair.second
        // A null package is ignored.
        if (item != null) {
            activity.onPackageUpdated(packagePair.first, item)
        }
    }

    
    private fun customerChangedCallback(activity: ShiftDetailsActivity, customer: Customer?) {
        if (customer != null) {
            activity.shiftViewModel.setCustomer(customer)
        }
    }
    
    
    override fun onPackageUpdated(equipmentId: Int, item: com.welnevik.logiapps.application.Package) {
        shiftViewModel.changePackage(equipmentId, item)
    }
    
    override fun editPackage(pkg: com.welnevik.logiapps.application.Package, v: View) {
        // An existing fragment with this tag is reused before a new one is built.
        val fragment = supportFragmentManager.findFragmentByTag("package_editing_fragment") as PackageEditingFragment?
            ?: PackageEditingFragment.Builder()
                .item(pkg)
                .shiftId(shiftId)
                .build()
        supportFragmentManager.beginTransaction()
            .add(R.id.activity_frame, fragment, "package_editing_fragment")
            .commit()
    }


    private fun orderItemCreatedCallback(activity: ShiftDetailsActivity, item: OrderItem?) {
        if (item != null) {
            // A positive shiftId is sent to the server at once; otherwise the item stays in the
            // view model and is marked as an unsaved change.
            if (activity.shiftId > 0) {            
                // Only the id is used to link the item to the shift here.
                item.shift = TitledShift(activity.shiftId,"")
                activity.makeRemoteRequest(AddOrderItemRequest(activity, item, activity.shiftViewModel))
            } else {
                activity.shiftViewModel.addOrderItem(item)
                activity.shiftViewModel.unsavedChange()
            }
        }
    }
    


    override fun onNote(note: String, bundle: Bundle?) {
        // getInt returns 0 when the key is absent, so 0 here means the note is not for a saved
        // order item.
        val orderItemId = bundle?.getInt("order_item_id") ?: 0
        val orderItemTempId = bundle?.getString("order_item_temp_id")
        
        if (orderItemId > 0 || orderItemTempId != null) {
            shiftViewModel.currentShift.orderItems.forEach {
                // A match needs both the saved id and the temp id to equal the bundle's values, so
                // an unsaved item is found by temp id with a saved id of 0.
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
                        // askComment always stores event_type next to a SKIP_NFC note type, so
                        // this cast expects a note that started there.
                        val eventType = it.getSerializable("event_type") as EventType
                        shiftViewModel.nfcNote = note
                        // COMPLETE sets completing before askDropItem so that the drop-item dialog
                        // and doSaveShift both treat this save as completing the shift.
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

    override fun onWorkClassSelectionCompleted() {
        doFinish()
    }

    private fun fetchShift() {
        // Sent forms are deleted on every call, even when the fetch itself is skipped.
        val formDataSource = FormDataSource(this)
        formDataSource.open()
        formDataSource.deleteSentForms()
        formDataSource.close()
        // The guard stops a second fetch while one is marked in progress, and a shiftId of 0 or
        // less has nothing to fetch.
        if (!fetching && shiftId > 0) {
            fetching = true
            makeRemoteRequest(FetchShiftRequest(this, shiftId))
        }
    }


    private fun doSaveShift(action: Action?) {
        
        val saveRequest = UpdateShiftRequest(this, shiftViewModel.currentShift, completing, newShiftViewModel)
        saveRequest.setTag("post_save_action", action)
        
        makeRemoteRequest(saveRequest)
        
    }


    override fun onSaveConfirmed(o: Any?) {
        (o as? Action)?.let { action ->
            if (shiftViewModel.currentShift.state != Shift.State.COMPLETED || checkMandatoryData()) {
                doSaveShift(action)
            }
        }
    }

    override fun onDoNotSaveConfirmed(o: Any?) {
        (o as? Action)?.let { action ->
            shiftViewModel.resetUnsavedChanges()
            doAction(action)
        }
    }
    
    
    


    private fun completeShift() {
        if (checkMandatoryData()) {
            // When NFC accepting is on, completion first asks why NFC was not scanned, and onNote
            // carries on with the completion.
            if (Property.nfcShiftAccepting.getBoolean(this))
                askComment(EventType.COMPLETE)
            else {
                completing = true
                askDropItem()
            }
        }
    }


    private fun checkMandatoryData(): Boolean {
        
        // Checks run in this order, and only the first failing check shows a dialog.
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


    private fun askPlannedWorkHours() {
        val plannedWorkHours: PlannedWorkHours? = shiftViewModel.currentShift.plannedWorkHours
        // With no planned hours the activity finishes at once; otherwise the dialog finishes it
        // when dismissed.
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
    
    
    fun askDropItem() {
        // The drop-item dialog is shown only while a drop item is being transported; otherwise the
        // shift is saved right away.
        if (shiftViewModel.currentShift.isTransportingDropItem) {
            DropItemDialogFragment().show(supportFragmentManager, "drop_item_fragment")
        } else {
            doSaveShift(null)
        }
    }





    
    class DropItemDialogFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // This dialog works only when hosted by ShiftDetailsActivity.
            val activity = requireActivity() as ShiftDetailsActivity
            val view = activity.layoutInflater.inflate(R.layout.drop_item_action_fragment, null)
            
            activity.setupEmbeddedPackageEditor(view)
            
            return AlertDialog.Builder(activity)
                .setView(view)
                .setNegativeButton(R.string.cancel) { _,_ ->
                    activity.shiftViewModel.cancelUnacceptedDropItemPackage()
                }
                .setPositiveButton(R.string.ok) { _, _ ->
                    activity.shiftViewModel.acceptUnacceptedDropItemPackage()
                    activity.shiftViewModel.unsavedChange()
                    // After the package is accepted, the flow goes on to save or to accept,
                    // depending on completing.
                    if (activity.completing) activity.doSaveShift(null) else activity.acceptShift(null)
                }
                .create()
        }
    
        

    }
    
    
    class PlannedHoursDialogFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val activity = requireActivity() as ShiftDetailsActivity
            val template = LayoutInflater.from(activity).inflate(R.layout.plannedworkhours, null, false)
            (template as? LinearLayout)?.findViewById<TextView>(R.id.summary_text)?.text =
                arguments?.getString("summary")
            template.also {
                template.findViewById<TextView>(R.id.start_time).apply{
                    // A missing start_time is shown as 0.
                    text = Util.getHoursText(arguments?.getLong("start_time") ?: 0L)
                }
                (template as? LinearLayout)?.findViewById<LinearLayout>(R.id.workhours_layout)?.apply {
                    // The dialog is shown only when plannedWorkHours is non-null with hours, which
                    // this assertion relies on.
                    activity.shiftViewModel.currentShift.plannedWorkHours!!.workHours?.forEach {
                        addView( PlannedWorkHourView(activity).apply { this.setData(it) })
                    }
                }
            }
            return AlertDialog.Builder(activity)
                .setTitle(R.string.planned_workhours)
                .setView(template)
                .setPositiveButton(R.string.ok, null)
                .setOnDismissListener {
                    activity.finish()
                }
                .show()
        }
    }
    
    

    
    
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
    

    
    override fun onNewIntent(intent: Intent) {
        LogiAppsNotification.getInstance(this).dismissAndNotifyByIntent(intent)
        super.onNewIntent(intent)
    }

    
    private fun setAge(viewId: Int, measurement: Measurement) {
        val view = findViewById<TextView>(viewId)
        view.visibility = View.VISIBLE
        view.text = measurement.getAge(this)
    }

    private fun hideCard(card: CardView, caption: TextView) {
        Util.hideCard(this, card)
        // The caption stays visible while it has text.
        if (caption.text.isNullOrBlank())
            caption.visibility = View.GONE
        
    }
    
    

}
