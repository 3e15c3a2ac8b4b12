/*
 * Runs a simplified work-hour counter screen where work on a project is started and stopped by a
 * QR scan, an NFC read or manual buttons. Each scan triggers a FetchProjectRequest.
 * onRequestComplete stores the returned project, shift and more-shifts flag, then picks an Action
 * and either asks for a note, completes or accepts shifts through RequestManager, or starts work
 * directly. The note callback and the work-type selection result both lead to startNewWork, which
 * applies the pending action to WorkHourCounter and then clears it with reset. Button visibility
 * and labels follow the counter's work-type and project-number flows, and the pending state is
 * saved and restored across recreation.
 */
package com.welnevik.logiapps.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope

import com.welnevik.logiapps.BarcodeActivity
import com.welnevik.logiapps.NfcHandlerActivity
import com.welnevik.logiapps.Property
import com.welnevik.logiapps.R
import com.welnevik.logiapps.WorkTypeSelectActivity
import com.welnevik.logiapps.application.ProjectNumber
import com.welnevik.logiapps.application.Shift
import com.welnevik.logiapps.application.TimedShift
import com.welnevik.logiapps.application.WorkType
import com.welnevik.logiapps.database.WorkHourRepository
import com.welnevik.logiapps.databinding.CounterBarcodeBinding
import com.welnevik.logiapps.request.AcceptShiftRequest
import com.welnevik.logiapps.request.CompleteShiftRequest
import com.welnevik.logiapps.request.FetchProjectRequest
import com.welnevik.logiapps.request.FetchWorkTypesRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.RequestManager
import com.welnevik.logiapps.utilities.Util
import com.welnevik.logiapps.utilities.WorkHourCounter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Implements NoteListener so that the dialog opened by askNote reports back through onNote or
 * onNoteCancelled.
 */
class CounterBarcodeFragment : LogiAppsFragment(), NoteListener {
    private val TAG = "counterBarcode"

    /**
     * These request codes tell the two startActivityForResult launches apart in onActivityResult.
     */
    private val REQUEST_READ_BARCODE = 1
    private val REQUEST_SELECT_WORK_TYPE = 2

    private lateinit var binding: CounterBarcodeBinding
    private lateinit var counter: WorkHourCounter
    private lateinit var rm: RequestManager

    // all work types
    private lateinit var workTypesFlow: Flow<List<WorkType>>

    // last scanned project
    private var projectNumber: ProjectNumber? = null
    /**
     * Holds the last FetchProjectRequest result until startNewWork consumes it or reset clears it,
     * together with projectNumber.
     */
    private var shift: TimedShift? = null
    /**
     * Comes from the project response and decides whether stopping a project continues work
     * through DEALLOCATE or asks to stop the counter.
     */
    private var isMoreShifts: Boolean = false

    /**
     * Text from the note dialog; getNote turns it into a counter note only when it is not blank.
     */
    private var manualNote: String? = null

    /**
     * Shared with the host activity; scan pairs a tag value with a flag, and a true flag marks a
     * read that has not been handled yet.
     */
    val viewModel: NfcHandlerActivity.NfcViewModel by activityViewModels()

    enum class Action {
        START,
        DEALLOCATE,
        REALLOCATE,
        CHANGE_TYPE,
        STOP
    }

    // action requested by user
    private var action: Action? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root: View
        binding = CounterBarcodeBinding.inflate(layoutInflater)
        root = binding.root

        rm = RequestManager.getInstance(requireContext())
        counter = WorkHourCounter.getInstance(requireContext())

