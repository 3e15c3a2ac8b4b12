/*
 * Loads a ServiceRecord from Gson JSON, fills the form from it, and copies the form back into the
 * record in updateRecord before each save and each state save. ChangeWatcher holds the
 * unsaved-changes flag: the text fields report to it through their listeners, the date picker sets
 * it by hand, and a successful save clears it. The back callback reads that flag, and
 * onSaveConfirmed leads to the same save as the save button. The record and the flag both go into
 * the instance state.
 */
package com.welnevik.logiapps

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import com.welnevik.logiapps.application.MeasureType
import com.welnevik.logiapps.application.ServiceRecord
import com.welnevik.logiapps.databinding.ServiceRecordBinding
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.UpdateServiceRecordRequest
import com.welnevik.logiapps.utilities.ChangeWatcher
import com.welnevik.logiapps.utilities.DatePicker
import com.welnevik.logiapps.utilities.Util
import java.time.format.DateTimeFormatter

/**
 * Edits one service record, new or existing, of the equipment chosen in ServiceRecordsActivity,
 * and saves it with UpdateServiceRecordRequest. A saved record ends the screen with RESULT_OK.
 */
class ServiceRecordEditingActivity : LogiAppsFragmentActivity() {
    private lateinit var binding: ServiceRecordBinding
    private lateinit var record: ServiceRecord
    /**
     * Stays KILOMETERS when the "measure_type" extra is missing or is not a MeasureType.
     */
    private var measureType = MeasureType.KILOMETERS
    private val changeWatcher = ChangeWatcher()

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Unsaved edits ask first; otherwise back leaves at once.
            if (changeWatcher.unsavedChanges) {
                showSaveChangesDialog()
            } else {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ServiceRecordBinding.inflate(layoutInflater)
        setContentView(binding)

        // Saved state wins over the extra, so edits survive a recreation.
        val json = savedInstanceState?.getString("service_record") ?: intent.getStringExtra("service_record")
        val parsed = json?.let { Util.getGson().fromJson(it, ServiceRecord::class.java) }
        // No JSON, or JSON that Gson reads as null, ends the screen before any view is filled;
        // record then stays unset, which onSaveInstanceState checks.
        if (parsed == null) {
            finish()
            return
        }
        record = parsed
        (intent.getSerializableExtra("measure_type") as? MeasureType)?.let { measureType = it }
        // The flag comes back only from saved state; a fresh start has no unsaved changes.
        changeWatcher.unsavedChanges = savedInstanceState?.getBoolean("changeWatcher") ?: false

        binding.equipmentTitle.text = getStringLocal(R.string.Equipment)
        binding.equipmentName.text = record.equipment
        binding.descriptionHeading.text = getStringLocal(R.string.Description)
        binding.responsibleHeading.text = getStringLocal(R.string.Responsible_person)

        // A record without a measure type has no reading to enter.
        if (measureType == MeasureType.NONE) {
            binding.measureHeading.visibility = View.GONE
            binding.measure.visibility = View.GONE
        } else {
            binding.measureHeading.text = getStringLocal(measureType.label)
            // A record with no reading shows an empty field.
            binding.measure.setText(record.measure?.toString() ?: "")
        }
        binding.description.setText(record.description)
        binding.responsible.setText(record.responsible)
        updateDate()

        binding.date.setOnClickListener {
            // The picker opens on the record's current date; a picked date is written straight
            // into the record and marked unsaved by hand, since no text listener sees it.
            DatePicker.selectDate(supportFragmentManager, record.serviceDate) { date ->
                record.serviceDate = date
                changeWatcher.unsavedChanges = true
                updateDate()
            }
        }
        binding.buttonSave.setOnClickListener { save() }

        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Added after the saved texts are restored into the fields, so only the user's own edits
        // count as changes.
        binding.measure.addTextChangedListener(changeWatcher)
        binding.description.addTextChangedListener(changeWatcher)
        binding.responsible.addTextChangedListener(changeWatcher)
    }

    private fun updateDate() {
        binding.date.text = record.serviceDate?.let { DATE_FORMAT.format(it) } ?: ""
    }

    /**
     * Copies the fields into the record. An empty or non-numeric reading is no reading.
     */
    private fun updateRecord() {
        if (measureType != MeasureType.NONE) {
            // Parsed through BigDecimal so a decimal entry is accepted: "12.7" becomes 12 because
            // toInt drops the fraction, while "" or "abc" gives null.
            record.measure = binding.measure.text.toString().trim().toBigDecimalOrNull()?.toInt()
        }
        record.description = binding.description.text.toString()
        record.responsible = binding.responsible.text.toString()
    }

    private fun save() {
        updateRecord()
        // The request carries the record after the form has been copied into it.
        makeRemoteRequest(UpdateServiceRecordRequest(this, record))
    }

    override fun onSaveConfirmed(data: Any?) {
        save()
    }

    override fun onRequestComplete(request: RemoteRequest) {
        if (request is UpdateServiceRecordRequest) {
            if (request.isSuccess) {
                changeWatcher.unsavedChanges = false
                setResult(RESULT_OK)
                finish()
            } else {
                // On failure the screen stays open with its edits, so the save can be tried again.
                AlertDialog.Builder(this)
                    .setMessage(request.errorMessage)
                    .setPositiveButton(R.string.ok, null)
                    .show()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // onCreate may have finished before record was set; reading an unset lateinit property
        // would throw.
        if (!::record.isInitialized) return
        // Copies the current field texts in, so the saved JSON holds edits that were never sent.
        updateRecord()
        outState.putString("service_record", Util.getGson().toJson(record))
        outState.putBoolean("changeWatcher", changeWatcher.unsavedChanges)
    }

    companion object {
        private const val TAG = "serviceRecord"
        private val DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
    }
}
