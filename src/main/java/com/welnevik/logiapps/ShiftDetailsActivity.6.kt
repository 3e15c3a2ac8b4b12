package com.welnevik.logiapps

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.welnevik.logiapps.application.DropItem
import com.welnevik.logiapps.application.Equipment
import com.welnevik.logiapps.application.FreightBill
import com.welnevik.logiapps.application.Measurement
import com.welnevik.logiapps.application.OrderItem
import com.welnevik.logiapps.application.Picture
import com.welnevik.logiapps.application.Reference
import com.welnevik.logiapps.application.ReferenceType
import com.welnevik.logiapps.application.RoutePoint
import com.welnevik.logiapps.application.SalaryExtra
import com.welnevik.logiapps.application.Shift
import com.welnevik.logiapps.application.ShippingDocument
import com.welnevik.logiapps.application.SuspendState
import com.welnevik.logiapps.application.Truck
import com.welnevik.logiapps.databinding.ShiftDetailsBinding
import com.welnevik.logiapps.fragments.CreateSalaryExtraFragment
import com.welnevik.logiapps.fragments.DropItemActionFragment
import com.welnevik.logiapps.fragments.NoteListener
import com.welnevik.logiapps.fragments.SelectStateFragment
import com.welnevik.logiapps.interfaces.PackageCallback
import com.welnevik.logiapps.request.ActivateShiftTrackingRequest
import com.welnevik.logiapps.request.ChangeStateRequest
import com.welnevik.logiapps.request.FetchSalaryExtraTypesRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.utilities.PhotoTaker
import com.welnevik.logiapps.utilities.Util
import java.io.Serializable

class ShiftDetailsActivity : LogiAppsFragmentActivity(), OrderItem.Callback, DropItemActionFragment.DropActionCancelledListener, NoteListener, PackageCallback, PhotoTaker, WorkClassSelectionCompletedListener {

    private lateinit var binding: ShiftDetailsBinding

    internal var shiftId = 0

    private lateinit var gson: Gson

    private lateinit var dropItemUpdateReceiver: BroadcastReceiver
    private var shiftState = Shift.State.ERROR

    private var changeHistoryExpanded = false

    private var completing  = false
    private var returnToMain = false
    private var fetching = false
    private var pendingReplacedEquipment: Equipment? = null
    private var mCurrentPhotoPath: String? = null
    private var runnable: Runnable? = null
    private var handler: Handler? = null