        val workTypeIdFlow = counter.workTypeFlow
        // The counter counts as running when the work type id is positive; with id 0 and the
        // manual property on, the manual button is shown and the stop button hidden.
        workTypeIdFlow.asLiveData().observe(viewLifecycleOwner, { workTypeBase ->
            // visibility of different elements depend on state
            // current state is determined by the current work type of the counter

            val counterRunning = workTypeBase.workTypeId > 0

            binding.buttonManually.visibility =
                Util.toVisibility(Property.simplifiedCounterManual.getBoolean(requireContext()) && !counterRunning)
            binding.buttonStop.visibility =
                Util.toVisibility(Property.simplifiedCounterManual.getBoolean(requireContext()) && counterRunning)

            // break button shown only while the counter is running
            binding.buttonBreak.visibility =
                Util.toVisibility(counterRunning)

            // enable / disable NFC read
            binding.scanNFC.visibility =
                    Util.toVisibility(Property.simplifiedCounterNfc.getBoolean(requireContext()))

            if( counterRunning )
                binding.scanNFC.text = getStringLocal( R.string.Read_NFC_to_stop )
            else
                binding.scanNFC.text = getStringLocal( R.string.Read_NFC_to_start )
        })

        // Kept in a field because startWork later reads its first emission.
        workTypesFlow = WorkHourRepository(requireContext()).queryWorkTypes()
        // The combined observer runs again whenever either the counter's work type or the
        // work-type list changes.
        workTypeIdFlow.combine(workTypesFlow, { workTypeBase, types -> Pair(workTypeBase, types) }).asLiveData()
            .observe(viewLifecycleOwner, {
                // singleOrNull returns null for zero or several matches, so the break toggle needs
                // exactly one break type and one non-break type; with two non-break types,
                // updateButtonBreak(null, null) shows the selector instead.
                val breakWorkType = it.second.singleOrNull { wt -> wt.isBreak }
                val actualWorkType = it.second.singleOrNull { wt -> !wt.isBreak }
                val currentWorkType = it.second.singleOrNull { wt -> wt.workTypeId == it.first.workTypeId }

                // No list entry matches when the counter's id is 0, so a stopped counter has no
                // break button.
                if( currentWorkType == null ) // no work type set - no break
                    binding.buttonBreak.visibility = View.GONE
                else {
                    if( breakWorkType == null || actualWorkType == null ) // no break and actual work types set, let user select the work type
                        updateButtonBreak(null,null)
                    else if( currentWorkType.isBreak )
                        updateButtonBreak(false, actualWorkType )
                    else
                        updateButtonBreak(true, breakWorkType )
                }
            })


        // QR code feature
        binding.buttonReadQR.visibility = Util.toVisibility(Property.simplifiedCounterQr.getBoolean(requireContext()))
        binding.buttonReadQR.setOnClickListener {
            val intent = Intent(requireActivity(), BarcodeActivity::class.java)
            intent.putExtra("prefix", "P")
            // The scanned text comes back in onActivityResult under REQUEST_READ_BARCODE.
            startActivityForResult(intent, REQUEST_READ_BARCODE)
        }

        // set label for QR scanner - text depends on state (start allocation vs stop)
        counter.projectNumberFlow.asLiveData().observe(viewLifecycleOwner, { pn ->
            if( pn.projectNumberId > 0 )
                // A positive project id means a project is allocated, so the next QR scan stops
                // the allocation.
                binding.buttonReadQR.text = getStringLocal( R.string.Stop_allocation_using_QR)
            else
                binding.buttonReadQR.text = getStringLocal( R.string.Start_allocation_using_QR)
        })

        binding.buttonManually.setOnClickListener {
            action = Action.START

            // With neither NFC nor QR enabled, a manual start goes ahead without a prompt; the
            // empty note is blank, so getNote returns null.
            if( !Property.simplifiedCounterNfc.getBoolean(requireContext()) &&
                    !Property.simplifiedCounterQr.getBoolean(requireContext()) )
                onNote(
                    "",
                    null
                ) // empty note
            else
                askNote()
        }

        // Initial value only; the work-type observer overrides it once the counter emits.
        binding.buttonStop.visibility = Util.toVisibility(Property.simplifiedCounterManual.getBoolean(requireContext()))
        binding.buttonStop.setOnClickListener {
            // if project is allocated ask to stop the allocation or complete the shift
            if (counter.isRunning && counter.projectNumberId > 0) {
                // With a project allocated, a note is asked first, and onNote then completes the
                // shift and stops the counter.
                action = Action.STOP
                askNote()
            } else
                confirmStopWork()
        }


