package com.welnevik.logiapps

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.welnevik.logiapps.application.Attachment
import com.welnevik.logiapps.application.Checklist
import com.welnevik.logiapps.application.FreightBill
import com.welnevik.logiapps.application.OrderItem
import com.welnevik.logiapps.application.Picture
import com.welnevik.logiapps.application.Reference
import com.welnevik.logiapps.application.ReferenceType
import com.welnevik.logiapps.application.SalaryExtra
import com.welnevik.logiapps.application.ShippingDocument
import com.welnevik.logiapps.application.ShippingDocumentViewModel
import com.welnevik.logiapps.application.getNextAction
import com.welnevik.logiapps.databinding.FormRowBinding
import com.welnevik.logiapps.databinding.FreightBillRowBinding
import com.welnevik.logiapps.databinding.ReferenceBinding
import com.welnevik.logiapps.databinding.SalaryExtraBinding
import com.welnevik.logiapps.databinding.ShiftDetailsBinding
import com.welnevik.logiapps.databinding.WasteDocumentRowBinding
import com.welnevik.logiapps.fragments.DropItemActionFragment
import com.welnevik.logiapps.fragments.FreightBillEditingFragment
import com.welnevik.logiapps.fragments.NoteDialogFragment
import com.welnevik.logiapps.fragments.NoteListener
import com.welnevik.logiapps.interfaces.PackageCallback
import com.welnevik.logiapps.request.FetchFileRequest
import com.welnevik.logiapps.request.FileTable
import com.welnevik.logiapps.request.Measurement
import com.welnevik.logiapps.request.SensorValue
import com.welnevik.logiapps.utilities.FileUtil
import com.welnevik.logiapps.utilities.PhotoTaker
import com.welnevik.logiapps.utilities.Util
import java.io.File
import java.util.LinkedList

