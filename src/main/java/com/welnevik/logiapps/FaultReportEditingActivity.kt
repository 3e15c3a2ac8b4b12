/*
 * Lets the user edit, save or delete a single fault report that arrives as a bundle, with its
 * equipment, description and pictures. onCreate rebuilds the report from the intent or from saved
 * state, loads stored pictures into the gallery fragment, and opens equipment selection when no
 * equipment is set. Saving and deleting both copy the screen into the report and send one
 * UpdateFaultReportRequest. When that request completes, pending pictures are linked to the saved
 * report and uploaded, and the activity finishes. The report and the changeWatcher's
 * unsavedChanges flag are written to the instance state so they survive recreation.
 */
package com.welnevik.logiapps

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.welnevik.logiapps.application.Equipment
import com.welnevik.logiapps.application.EquipmentClass
import com.welnevik.logiapps.application.EquipmentProperty
import com.welnevik.logiapps.application.FaultReport
import com.welnevik.logiapps.application.Picture
import com.welnevik.logiapps.database.PictureRepository
import com.welnevik.logiapps.databinding.FaultReportBinding
import com.welnevik.logiapps.fragments.PictureGalleryFragment
import com.welnevik.logiapps.request.FileTable
import com.welnevik.logiapps.request.PictureWork
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.UpdateFaultReportRequest
import com.welnevik.logiapps.utilities.ChangeWatcher
import com.welnevik.logiapps.utilities.Util
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class FaultReportEditingActivity : LogiAppsFragmentActivity() {
    private lateinit var changeWatcher: ChangeWatcher
    private lateinit var binding: FaultReportBinding
    private lateinit var report: FaultReport

    /**
     * Receives the equipment picker's result. A null result means nothing was chosen; a report
     * with faultReportId 0 has never been saved, so the activity closes rather than keep a new
     * report with no equipment.
     */
    private val equipmentChangedCallback = ActivityResultCallback<Equipment?> {
        if (it != null) {
            it.changeable = true
            report.equipmentId = it.equipmentId
            report.equipment = it.name
            binding.equipmentName.setText(report.equipment)
        } else if (report.faultReportId == 0) {
            finish() //No equipment chosen for a new report
        }
    }

    private val selectEquipmentLauncher: ActivityResultLauncher<EquipmentSelectActivity.SelectParameters> = registerForActivityResult(
        EquipmentSelectActivity.SelectEquipmentContract(), equipmentChangedCallback
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FaultReportBinding.inflate(layoutInflater)
        setContentView(binding)
        changeWatcher = ChangeWatcher()
        // On first creation the report comes from the intent extra "report". On recreation it
        // comes from the saved state, which also restores the unsaved-changes flag.
        val bundle: Bundle? = if (savedInstanceState == null) {
            intent.getBundleExtra("report")
        } else {
            changeWatcher.unsavedChanges = savedInstanceState.getBoolean("changeWatcher")
            savedInstanceState.getBundle("report")
        }
        // Without a report bundle there is nothing to edit, so the activity closes at once.
        if (bundle == null) {
            finish()
            return
        }
        report = FaultReport.fromBundle(bundle)
        // Stored pictures are loaded only on first creation. After recreation the pictures are
        // already in the saved bundle, because onSaveInstanceState copies them in through
        // updateReport.
        if (savedInstanceState == null) {
            lifecycleScope.launch {
                val repository = PictureRepository(this@FaultReportEditingActivity)
                report.pictures.addAll(
                    repository.query(
                        faultReportId = report.faultReportId
                    ).first()
                )
                (supportFragmentManager.findFragmentById(R.id.pictureGallery) as PictureGalleryFragment?)
                    ?.setPictures(report.pictures, FileTable.FAULT_REPORT_PICTURE)
            }
            // A new report with a blank equipment name opens the picker straight away. Cancelling
            // the picker then finishes the activity through equipmentChangedCallback.
            if (report.equipment.isNullOrBlank()) {
                chooseEquipment()
            }
        }
        binding.buttonDelete.text =
            getString(R.string.Delete_placeholder, getString(R.string.Fault_report))
        binding.equipmentCard.setOnClickListener { chooseEquipment() }
        binding.buttonSave.setOnClickListener { save() }
        // Only a report with a positive id exists remotely, so only such a report can be deleted.
        // New reports hide the delete button.
        if (report.faultReportId > 0) {
            binding.buttonDelete.setOnClickListener {
                ConfirmDeleteDialogFragment().show(supportFragmentManager, "confirm_delete_dialog")
            }
        } else {
            binding.buttonDelete.visibility = View.GONE
        }
        updateUI()
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. OK casts the host activity, so this
     * dialog must be shown only from FaultReportEditingActivity; it can reach the private
     * deleteReport because it is a nested class.
     */
    class ConfirmDeleteDialogFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            this.isCancelable = false
            val builder = AlertDialog.Builder(requireActivity())
            builder.setMessage(getString(R.string.Confirm_delete))
                .setPositiveButton(R.string.ok) { _, _ ->
                    (activity as FaultReportEditingActivity).deleteReport()
                }.setNeutralButton(R.string.cancel, null)
            return builder.create()
        }
    }

    /**
     * Shows the "message" argument; requireArguments throws if the dialog was created without
     * arguments. OK returns RESULT_OK and closes the host activity.
     */
    class AlertDialogFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            isCancelable = false
            val message = requireArguments().getString("message")
            val builder = AlertDialog.Builder(requireActivity())
            return builder.setMessage(message).setPositiveButton(R.string.ok) { _, _ ->
                requireActivity().setResult(
                    Activity.RESULT_OK
                )
                requireActivity().finish()
            }.create()
        }
    }

    private fun updateUI() {
        // The pattern gives a two-digit day and month and a four-digit year, separated by dots.
        val siteDateFormat = DateTimeFormatter.ofPattern("dd.MM.yyyy")
        binding.reportDate.text = siteDateFormat.format(report.reportDate)
        binding.equipmentName.text = report.equipment
        binding.description.setText(report.description)
        // The watcher is attached after setText, so filling the field from the report is not
        // counted as a user change.
        binding.description.addTextChangedListener(changeWatcher)
        // With no repair date, both the heading and the value are hidden so no empty row is shown.
        if (report.repairDate != null) {
            findViewById<TextView>(R.id.repairDate).text =
                siteDateFormat.format(report.repairDate)
        } else {
            binding.repairDateHeading.visibility = View.GONE
            binding.repairDate.visibility = View.GONE
        }
        if (Util.isEmpty(report.message)) {
            binding.message.visibility = View.GONE
            binding.messageHeading.visibility = View.GONE
        } else {
            binding.message.text = report.message
        }
        binding.state.text = report.state.getLabel(this)
    }


    companion object {
        private const val TAG = "faultReport"

        /**
         * Requests a change of selected equipment
         */
        var REQUEST_CHOOSE_EQUIPMENT = 1
    }

    /**
     * Allows five equipment classes and the FAULT_REPORT property, with useType(false). The
     * picker's result arrives in equipmentChangedCallback.
     */
    fun chooseEquipment() {
        val parameters = EquipmentSelectActivity.SelectParameters(this).equipmentClass(
            EquipmentClass.TRUCK
        ).equipmentClass(EquipmentClass.TRAILER).equipmentClass(
            EquipmentClass.DROP_ITEM
        ).equipmentClass(EquipmentClass.EQUIPMENT).equipmentClass(EquipmentClass.OTHER).useType(false)
            .equipmentProperty(EquipmentProperty.FAULT_REPORT)
        selectEquipmentLauncher.launch(parameters)
    }


    /**
     * Screen values are copied into the report before the checks. An equipmentId of 0 is still
     * sent when an equipment name is present; the error dialog appears only when both the id and
     * the name are missing.
     */
    fun save() {
        updateReport()
        if (report.equipmentId == 0) {
            if (!report.equipment.isNullOrBlank()) {
                performUpdate()
            } else {
                val builder = AlertDialog.Builder(this)
                builder.setMessage(R.string.Equipment_error)
                    .setPositiveButton(R.string.ok, null)
                builder.show()
            }
        } else {
            performUpdate()
        }
    }

    /**
     * Pictures are replaced only when the gallery fragment is found; otherwise the report keeps
     * its current list.
     */
    private fun updateReport() {
        report.description = binding.description.text.toString()
        val pictureGalleryFragment =
            supportFragmentManager.findFragmentById(R.id.pictureGallery) as? PictureGalleryFragment
        pictureGalleryFragment?.let {
            report.pictures = pictureGalleryFragment.pictures
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Called before writing the bundle so the saved report holds the current text and
        // pictures, not the values loaded at creation.
        updateReport()
        outState.putBundle("report", report.toBundle())
        outState.putBoolean("changeWatcher", changeWatcher.unsavedChanges)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        changeWatcher.unsavedChanges = savedInstanceState.getBoolean("changeWatcher")
    }

    /**
     * Deletion uses the same update request as saving, with the deleted flag set on the report.
     */
    private fun deleteReport() {
        report.deleted = true
        performUpdate()
    }

    /**
     * Only UpdateFaultReportRequest is handled; any other completed request is ignored here.
     */
    override fun onRequestComplete(request: RemoteRequest) {
        when (request) {
            is UpdateFaultReportRequest -> {
                //Assign pending pictures to the saved fault report and upload them
                val repository = PictureRepository(this)
                // The loop runs in applicationScope rather than lifecycleScope, while finish() is
                // called right after launching it.
                applicationScope.launch {
                    for (picture in report.pictures) {
                        if (picture.state == Picture.State.PENDING) {
                            // The stored copy is re-read by pictureId, and that copy is the one
                            // changed and saved. The new faultReportId comes from the completed
                            // request, so a new report's pictures get the id assigned by the
                            // remote save.
                            val picture1 = repository.query(picture.pictureId).first()
                            picture1.state = Picture.State.NEW
                            picture1.faultReportId = request.faultReportId
                            repository.save(picture1)
                            PictureWork.uploadPicture(this@FaultReportEditingActivity, picture)
                        }
                    }
                }
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    private fun performUpdate() {
        makeRemoteRequest(UpdateFaultReportRequest(this, report))
    }

    /**
     * With no unsaved edits, back works as usual. Otherwise the user can choose Save, Don't save
     * (a normal back), or Cancel (stay on the screen).
     */
    override fun onBackPressed() {
        if (!changeWatcher.unsavedChanges) {
            super.onBackPressed()
        } else {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(R.string.save_changes_prompt)
                .setPositiveButton(R.string.save) { _, _ -> save() }
                .setNegativeButton(R.string.dont_save) { _, _ -> super.onBackPressed() }
                .setNeutralButton(R.string.cancel, null)
            builder.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any RESULT_OK returned through this older callback marks the report as changed, whatever
        // the request code.
        if (resultCode == RESULT_OK) changeWatcher.unsavedChanges = true
    }
}
