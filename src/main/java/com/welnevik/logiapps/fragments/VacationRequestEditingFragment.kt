/*
 * Shows one vacation request held by the activity-scoped VacationRequestViewModel. While the
 * request's state is editable, the user can change its type, dates, times and description and add
 * files; otherwise the input cards collapse into a read-only summary. Picker and dialog results go
 * to the view model setters, and the observer on vacationRequest redraws the whole screen each
 * time that LiveData emits. Save and delete both send an UpdateVacationRequestRequest.
 * onRequestComplete then updates the shared list in VacationViewModel, uploads pending files,
 * updates the matching type's balance, republishes the data and removes the fragment.
 */
package com.welnevik.logiapps.fragments

import android.app.Activity
import android.app.Dialog
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import com.google.android.material.datepicker.MaterialDatePicker
import com.welnevik.logiapps.LogiAppsFragmentActivity
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.RemoteFile
import com.welnevik.logiapps.application.VacationBalance
import com.welnevik.logiapps.application.VacationData
import com.welnevik.logiapps.application.VacationRequest
import com.welnevik.logiapps.application.VacationType
import com.welnevik.logiapps.application.VacationViewModel
import com.welnevik.logiapps.databinding.FileRowBinding
import com.welnevik.logiapps.databinding.NewFileRowBinding
import com.welnevik.logiapps.databinding.VacationRequestBinding
import com.welnevik.logiapps.request.FileRequest
import com.welnevik.logiapps.request.FileTable
import com.welnevik.logiapps.request.FileWork
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.UpdateVacationRequestRequest
import com.welnevik.logiapps.utilities.DatePicker
import com.welnevik.logiapps.utilities.Util
import com.welnevik.logiapps.viewmodels.VacationRequestViewModel
import java.io.IOException
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.Okio
import okio.source

/**
 * This fragment allows the member to view and edit their vacation requests.
 */
class VacationRequestEditingFragment : LogiAppsFragment() {
    /**
     * Both view models are scoped to the host activity, so the request being edited and the loaded
     * vacation data outlive this fragment and can be shared with other fragments of that activity.
     */
    val vacationRequestViewModel: VacationRequestViewModel by activityViewModels()
    val vacationViewModel: VacationViewModel by activityViewModels()
    lateinit var binding: VacationRequestBinding
    /**
     * Handed to DatePicker.showTimePickerDialog as its result holder; the observers registered in
     * onCreateView forward every value, including null, to the view model setters.
     */
    val startTime = MutableLiveData<LocalTime?>()
    val endTime = MutableLiveData<LocalTime?>()
    val TAG = "vacationRequest"

    private val selectFileContract: ActivityResultContract<Void?, Uri?> =
        object : ActivityResultContract<Void?, Uri?>() {
            // Asks the system for any openable document of any MIME type.
            override fun createIntent(context: Context, input: Void?): Intent {
                val intent = Intent()
                intent.setType("*/*")
                intent.action = Intent.ACTION_GET_CONTENT
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                return intent
            }