class ShiftDetailsActivity :
    LogiAppsFragmentActivity(),
    OrderItem.Callback,
    DropItemActionFragment.DropActionCancelledListener,
    NoteListener,
    PackageCallback,
    PhotoTaker,
    WorkClassSelectionCompletedListener {

    private lateinit var binding: ShiftDetailsBinding
    private var mCurrentPhotoPath: String? = null
    private lateinit var gson: Gson

    private fun updateFreightBillView() {
        val container = binding.freightBillContainer
        // Rows are rebuilt from scratch on every call, so repeated updates never duplicate them.
        container.removeAllViews()
        for (bill in shiftViewModel.currentShift.freightBills) {
            val row = FreightBillRowBinding.inflate(this.layoutInflater, container, false)
            row.title.text = bill.name
            row.title.setOnClickListener {
                // The bill goes through a Gson round trip so the editor works on a new object;
                // edits there do not reach the bill in currentShift.freightBills until saved back.
                freightBillViewModel.freightBill.value = gson.fromJson(gson.toJson(bill), FreightBill::class.java)
                // The fresh copy counts as unedited, so leaving the editor without changes has
                // nothing to save.
                freightBillViewModel.changed.value = false
                this.supportFragmentManager.beginTransaction().run {
                    add(R.id.activity_frame, FreightBillEditingFragment())
                    addToBackStack(null)
                    commit()
                }
            }
            row.openPdf.setOnClickListener {
                // Every bill uses the same cache file name, so each download overwrites the
                // previous PDF.
                val tmp = File(FileUtil.getCacheDir(this), getString(R.string.freight_bill) + ".pdf")
                makeRemoteRequest(
                    FetchFileRequest(
                        requester = this,
                        fileTable = FileTable.FREIGHT_BILL_PDF,
                        tableErrorMessage = null,
                        noErrorOnNotFound = null,
                        pk = bill.freightBillId,
                        target = tmp
                    )
                )
            }
            container.addView(row.root)
        }
    }

    fun updateChecklistView(checklists: List<Checklist>) {
        if (checklists.isNotEmpty()) binding.checklistsHeading.visible()
        // Cleared first so a second call does not append rows to the previous ones.
        binding.checklistContainer.removeAllViews()
        checklists.forEach { checklist ->
            val row = FormRowBinding.inflate(layoutInflater, binding.checklistContainer, false)
            with(row.formTitle) {
                text = checklist.name
                setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_enabled, 0)
                setOnClickListener {
                    val intent = Intent(this@ShiftDetailsActivity, FormEditingActivity::class.java)
                    intent.putExtra("checklist", gson.toJson(checklist))
                    // The intent rides on the action as a tag; saveChangesAndDo gets it instead of
                    // the form being started here.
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
                    // Invisible keeps the button's space, so rows with and without delete stay
                    // aligned.
                    invisible()
                }
            }

            binding.checklistContainer.addView(row.root)
        }
    }

    override fun takePhoto(requestCode: Int) {
        val photoFile: File = Picture.createImageFile(this)
        // When no camera intent can be built, this returns before the orientation is locked or the
        // path is stored.
        val takePictureIntent: Intent = Picture.createTakePictureIntent(this, photoFile) ?: return
        Util.lockScreenOrientation(this)
        // The path is stored before launching because the camera only writes into photoFile; the
        // result handler needs this path to find it.
        mCurrentPhotoPath = photoFile.absolutePath
        this.startActivityForResult(takePictureIntent, requestCode)
    }

    private fun showEnterReferenceDialog(reference: Reference?, referenceType: ReferenceType?) {
        val attributes: Bundle = Bundle().apply {
            if (reference != null) putInt("reference_id", reference.referenceId)
            if (referenceType != null) putInt("reference_type_id", referenceType.referenceTypeId)
        }
        // An existing reference's type wins over the type's name; with neither, the caption is
        // empty.
        val caption: String = reference?.type ?: referenceType?.name ?: ""
        val value: String = reference?.value ?: ""
        // note_type marks the dialog result as a reference, and allowEmpty lets the value be
        // cleared.
        attributes.putString("note_type", "REFERENCE")

        NoteDialogFragment.Builder()
            .allowEmpty(true)
            .caption(caption)
            .value(value)
            .attributes(attributes)
            .show(supportFragmentManager, "reference_edit_fragment")
    }

    private fun updateMeasurementView(measurements: List<Measurement>) {
        val truckTemperatureContainer: ViewGroup = findViewById(R.id.truckTemperatureContainer)
        truckTemperatureContainer.removeAllViews()
        // Headings and dates start hidden and reappear only when a matching measurement has sensor
        // values.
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
                // A measurement with both ids fills only the truck section, and one with neither
                // id is dropped.
                when {
                    m.truckId != null -> {
                        findViewById<View>(R.id.truckTemperatureHeading).visible()
                        // This runs once per sensor value, so the last truck measurement sets the
                        // date shown.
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
                // Hidden with invisible, not gone, so text columns line up with editable rows.
                with(row.referenceEditIcon) { invisible() }
                with(row.delete) { invisible() }
            }

            container.addView(row.root)
        }
    }

    /**
     * A null wasteAction only opens the document; otherwise the listener carries the next step to
     * run.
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

    private fun updateWasteDocumentView(shippingDocuments: List<ShippingDocument>) {
        if (shippingDocuments.isNotEmpty()) binding.wasteDocumentsHeading.visible()
        val container = binding.wasteDocumentContainer
        container.removeAllViews()
        shippingDocuments.forEach { shippingDocument ->
            val row = WasteDocumentRowBinding.inflate(layoutInflater, container, false)
            with(row.rowDocumentId) {
                text = shippingDocument.formattedId
            }

            val entries = LinkedList<String>()
            shippingDocument.wastes.forEach { waste ->
                val text = listOfNotNull(
                    waste.wasteType?.toString(),
                    // a blank amount is left out like a missing one
                    waste.amountAndUnit.ifBlank { null }
                ).joinToString("\n")
                // A waste with no type and a blank amount adds no entry; type "A" with amount " "
                // gives just "A".
                if (text.isNotBlank()) entries.add(text)
            }
            with(row.rowTypeAmount) {
                if (entries.isNotEmpty()) {
                    text = entries.joinToString("\n")
                } else {
                    // With no entries the field is removed from the layout instead of showing an
                    // empty line.
                    gone()
                }
            }

            with(row.rowDocumentState) {
                text = getString(shippingDocument.state.label)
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
                // NONE means no next step, so the button is removed.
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

    private fun getAttachmentView(attachment: Attachment): View {
        // With a null parent the root's layout_ attributes from the XML are not applied.
        val view: LinearLayout = layoutInflater.inflate(R.layout.attachment_row, null) as LinearLayout
        val name: TextView = view.findViewById(R.id.attachmentRowName)
        val span = SpannableString(attachment.name)
        span.setSpan(UnderlineSpan(), 0, span.length, 0)
        name.text = span
        name.setOnClickListener {
            // Only attachments with a documentId are marked read, and that happens before the file
            // opens.
            attachment.documentId?.let { attachment.read = true }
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
                // Every row inflates the same view id, so restoring saved view state would copy
                // one row's text into all rows; the text is set from the model instead.
                isSaveEnabled = false
                setText(salaryExtra.quantityStr)
                // The error shows only for an empty quantity that needs driver input; a filled or
                // optional quantity shows none.
                if (Util.isEmpty(salaryExtra.quantityStr) && salaryExtra.requireDriverInput) {
                    error = getString(R.string.Value_required)
                }
                // Edits write into the salaryExtra object held in the list, since the lambda
                // captures it directly.
                shiftViewModel.bindEditing(this) { salaryExtra.quantity = Util.doubleOrNull(it as String) }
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
}