        // read action from savedInstanceState (e.g. after rotate the screen)
        if (savedInstanceState?.getSerializable("action") != null)
            // Restores the pending action so that a note dialog or selection result that arrives
            // after recreation is still applied.
            action = savedInstanceState.getSerializable("action") as Action

        manualNote = savedInstanceState?.getString("manual_note")
        isMoreShifts = savedInstanceState?.getBoolean("is_more_shifts") ?: false

        val gson = Util.getGson()

        // restore last scanned project number and shift
        if (savedInstanceState?.getString("shift") != null)
            // Shift and project are stored as Gson JSON strings by onSaveInstanceState.
            shift = gson.fromJson(savedInstanceState.getString("shift"), TimedShift::class.java)

        if (savedInstanceState?.getString("project_number") != null)
            projectNumber =
                gson.fromJson(savedInstanceState.getString("project_number"), ProjectNumber::class.java)

        // Work types are fetched only on first creation, not after recreation.
        if( savedInstanceState == null ) {
            // start fetching of work types explicitly
            val fwt = FetchWorkTypesRequest(requireContext() )
            fwt.isBlocking = false
            makeRemoteRequest(fwt)
        }

        // distinctUntilChanged drops repeated equal pairs emitted by the shared LiveData.
        viewModel.scan
            .distinctUntilChanged()
            .observe(viewLifecycleOwner, { scan ->
                if( scan?.first != null && scan.second ) {
                    if (Property.simplifiedCounterNfc.getBoolean(requireContext()) ) {
                        // The flag is cleared before the request, so (tag, true) becomes (tag,
                        // false); the observer then sees false and does not send the same read
                        // again. NFC reads are ignored while the NFC property is off.
                        viewModel.scan.value = Pair(scan.first, false)
                        makeRemoteRequest(
                            FetchProjectRequest(
                                requireContext(),
                                null,
                                scan.first
                            )
                        )
                    }
                }
            })

