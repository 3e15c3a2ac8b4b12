package com.welnevik.logiapps

import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import com.welnevik.logiapps.application.OrderItem
import com.welnevik.logiapps.application.Shift
import com.welnevik.logiapps.databinding.ShiftDetailsBinding
import com.welnevik.logiapps.fragments.DropItemActionFragment
import com.welnevik.logiapps.fragments.NoteListener
import com.welnevik.logiapps.interfaces.PackageCallback
import com.welnevik.logiapps.utilities.PhotoTaker
import com.welnevik.logiapps.utilities.UnAutolinker
import com.welnevik.logiapps.utilities.Util
import com.welnevik.logiapps.utilities.Util.toVisibility
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZonedDateTime
import java.util.UUID

class ShiftDetailsActivity :
    LogiAppsFragmentActivity(),
    OrderItem.Callback,
    DropItemActionFragment.DropActionCancelledListener,
    NoteListener,
    PackageCallback,
    PhotoTaker,
    WorkClassSelectionCompletedListener {
    private lateinit var binding: ShiftDetailsBinding

    var shiftId: Int = 0

    private val selectDriverLauncher: ActivityResultLauncher<Boolean>
    private val createOrderItemLauncher: ActivityResultLauncher<OrderItem>

    private var shiftType: Shift.Type = Shift.Type.DEFAULT
    private var shiftState: Shift.State = Shift.State.ERROR

    private fun pickStartDate(time: ZonedDateTime, selection: LocalDate) {
        // with(LocalDate) replaces only the date, keeping the time of day and zone. With a
        // LocalTime, as below, only the time of day changes.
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

    private fun showMessage(message: String?) {
        if (!message.isNullOrBlank()) {
            Toast.makeText(this@ShiftDetailsActivity, message, Toast.LENGTH_LONG).show()
            // Cleared after showing so that a re-delivery of the same value, such as when the
            // observer re-attaches, fails the blank check and does not toast again.
            shiftViewModel.message.postValue(null)
        }
    }

    private fun bindShift(shift: Shift) {
        shiftState = shift.state
        // With a null shift type nothing below runs and shiftType keeps its previous value,
        // although shiftState has already been updated.
        shift.shiftType?.let {
            shiftType = it
            if (shiftState == Shift.State.ERROR) {
                binding.mainContainer.visibility = GONE
                // Returning here also skips the skip buttons, their listeners and the attributes
                // update, so those keep whatever an earlier bind set.
                return
            } else {
                binding.mainContainer.visibility = VISIBLE
                populateUI(shift)
            }

            // The skip container shows only for drop-item shift types whose state is IN_PROGRESS.
            binding.skipContainer.visibility = (shiftType.isDropItemShift() && listOf(
                Shift.State.IN_PROGRESS
            ).contains(shiftState)
            ).toVisibility()
            // There are three button layouts: carrying a skip offers leave and change, a skip
            // assigned but not loaded offers load and change, and no skip offers pick only.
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
            // Listeners are set again on every bind, each replacing the one from the previous
            // bind.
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

    private fun showAddOrderItemButton(allowAdd: Boolean) {
        // Both the caller's flag and the local property must allow it. This method only ever makes
        // the button and heading visible.
        if (allowAdd && Property.allowCreatingBillableRows.getBoolean(this)) {
            binding.buttonAddOrderItem.setOnClickListener {
                // A fresh UUID is made on each click, so rows created one after another never
                // share an identifier.
                val orderItem = OrderItem(
                    0,
                    customer = shiftViewModel.customer.value,
                    uuid = UUID.randomUUID().toString()
                )
                createOrderItemLauncher.launch(orderItem)
            }
            binding.buttonAddOrderItem.visibility = VISIBLE
            binding.shiftDetailsOrderItemHeading.visibility = VISIBLE
        }
    }

    private fun showShiftTitle(title: String?) {
        val completeTitle = StringBuilder()
        completeTitle.append(title)
        // For a title "Delivery" and shiftId 42 this gives "Delivery (#42)". The edit field below
        // always gets the bare title.
        if (ShiftIdVisibility[this] == ShiftIdVisibility.TITLE) {
            completeTitle.append(" (#")
            completeTitle.append(shiftId)
            completeTitle.append(")")
        }
        binding.shiftTitle.text = completeTitle
        binding.shiftTitleEdit.setText(title)
    }

    private fun showWorkDescription(unAutolinked: String) {
        // If the text is blank once unautolinked, the view is hidden instead. The edit field still
        // receives the text as passed in.
        UnAutolinker.unAutolink(unAutolinked).ifBlank { null }?.let {
            binding.shiftDetailsWorkDescription.text = it
        } ?: run {
            binding.shiftDetailsWorkDescription.visibility = GONE
        }
        binding.workDescriptionEdit.setText(unAutolinked)
    }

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
            // The id rows appear only for a positive shiftId. The default is 0.
            if (shiftId > 0) {
                binding.shiftIdHeading.visibility = VISIBLE
                binding.shiftId.visibility = VISIBLE
            }
        }
    }

    private fun showRoute(route: String?) {
        binding.shiftDetailsRoute.text = route
        binding.routeEdit.setText(route)
        // Non-blank only reveals the heading, and the route text keeps its current visibility.
        // Blank hides the route text.
        if (!(route.isNullOrBlank())) {
            binding.shiftDetailsRouteHeading.visibility = VISIBLE
        } else {
            binding.shiftDetailsRoute.visibility = GONE
        }
    }

    private fun showDriver(driver: String?) {
        binding.shiftDetailsDriverText.text = driver
        if (!(driver.isNullOrBlank())) {
            binding.shiftDetailsDriverText.visibility = VISIBLE
            binding.shiftDetailsDriverHeading.visibility = VISIBLE
        }
    }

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


    companion object
}