    /**
     * Restores what onSaveInstanceState writes, so the keys here must match the ones used there.
     * gson is read below, so it must already be assigned by this point.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        mCurrentPhotoPath = savedInstanceState.getString("photo_path")
        changeHistoryExpanded = savedInstanceState.getBoolean("change_history_expanded")
        completing = savedInstanceState.getBoolean("completing")
        returnToMain = savedInstanceState.getBoolean("return_to_main")
        // The key is only written when equipment was pending, so a missing key leaves the field
        // null.
        savedInstanceState.getString("pending_replaced_equipment")?.let {
            pendingReplacedEquipment = gson.fromJson(it, Equipment::class.java)
        }
        // onResume reads this flag to decide whether to start a fetch.
        fetching = savedInstanceState.getBoolean("fetching")
        super.onRestoreInstanceState(savedInstanceState)
        // The view model bundle is restored after super, from the nested bundle that
        // onSaveInstanceState stores.
        savedInstanceState.getBundle("shift_view_model")?.let { shiftViewModel.restoreState(it) }
    }

    override fun onPause() {
        // This pairs with the registration in onResume. Unregistering a receiver that is not
        // registered throws, so the two calls must stay balanced.
        unregisterReceiver(dropItemUpdateReceiver)
        // Pending work is dropped while paused, and onResume posts it again.
        runnable?.let {
            handler?.removeCallbacks(it)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The shift is loaded only once. The fetching flag stops a second request when the
        // activity resumes while a fetch is still running.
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

        // The RECEIVER_NOT_EXPORTED constant exists only from API 33. It limits delivery to
        // broadcasts sent by this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(dropItemUpdateReceiver, filter,
                RECEIVER_NOT_EXPORTED
            )
        } else  {
            registerReceiver(dropItemUpdateReceiver, filter)
        }

        runnable?.let {
            handler?.post(it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("fetching", fetching)
        outState.putString("photo_path", mCurrentPhotoPath)
        outState.putBoolean("change_history_expanded", changeHistoryExpanded)
        outState.putBoolean("completing", completing)
        outState.putBoolean("return_to_main", returnToMain)
        // The equipment is stored as Gson JSON because the bundle cannot hold the object directly.
        pendingReplacedEquipment?.let {
            outState.putString("pending_replaced_equipment", gson.toJson(it))
        }
        outState.putBundle("shift_view_model", shiftViewModel.saveState())
    }

    private fun resetShift() {
        shiftViewModel.invalidate()
        // The packages fragment is removed so it does not keep showing the invalidated shift.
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

    private enum class EventType {
        ACCEPT,
        COMPLETE
    }


    private fun applySalaryExtraButton(activity: ShiftDetailsActivity, b: Boolean) {
        activity.binding.addSalaryExtraButton.visibility = Util.toVisibility(b)
        // The heading is only ever made visible here. It is not hidden when b is false.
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
                // The dialog is shown first and the types are fetched without blocking. They are
                // fetched only when the cached list is null or empty.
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

    private fun applyAcceptButton(activity: ShiftDetailsActivity, b: Boolean) {
        if(b) {
            activity.binding.shiftDetailsAcceptButton.text = getStringLocal(R.string.accept_shift)
            activity.binding.shiftDetailsAcceptButton.visibility = View.VISIBLE
        } else {
            activity.binding.shiftDetailsAcceptButton.visibility = View.GONE
        }

    }

    private fun applyCompleteButton(activity: ShiftDetailsActivity, b: Boolean) {
        // The listener is attached only when the button is shown.
        if(b) {
            activity.binding.shiftDetailsCompleteButton.text =
                getStringLocal(R.string.shift_completed)
            activity.binding.shiftDetailsCompleteButton.setOnClickListener {
                activity.completeShift()
            }
        }
        activity.binding.shiftDetailsCompleteButton.visibility = Util.toVisibility(b)
    }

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
     * Once handled, the selection is reset to null so the same state is not applied again when
     * observed a second time.
     */
    private fun applyStateSelection(activity: ShiftDetailsActivity, state: Shift.State?) {
        state?.let {
            shiftViewModel.selectedState.value = null
            // A shift that is already saved changes state on the server. An unsaved one changes
            // only in the view model.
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
     * Saving always leaves the screen.
     */
    private fun applySaveButton(activity: ShiftDetailsActivity, b: Boolean) {
        activity.binding.shiftDetailsSaveButton.setOnClickListener {
            onSaveConfirmed(Action.GO_BACK)
        }
        activity.binding.shiftDetailsSaveButton.visibility = Util.toVisibility(b)
    }

    private fun applyShiftState(activity: ShiftDetailsActivity, state: Shift.State) {
        activity.binding.shiftState.text = state.getTitle(activity)
        // The accept listener depends on the state. In any other state, whatever listener was set
        // before is kept.
        if(state == Shift.State.CONFIRMED) {
            activity.binding.shiftDetailsAcceptButton.setOnClickListener {
                // The shift cannot be accepted while other shifts are blocking it. Pressing OK
                // goes back to the main screen.
                if (shiftViewModel.blockingShiftCount > 0) {
                    val builder = AlertDialog.Builder(activity)
                    builder.setMessage(
                        getStringLocal(com.welnevik.logiapps.R.string.Mark_other_shifts_complete_first)
                    )
                        .setPositiveButton(R.string.ok) { dialog, _ ->
                            Util.returnToMain(activity)
                        }
                    builder.show()
                } else {
                    // With this property set, a comment is asked for before accepting.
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
                // with request code 4.
                val equipment = Truck.getDefaultTruck(activity)
                if (equipment == null) {
                    val intent = Intent(activity, TruckSelectActivity::class.java)
                    intent.putExtra("mode", "SHIFT_GROUP")
                    activity.startActivityForResult(intent, 4)

                } else {
                    // Truck users accept with their default truck straight away. Everyone else
                    // confirms the truck first.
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
        // The cast makes putExtra take the Serializable overload, and a null state is allowed.
        intent2.putExtra("com.welnevik.logiapps.STATE", (shiftViewModel.state.value as Serializable?))
        // The shift id is passed under two keys, shiftId and TRANSPORT_ID.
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

    private fun applyAttributesHeading(activity: ShiftDetailsActivity, list: List<Any>?) {
        if(list.isNullOrEmpty()) {
            activity.binding.attributesHeading.visibility = View.GONE
        } else {
            activity.binding.attributesHeading.visibility = View.VISIBLE
        }
    }

    /**
     * This can only set the flag. A false value never clears unsaved changes.
     */
    private fun applyUnsavedChangesFlag(activity: ShiftDetailsActivity, b: Boolean) {

        if(b) {
            shiftViewModel.changeWatcher.unsavedChanges = true
        }

    }

    private fun applyReferenceList(activity: ShiftDetailsActivity, list: List<Reference>) {
        updateReferenceView(list)
    }

    private fun applyReferenceTypeSelection(
        activity: ShiftDetailsActivity,
        type: ReferenceType?
    ) {
        type?.let {
            // The selected type is cleared before the dialog opens, so it is handled only once.
            shiftViewModel.selectedReferenceType.value = null
            activity.showEnterReferenceDialog(null, it)
        }
    }

    private fun applyEquipmentList(activity: ShiftDetailsActivity, list: List<Equipment>) {
        activity.updateEquipmentView(list)
    }

    private fun applySuspendState(activity: ShiftDetailsActivity, state: SuspendState) {
        updateSuspendButton(state)
    }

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

    private fun applyFreightBillUpdate(activity: ShiftDetailsActivity, bill: FreightBill) {
        // replace the stored copy of the updated freight bill
        val iterator = shiftViewModel.currentShift.freightBills.listIterator()
        // Every bill with the same id is replaced. If none matches, the list is left unchanged and
        // the bill is not added.
        while (iterator.hasNext()) {
            if(iterator.next().freightBillId == bill.freightBillId) {
                iterator.set(bill)
            }
        }

        updateFreightBillView()
    }

    companion object
}
