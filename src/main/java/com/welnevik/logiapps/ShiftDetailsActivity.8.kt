package com.welnevik.logiapps

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.welnevik.logiapps.application.OrderItem
import com.welnevik.logiapps.application.Shift
import com.welnevik.logiapps.databinding.ShiftDetailsBinding
import com.welnevik.logiapps.fragments.DropItemActionFragment
import com.welnevik.logiapps.fragments.NoteListener
import com.welnevik.logiapps.fragments.SignFragment
import com.welnevik.logiapps.interfaces.PackageCallback
import com.welnevik.logiapps.request.ReturnToPoolRequest
import com.welnevik.logiapps.utilities.PhotoTaker
import com.welnevik.logiapps.utilities.Util.hideSoftKeyboard
import com.welnevik.logiapps.utilities.Util.isEmpty
import com.welnevik.logiapps.utilities.Util.setStringOrHide

/**
 * Shows one shift and reacts to the order item, drop action, note, package, photo and work class
 * callbacks.
 */
class ShiftDetailsActivity : LogiAppsFragmentActivity(),
    OrderItem.Callback, DropItemActionFragment.DropActionCancelledListener,
    NoteListener, PackageCallback, PhotoTaker,
    WorkClassSelectionCompletedListener {

    /**
     * Id of the shift shown; sent with the return-to-pool request.
     */
    var shiftId: Int = 0
    private lateinit var binding: ShiftDetailsBinding
    /**
     * Whether the change history is expanded; toggled by the show-history button and kept across
     * redraws of the history.
     */
    private var changeHistoryExpanded = false

    // Fills the screen with the details of the shift: its type, crew, attachments,
    // documents, sub-shifts, escorts, contacts, order references, freight bill and
    // feedback fields, and the action buttons.
    private fun populateUI(shift: Shift) {
        val inflater = layoutInflater

        // A default shift shows no type label; any other type shows its description.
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
        // The co-driver heading and text are hidden together when there is no co-driver.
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
        // Cleared first so that calling this again does not duplicate attachment rows.
        attachmentsContainer.removeAllViews()

        if (shift.attachments.isEmpty()) {
            attachmentsHeading.visibility = View.GONE
        }

        for (attachment in shift.attachments) {
            attachmentsContainer.addView(this.getAttachmentView(attachment))
        }

        val documentsHeading = findViewById<TextView>(R.id.documentsHeading)
        val documentsContainer = findViewById<LinearLayout>(R.id.documentContainer)
        // Cleared first so that repeated calls do not duplicate document rows.
        documentsContainer.removeAllViews()

        if (shift.documents.isEmpty()) {
            documentsHeading.visibility = View.GONE
        }

        for (document in shift.documents) {
            documentsContainer.addView(this.getAttachmentView(document))
        }

        val dropItemText = findViewById<TextView>(R.id.shiftDetailsDropItemText)
        val dropItem = shift.dropItem
        // Without a drop item, the text is hidden.
        if (dropItem == null) {
            dropItemText.visibility = View.GONE
        } else {
            dropItemText.visibility = View.VISIBLE
            dropItemText.text = dropItem.name
        }

        if (shift.subshifts.isEmpty()) {
            binding.subshiftsHeading.visibility = View.GONE
        } else {
            this.binding.subshiftsHeading.visibility = View.VISIBLE
            // Old sub-shift buttons are removed before the list is rebuilt.
            this.binding.subshiftContainer.removeAllViews()
            for (subshift in shift.subshifts) {
                // Inflated without attaching so the parent's layout params apply; the button is
                // added explicitly below.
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
                // Each button opens its own sub-shift by id.
                subshiftButton.setOnClickListener { openShift(subshift.shiftId) }
                val truckText = subshiftButton.findViewById<TextView>(R.id.truck)
                val truck = subshift.truck
                // A null or blank truck leaves the truck text at its layout default.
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
                // The root of the escort layout must be a LinearLayout, or this cast throws
                // ClassCastException.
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
        // Contacts are hidden when there is no customer, when its sub-user list is null, or when
        // that list is empty.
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
            // The ERP name is appended only when it is set and not "none", giving a heading such
            // as "Order number (name)".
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
        // The listener flips the flag and redraws using the change history of the shift captured
        // here, not any later one.
        findViewById<Button>(R.id.showChangeHistory).setOnClickListener {
            changeHistoryExpanded = !changeHistoryExpanded
            updateChangeHistory(shift.changeHistory)
        }
        // Initial render with the current flag, so the history reflects its state before any
        // click.
        updateChangeHistory(shift.changeHistory)

        // Freight bill

        val freightBillHeader = findViewById<TextView>(R.id.shiftDetailsFreightBillHeading)
        val showFreightBillProperty = Property.showFreightBill
        // The heading shows when the property is on or the shift already has freight bills, even
        // if the number field below stays hidden.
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

        // The error is set only from the shift's stored value at populate time; text typed into
        // the field afterwards does not clear or set it here.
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
        // Required feedback is marked only when the shift's stored feedback is empty.
        if (Property.requireFeedback.getBoolean(this) && isEmpty(shift.driverFeedback)) {
            driverFeedback.error = getString(R.string.Value_required)
        }

        // Order rows

        binding.shiftDetailsOrderItemHeading.text = this.getStringLocal(R.string.invoiced_work)

        // Return to pool

        val returnToPoolButton = findViewById<Button>(R.id.returnToPool)
        // Shifts that cannot be returned hide the button, so it has no active listener.
        if (shift.canBeReturned) {
            returnToPoolButton.visibility = View.VISIBLE
            returnToPoolButton.text = this.getStringLocal(R.string.Return_shift_to_pool)
            returnToPoolButton.setOnClickListener {
                // The request uses the activity's shiftId together with the version of the shift
                // that was rendered, captured when this listener was set.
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

        // shiftType may be null; comparing with true treats a null type as not a bus shift.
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
                // The sign fragment gets the text currently in the edit field, not
                // shift.signboardText, so edits not yet saved still appear on the sign.
                arguments.putString("sign_text", binding.signText.text.toString())
                fragment.arguments = arguments
                // Adding to the back stack lets the back button remove the sign overlay and return
                // to the details screen.
                ft.add(R.id.mainFrame, fragment).addToBackStack(null)
                ft.commit()
                // The keyboard is hidden after the transaction so it does not cover the sign.
                hideSoftKeyboard(this@ShiftDetailsActivity, binding.buttonShowSign)
            }
        }
    }

}