            override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
                // A cancelled pick yields null; any other result code returns the intent's data,
                // which is also null when no intent came back.
                return if (resultCode == Activity.RESULT_CANCELED) {
                    null
                } else intent?.data
            }
        }

    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires. A
     * null Uri means nothing was picked and is ignored; otherwise the Uri is added to the
     * request's pending attachments.
     */
    private val selectFileLauncher = registerForActivityResult(selectFileContract) { uri: Uri? ->
        if (uri == null) {
            return@registerForActivityResult
        }
        vacationRequestViewModel.addAttachment(uri)
    }

    /**
     * Back pressed callback for this fragment.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The callback is created enabled, so every back press while it is registered goes
            // through here. It asks about unsaved changes instead of letting the default back
            // handling run.
            Log.d(TAG, "on back pressed")
            if (vacationRequestViewModel.hasUnsavedChanges()) {
                showSaveChangesDialog()
            } else {
                closeFragment()
            }
        }
    }

    /**
     * Remove the back pressed callback for this fragment.
     */
    override fun onDestroyView() {
        // The callback is added without a lifecycle owner in onCreateView, so it must be removed
        // by hand here; otherwise each recreated view would stack another callback that refers to
        // this fragment.
        backPressedCallback.remove()
        super.onDestroyView()
    }

    /**
     * Handle the creation of the view for this fragment.
     */
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = VacationRequestBinding.inflate(inflater, container, false)
        binding.vacationRequestViewModel = vacationRequestViewModel

        // Only a LogiAppsFragmentActivity host gets the back handling, observers and click
        // listeners; any other host just gets the inflated layout.
        val activity = requireActivity() as? LogiAppsFragmentActivity ?: return binding.root
        activity.onBackPressedDispatcher.addCallback(backPressedCallback)

        vacationRequestViewModel.vacationRequest.observe(viewLifecycleOwner) { request: VacationRequest ->
            val vacationType = request.vacationType
            // A request without a type, such as a new one, opens the type chooser straight away.
            // The chooser cannot be cancelled, so a type must be picked.
            if (vacationType == null) {
                selectVacationType()
            } else {
                binding.vacationType.text = vacationType.name
            }
            if (request.vacationType?.fileRequired == true) {
                binding.attachmentRequired.visibility = View.VISIBLE
            } else {
                binding.attachmentRequired.visibility = View.GONE
            }
            val startDate = request.startDate
            val startDateText = if (startDate != null) Util.dateFormatter.format(startDate) else ""
            binding.startDate.text = startDateText

            val reqStartTime = request.startTime
            val startTimeText = if (reqStartTime != null) Util.timeFormatter.format(reqStartTime) else ""
            binding.startTime.text = startTimeText

            val endDate = request.endDate
            val endDateText = if (endDate != null) Util.dateFormatter.format(endDate) else ""
            binding.endDate.text = endDateText

            val reqEndTime = request.endTime
            val endTimeText = if (reqEndTime != null) Util.timeFormatter.format(reqEndTime) else ""
            binding.endTime.text = endTimeText

            // Builds the span label from the formatted date texts, so either side may be an empty
            // string when a date is unset.
            binding.dateSpan.text = Util.formatTimeInterval(startDateText, endDateText)
            if (request.vacationType?.useHours == true) {
                binding.dateTimeGroup.visibility = View.VISIBLE
                binding.dateSpanGroup.visibility = View.GONE
            } else {
                binding.dateTimeGroup.visibility = View.GONE
                binding.dateSpanGroup.visibility = View.VISIBLE
                // For types that are counted in days, the times are cleared on the request itself
                // so that a day-based request keeps no times left over from an hourly type.
                request.startTime = null
                request.endTime = null
            }

            binding.state.text = request.state?.getTitle(activity)
            // The observer runs on every emission, so the rows are cleared first; without this,
            // each update would append duplicate attachment rows.
            binding.attachmentContainer.removeAllViews()
            val attachments: List<RemoteFile>? = request.attachments
            if (attachments != null) {
                for (vacationRequestFile in attachments) {
                    val fileBinding: FileRowBinding = FileRowBinding.inflate(inflater,
                        binding.attachmentContainer,
                        false)
                    fileBinding.file.text = vacationRequestFile.name
                    fileBinding.root.setOnClickListener {
                        // Existing attachments are already on the server, so a tap asks the
                        // activity to fetch and open that file by its id in the vacation request
                        // file table.
                        activity.openFile(
                            com.welnevik.logiapps.request.FileTable.VACATION_REQUEST_FILE,
                            vacationRequestFile.fileId,
                            vacationRequestFile.name,
                            vacationRequestFile.contentType,
                            null
                        )
                    }
                    binding.attachmentContainer.addView(fileBinding.root)
                }
            }

            val contentResolver = requireContext().contentResolver
            if (request.newAttachments != null) {
                // New attachments are pairs of Uri and an uploaded flag. Only the Uri is shown
                // here, with its display name resolved through the content resolver.
                val uriList = request.newAttachments!!.map { it.first }
                for (uri in uriList) {
                    val fileBinding: NewFileRowBinding = NewFileRowBinding.inflate(inflater,
                        binding.attachmentContainer,
                        false)
                    val fileName = fileBinding.file
                    fileName.text = Util.getFileName(uri, contentResolver)
                    binding.attachmentContainer.addView(fileBinding.root)
                }
            }

            // The state decides the mode. Editable requests get click listeners on every card,
            // while others have their cards hidden and their action buttons removed.
            if (request.state?.editable == true) {
                binding.vacationTypeCard.setOnClickListener { selectVacationType() }
                binding.dateSpanCard.setOnClickListener { selectDateRange(request.startDate, request.endDate) }
                binding.startDateCard.setOnClickListener { selectDate(request.startDate, SelectionType.START) }
                binding.startTimeCard.setOnClickListener {
                    DatePicker.showTimePickerDialog(activity, startTime, LocalTime.now())
                }
                // The end date picker opens on the end date, or on the start date when no end date
                // is set yet.
                binding.endDateCard.setOnClickListener { selectDate(request.endDate ?: request.startDate, SelectionType.END) }
                binding.endTimeCard.setOnClickListener {
                    DatePicker.showTimePickerDialog(activity, endTime, LocalTime.now())
                }
                binding.description.setText(request.description)
                binding.reviewerNotesCaption.visibility = View.GONE
                binding.reviewerNotes.visibility = View.GONE

                binding.deleteButton.text = getString(R.string.Delete_placeholder, getString(R.string.Vacation_request))
                // A missing or zero id marks a request that has not been stored yet, so there is
                // nothing to delete. For example, a new request with a null id gives (null ?: 0)
                // == 0, which disables the button.
                if (request.vacationRequestId ?: 0 == 0) {
                    binding.deleteButton.isEnabled = false
                } else {
                    binding.deleteButton.setOnClickListener { ConfirmDeleteDialogFragment().show(childFragmentManager, "confirm_delete_dialog") }
                }
            } else {
                // Read-only branch: the required markers and input cards are hidden, and only the
                // texts that have content stay visible.
                binding.vacationTypeRequired.visibility = View.GONE
                Util.hideCard(requireContext(), binding.vacationTypeCard)
                binding.datesRequired.visibility = View.GONE
                binding.startTimeRequired.visibility = View.GONE
                Util.hideCard(requireContext(), binding.startDateCard)
                // Resetting minEms lets the date text shrink to its content once its card is
                // hidden.
                binding.startDate.minEms = 0
                Util.hideCard(requireContext(), binding.startTimeCard)
                binding.endTimeRequired.visibility = View.GONE
                Util.hideCard(requireContext(), binding.endDateCard)
                binding.endDate.minEms = 0
                Util.hideCard(requireContext(), binding.endTimeCard)
                Util.hideCard(requireContext(), binding.dateSpanCard)
                binding.description.visibility = View.GONE
                if (request.description.isBlank()) {
                    binding.descriptionCaption.visibility = View.GONE
                    binding.descriptionText.visibility = View.GONE
                } else {
                    binding.descriptionText.visibility = View.VISIBLE
                    binding.descriptionText.text = request.description
                }
                binding.attachmentRequired.visibility = View.GONE
                if (!request.hasAttachments) {
                    binding.attachmentsCaption.visibility = View.GONE
                }
                if (request.reviewerNotes.isBlank()) {
                    binding.reviewerNotesCaption.visibility = View.GONE
                    binding.reviewerNotes.visibility = View.GONE
                } else {
                    binding.reviewerNotesCaption.text = getStringLocal(R.string.Reviewers_comments)
                    binding.reviewerNotes.text = request.reviewerNotes
                }

                binding.addFileButton.visibility = View.GONE
                binding.deleteButton.visibility = View.GONE
                binding.saveButton.visibility = View.GONE
            }
        }
        // Forwards each value the time picker writes into startTime to the view model.
        startTime.observe(viewLifecycleOwner) { time: LocalTime? ->
            vacationRequestViewModel.setStartTime(time)
        }
        endTime.observe(viewLifecycleOwner) { time: LocalTime? ->
            vacationRequestViewModel.setEndTime(time)
        }
        binding.addFileButton.setOnClickListener {
            selectFileLauncher.launch(null)
        }
        binding.saveButton.setOnClickListener { saveVacationRequest() }
        return binding.root
    }

    /**
     * Launch the date range picker dialog. Use the range that was previously selected, if any.
     */
    private fun selectDateRange(startDate: LocalDate?, endDate: LocalDate?) {
        // The range picker starts from the current range only when both dates are set; with one or
        // none it opens without a selection.
        val builder = MaterialDatePicker.Builder.dateRangePicker()
        // MaterialDatePicker selections are UTC-midnight epoch milliseconds, so both directions of
        // the conversion use UTC to keep the picked day from shifting by the device's offset. For
        // example, epoch day 1 becomes 86,400,000 ms and converts back to epoch day 1.
        val utc = ZoneId.of("UTC")
        if (startDate != null && endDate != null) {
            builder.setSelection(androidx.core.util.Pair(startDate.atStartOfDay(utc).toInstant().toEpochMilli(),
                endDate.atStartOfDay(utc).toInstant().toEpochMilli()))
        }
        val datePicker = builder.build()
        datePicker.show(childFragmentManager, "date_picker")
        datePicker.addOnPositiveButtonClickListener { pair ->
            vacationRequestViewModel.setStartDate(Instant.ofEpochMilli(pair.first).atZone(utc).toLocalDate())
            vacationRequestViewModel.setEndDate(Instant.ofEpochMilli(pair.second).atZone(utc).toLocalDate())
        }
    }

    /**
     * Select a date using the date picker dialog.
     */
    private fun selectDate(date: LocalDate?, type: SelectionType) {
        // The single-date picker reports the chosen date through this callback, and the
        // SelectionType decides which end of the request it sets.
        DatePicker.selectDate(childFragmentManager, date) { selectedDate ->
            if (type == SelectionType.START) {
                vacationRequestViewModel.setStartDate(selectedDate)
            } else {
                vacationRequestViewModel.setEndDate(selectedDate)
            }
        }
    }

    /**
     * Start the dialog for the user to select a vacation type.
     */
    fun selectVacationType() {
        val dialog: DialogFragment = VacationTypeChooserFragment()
        // Non-cancelable, so the dialog can only be closed by choosing a type.
        dialog.isCancelable = false
        dialog.show(childFragmentManager, "vacation_type_chooser_fragment")
    }

    /**
     * Show a simple message on a dialog fragment.
     */
    fun showMessage(title: String, message: String) {
        val messageFragment = MessageDialogFragment()
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("message", message)
        messageFragment.arguments = bundle
        // Shown through the parent manager, unlike the pickers and the delete dialog, which use
        // childFragmentManager.
        val fm = parentFragmentManager
        messageFragment.show(fm, "message_dialog")
    }

    /**
     * Save the vacation request that is displayed in the fragment.
     */
    fun saveVacationRequest() {
        // Returns silently when the request, the vacation data or its type list has not been
        // loaded.
        val vacationRequest: VacationRequest = vacationRequestViewModel.vacationRequest.value ?: return
        val vacationData: VacationData = vacationViewModel.vacationData.value ?: return
        val vacationTypes: List<VacationType> = vacationData.vacationTypes ?: return
        // A request needs a type and both dates. Hourly types also need both times, and types with
        // fileRequired need at least one attachment. If any of these is missing, an error dialog
        // is shown and nothing is sent.
        if (vacationRequest.vacationType == null || vacationRequest.startDate == null
            || vacationRequest.endDate == null
            || (vacationRequest.vacationType?.useHours == true
                    && (vacationRequest.startTime == null
                    || vacationRequest.endTime == null))
            || (vacationRequest.vacationType?.fileRequired == true
                    && !vacationRequest.hasAttachments)) {
            showMessage(getString(R.string.Error), getStringLocal(R.string.Information_missing))
            return
        }
        val context = requireContext()
        // The result arrives in onRequestComplete, which closes the fragment only after a
        // successful save.
        makeRemoteRequest(UpdateVacationRequestRequest(context, vacationRequest, vacationTypes))
    }

    /**
     * Delete the vacation request that is displayed in this fragment.
     */
    fun deleteVacationRequest() {
        val vacationRequest: VacationRequest = vacationRequestViewModel.vacationRequest.value ?: return
        val vacationData: VacationData = vacationViewModel.vacationData.value ?: return
        val vacationTypes: List<VacationType> = vacationData.vacationTypes ?: return
        // Deletion reuses the update request with the deleted flag set. onRequestComplete clears
        // the flag again if the call fails.
        vacationRequest.deleted = true
        val context = requireContext()
        makeRemoteRequest(UpdateVacationRequestRequest(context, vacationRequest, vacationTypes))
    }

    /**
     * Handle a completed request.
     */
    override fun onRequestComplete(remoteRequest: RemoteRequest) {
        super.onRequestComplete(remoteRequest)
        if (remoteRequest is FileRequest) {
            // A completed file download is opened with a viewer for its content type. Both the
            // file and the content type are expected to be set on completion.
            val file = remoteRequest.file!!
            val contentType = remoteRequest.contentType!!
            Util.openFile(requireContext(), file, contentType)
            return
        }

        // Completed requests of any other type are ignored here.
        val request = remoteRequest as? UpdateVacationRequestRequest ?: return
        val updatedRequest = request.vacationRequest
        if (!request.isSuccess) {
            // A failed save or delete leaves the list and the editor as they were.
            updatedRequest.deleted = false
            Toast.makeText(requireContext(), request.errorMessage, Toast.LENGTH_LONG).show()
            return
        }
        val vacationData: VacationData = vacationViewModel.vacationData.value ?: return
        val requestList: MutableList<VacationRequest> = vacationData.vacationRequests
        // Clears the unsaved-changes state before the fragment is closed below.
        vacationRequestViewModel.resetUnsavedChanges()
        // Drops the edited entry by id so that the server's copy can take its place. When no
        // updated request comes back, nothing is re-added and the entry simply leaves the list.
        requestList.removeAll { vacationRequest: VacationRequest ->
            vacationRequest.vacationRequestId == request.vacationRequest.vacationRequestId
        }
        val updated: VacationRequest? = request.updatedVacationRequest
        if (updated != null) {
            // Only pending requests upload their files. Each attachment whose flag is still false
            // is uploaded under the id returned by the server, then recorded on the returned
            // request as (uri, true).
            if (updated.state === VacationRequest.State.PENDING) {
                val uploadedFiles = ArrayList<Pair<Uri, Boolean>>()
                if (updatedRequest.newAttachments != null) {
                    val files = updatedRequest.newAttachments!!.filter { attachment -> !attachment.second }
                    for (uri: Uri in files.map { it.first }) {
                        FileWork.uploadFile(requireContext(), uri, updated.vacationRequestId ?: 0, FileTable.VACATION_REQUEST_FILE)
                        uploadedFiles.add(Pair(uri, true))
                    }
                }
                updated.newAttachments = uploadedFiles
            }
            requestList.add(updated)
        }
        // Orders the list newest start date first. Kotlin treats null as the smallest value, so
        // entries without a start date end up last.
        if (requestList.size > 1) {
            requestList.sortByDescending { obj: VacationRequest -> obj.startDate }
        }

        // The server's new balance applies only to the vacation type whose id matches the edited
        // request's type; every other type keeps its balance.
        val balance: VacationBalance? = request.updatedBalance
        if (balance != null) {
            for (vacationType in vacationData.vacationTypes) {
                val requestType = updatedRequest.vacationType
                if (requestType != null && vacationType.vacationTypeId == requestType.vacationTypeId) {
                    vacationType.balance = balance
                }
            }
        }

        // The list and types were changed in place, so the data is assigned back to make observers
        // of vacationData see the change.
        vacationViewModel.vacationData.value = vacationData
        closeFragment()
    }

    /**
     * Back out, close the fragment.
     */
    fun closeFragment() {
        // Removes this fragment from the manager that added it. The commit runs asynchronously.
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    /**
     * Show the dialog that asks whether changes should be saved.
     */
    fun showSaveChangesDialog() {
        // Save calls saveVacationRequest, which closes the fragment only after a successful reply,
        // and Don't save discards the changes and closes at once. Cancel only dismisses the
        // dialog.
        val builder = AlertDialog.Builder(requireContext())
            .setMessage(R.string.save_changes_prompt)
            .setPositiveButton(R.string.save) { _, _ -> saveVacationRequest() }
            .setNegativeButton(R.string.dont_save) { _, _ ->
                vacationRequestViewModel.resetUnsavedChanges()
                closeFragment()
            }
            .setNeutralButton(R.string.cancel, null)
        builder.show()
    }

    companion object

    /**
     * A dialog fragment that shows a simple message dialog.
     */
    class MessageDialogFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Title and message come from the arguments set by showMessage; requireArguments
            // throws if the fragment was created without them.
            isCancelable = false
            val title = requireArguments().getString("title")
            val message = requireArguments().getString("message")
            val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
            builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
            return builder.create()
        }
    }

    /**
     * Sets the start date or end date from a selected instant.
     */
    inner class CallBack constructor(val type: SelectionType) {

        fun onSet(offsetDate: Instant?) {
            // An instant is turned into a date by reading it in UTC, matching the conversion in
            // selectDateRange; a null instant changes nothing.
            offsetDate ?: return
            val zone = ZoneId.of("UTC")
            if (type == SelectionType.START) {
                vacationRequestViewModel.setStartDate(offsetDate.atZone(zone).toLocalDate())
            } else {
                vacationRequestViewModel.setEndDate(offsetDate.atZone(zone).toLocalDate())
            }
        }
    }

    /**
     * Determine whether the start date or end date is selected.
     */
    enum class SelectionType {
        START, END
    }

    /**
     * Dialog fragment that asks the user for confirmation that the vacation request can be deleted.
     */
    class ConfirmDeleteDialogFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            isCancelable = false
            val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
            builder.setMessage(getString(R.string.Confirm_delete)).setPositiveButton(R.string.ok) { _, _ ->
                val parent = parentFragment as VacationRequestEditingFragment
                parent.deleteVacationRequest()
            }.setNeutralButton(R.string.cancel, null)
            return builder.create()
        }
    }

    /**
     * Request body that streams the content of a file represented by a Uri.
     */
    class InputStreamRequestBody internal constructor(
        private val contentType: MediaType, private val contentResolver: ContentResolver,
        private val uri: Uri
    ) : RequestBody() {
        /**
         * Returns the media type given by the caller; the body content is read from the Uri only
         * when OkHttp writes the request.
         */
        override fun contentType(): MediaType {
            return contentType
        }

        @Throws(IOException::class)
        override fun writeTo(sink: BufferedSink) {
            // The stream is opened again on each writeTo, so a repeated write starts from the
            // beginning. An unreadable Uri becomes an IOException that fails the call.
            val input =
                contentResolver.openInputStream(uri) ?: throw IOException("Could not open $uri")
            // use closes the input stream even when copying into the sink throws.
            input.use {
                sink.writeAll(input.source())
            }
        }

        override fun contentLength(): Long {
            // -1 tells OkHttp that the length is unknown, so no Content-Length header is sent and
            // the body is streamed.
            return -1L
        }
    }
}