        return root
    }

    /**
     * A playIcon of true shows pause, false shows play and null shows a placeholder; a null wt
     * makes the button open work-type selection instead of switching directly.
     */
    private fun updateButtonBreak( playIcon: Boolean?, wt: WorkType? ) {
        binding.buttonBreak.visibility = View.VISIBLE

        if( playIcon == true)
            binding.buttonBreak.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pause, 0, 0, 0)
        else if( playIcon == false)
            binding.buttonBreak.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play, 0, 0, 0)
        else
            binding.buttonBreak.setCompoundDrawablesWithIntrinsicBounds(R.drawable.placeholder, 0, 0, 0)

        if( wt != null ) {
            binding.buttonBreak.text = wt.name

            // CHANGE_TYPE makes startNewWork pass only the work type to the counter, with null
            // shift and project.
            binding.buttonBreak.setOnClickListener {
                action = Action.CHANGE_TYPE
                startNewWork(wt)
            }
        }
        else {
            binding.buttonBreak.text = getString(R.string.select_work_type)

            binding.buttonBreak.setOnClickListener {
                action = Action.CHANGE_TYPE
                val intent = Intent(requireActivity(), WorkTypeSelectActivity::class.java)
                startActivityForResult(intent, REQUEST_SELECT_WORK_TYPE)
            }
        }
    }

    /**
     * Dispatches on the pending action; when no action matches, nothing is set on the counter but
     * reset still runs.
     */
    private fun startNewWork(wt: WorkType) {
        if (action == Action.DEALLOCATE) {
            // continue work with an empty shift and project
            val shiftToStart = Shift.empty(requireContext())
            // DEALLOCATE keeps counting with an empty shift and project.
            counter.set(wt, shiftToStart, ProjectNumber.empty(requireContext()), null, null, getNote(Action.DEALLOCATE), null, null)
        } else if (action == Action.REALLOCATE)
            // REALLOCATE applies the scanned shift and project, passing the note built for
            // DEALLOCATE in the sixth argument.
            counter.set(wt, shift, projectNumber, null, null, getNote(Action.DEALLOCATE), null, null)
        else if (action == Action.START)
            counter.set(wt, shift, projectNumber, null, null, null, getNote(Action.START), null)
        else if (action == Action.CHANGE_TYPE)
            counter.set(wt, null, null, null, null, null, getNote(Action.START), null)

        // Clearing afterwards stops the same action and scanned data from being applied again by a
        // later result.
        reset()
    }

    fun reset() {
        action = null
        projectNumber = null
        shift = null
        manualNote = null
        // Also clears the shared scan, so later accept or complete requests pass a null tag.
        viewModel.scan.value = Pair(null, false)
    }

    private fun askNote() {
        val dlg = NoteDialogFragment.Builder()

        // Reallocation asks why the running shift is not ended; all other actions ask about the
        // manual entry.
        if (action == Action.REALLOCATE)
            dlg.caption(getText(R.string.Explain_not_ending_shift).toString())
        else
            dlg.caption( getText(R.string.Explain_manual_entry).toString() )

        // The answer returns through onNote, and a cancel returns through onNoteCancelled.
        dlg.show(childFragmentManager, "note_dialog")
    }

    private fun startWork() {
        // Runs in a coroutine because first() suspends until the work-type flow emits.
        lifecycleScope.launch {
            // Picks the sole non-break type; with none or several, the user chooses in
            // WorkTypeSelectActivity and onActivityResult calls startNewWork.
            val breakWorkType = workTypesFlow.first().singleOrNull { !it.isBreak }

            if (breakWorkType != null) {
                startNewWork(breakWorkType)
            } else {
                val intent = Intent(requireActivity(), WorkTypeSelectActivity::class.java)
                startActivityForResult(intent, REQUEST_SELECT_WORK_TYPE)
            }
        }
    }

    private fun acceptShift() {
        // Only a CONFIRMED shift is accepted; a null shift or any other state sends nothing.
        shift?.let { shift ->
            if (shift.state == Shift.State.CONFIRMED) {
                // accept (and at same time start) the shift
                val acceptRequest = AcceptShiftRequest(
                    requireContext(),
                    shift,
                    null,
                    viewModel.scan.value?.first
                )
                rm.enqueueRequest(acceptRequest)
            }
        }
    }

    private fun completeShift() {
        // Sent only while the counter runs with a positive shift id; otherwise there is nothing to
        // complete.
        if (counter.isRunning && counter.shiftId > 0) {
            val completeRequest = CompleteShiftRequest(
                requireContext(),
                counter.shiftId,
                null,
                viewModel.scan.value?.first
            )
            rm.enqueueRequest(completeRequest)
        }
    }

    /**
     * Stop completes the shift, stops the counter and returns to the main screen; Continue work,
     * when a project is allocated, switches to DEALLOCATE so that counting continues without a
     * project.
     */
    private fun confirmStopWork() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.Confirm_stop_work_hour_counter)
            .setPositiveButton(R.string.Stop) { _, _ ->
            completeShift()
            counter.stopWork(true)
            Util.returnToMain(requireActivity())
            }
            .setNegativeButton(R.string.Continue_work) { _, _ ->
                // stay at project - simply deallocate the shift
                if (WorkHourCounter.getInstance(requireContext()).projectNumberId > 0 ) {
                    action = Action.DEALLOCATE
                    startWork()
                }
            }
            .show()
    }

    /**
     * A null or blank note gives null; for example, the note "late" with START gives the
     * Started_manually text followed by " (late) ".
     */
    private fun getNote(action: Action): String? {
        // if user entered a manual note return a note explaining the manual entry
        if (manualNote != null && manualNote!!.isNotBlank())
            return if (action == Action.START)
                getStringLocal(R.string.Started_manually) + " (${manualNote}) "
            else
                getStringLocal(R.string.Completed_manually) + " (${manualNote}) "
        return null
    }

    /**
     * A cancelled note drops the pending action and all scanned data.
     */
    override fun onNoteCancelled(extra: Bundle?) {
        reset()
    }

    override fun onNote(note: String, extra: Bundle?) {
        manualNote = note
        val counter = WorkHourCounter.getInstance(requireContext())

        if (action == Action.START)
            startWork()
        else if (action == Action.DEALLOCATE) {
            // With more shifts pending, work continues without a project; otherwise the user is
            // asked whether to stop.
            if (isMoreShifts)
                startWork()
            else
                confirmStopWork()
        } else if (action == Action.REALLOCATE) {
            // Completes the current shift, accepts the scanned one, then startWork reaches
            // startNewWork with REALLOCATE so that the scanned shift and project are applied.
            completeShift()
            acceptShift()
            startWork()
        } else if (action == Action.STOP) {
            completeShift()
            // Stops with the "completed manually" note when a note was entered.
            counter.stopWork(true, getNote(Action.STOP))
            Util.returnToMain(requireActivity())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results fall through, leaving any pending action in place.
        if (requestCode == REQUEST_READ_BARCODE && resultCode == Activity.RESULT_OK) {
            val barcode = data?.getStringExtra("barcode")

            if (barcode != null)
                makeRemoteRequest(
                    FetchProjectRequest(
                        requireContext(),
                        barcode,
                        null
                    )
                )
        } else if (requestCode == REQUEST_SELECT_WORK_TYPE && resultCode == Activity.RESULT_OK) {
            // The chosen work type arrives as a JSON string extra.
            val extra = data?.getStringExtra("work_type_json")
            if (extra != null)
                startNewWork(WorkType.fromJson(extra))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("manual_note", manualNote)
        outState.putSerializable("action", action)
        outState.putBoolean("is_more_shifts", isMoreShifts)

        val gson = Util.getGson()
        // Only non-null values are written, matching the presence checks made on restore.
        shift?.let { outState.putString("shift", gson.toJson(it)) }
        projectNumber?.let { outState.putString("project_number", gson.toJson(it)) }
    }

    override fun onRequestComplete(request: RemoteRequest) {
        super.onRequestComplete(request)

        if (request is FetchProjectRequest) {
            // On failure the error is shown and the stored project, shift and action stay
            // unchanged.
            if (!request.isSuccess) {
                AlertDialog.Builder(requireContext())
                    .setMessage(request.errorMessage)
                    .setPositiveButton(R.string.ok, null)
                    .show()
                return
            }

            projectNumber = request.projectResponse?.projectNumber
            shift = request.projectResponse?.shift
            // A missing response counts as having no more shifts.
            isMoreShifts = request.projectResponse?.isMoreShifts ?: false

            // Not running, or running without a project, starts work on the scanned project;
            // scanning the current project ends it; any other project goes through REALLOCATE.
            if (!counter.isRunning) {
                // start work hour counter
                action = Action.START
                acceptShift()
                startWork()
            } else if (counter.projectNumberId == 0) {
                // counter running without a project - allocate the scanned project
                action = Action.START
                acceptShift()
                startWork()
            } else if (projectNumber != null &&
                counter.projectNumberId == projectNumber!!.projectNumberId
            ) {
                // confirm and stop work hour counter for the current project
                completeShift()
                // for stopping project - move to next shift or work
                if( Property.simplifiedCounterManual.getBoolean(requireContext()))
                    // In manual mode, more shifts continue work through DEALLOCATE; otherwise the
                    // stop confirmation is shown.
                    if (isMoreShifts != null && isMoreShifts!!) {
                        action = Action.DEALLOCATE
                        startWork()
                    } else
                        confirmStopWork()
                else {
                    // if simplifiedCounterManual not enabled, stop work (regardless of shifts)
                    counter.stopWork(true)
                    // Clears the scan and scanned data after stopping, because no startNewWork
                    // call follows here.
                    reset()
                }
            } else {
                // A different project needs an explanation first; onNote then completes the
                // current shift and accepts the new one.
                action = Action.REALLOCATE
                askNote()
            }
        }
    }
}
