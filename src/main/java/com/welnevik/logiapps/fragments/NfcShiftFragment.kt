/*
 * Runs an NFC-driven shift workflow through the activity-scoped NfcViewModel, whose scan,
 * actionQueue and actionConfirmed values are shared with the dialogs. A scanned tag that is still
 * flagged unprocessed starts a project fetch. The fetched shifts become the action queue, and the
 * head of the queue is offered in a confirm dialog that cannot be cancelled. Confirming sends an
 * accept or complete request, chosen by the shift's state. Each successful request removes that
 * shift from the queue, which either shows the next dialog or, once the queue is empty, returns to
 * the main screen.
 */
package com.welnevik.logiapps.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.distinctUntilChanged
import com.welnevik.logiapps.LogiAppsFragmentActivity
import com.welnevik.logiapps.NfcHandlerActivity
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Shift
import com.welnevik.logiapps.application.TimedShift
import com.welnevik.logiapps.databinding.EmptyContainerBinding
import com.welnevik.logiapps.request.AcceptShiftRequest
import com.welnevik.logiapps.request.CompleteShiftRequest
import com.welnevik.logiapps.request.FetchProjectRequest
import com.welnevik.logiapps.request.JsonRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.utilities.Util

class NfcShiftFragment : LogiAppsFragment() {

    /**
     * Scoped to the activity so this fragment and its nested dialogs read and write the same
     * LiveData.
     */
    val viewModel: NfcHandlerActivity.NfcViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = EmptyContainerBinding.inflate(layoutInflater)
        // The Boolean in the pair marks a scan still to be handled. Setting it to false consumes
        // it, so a recreated view that re-observes (tag, false) does not fetch again;
        // distinctUntilChanged skips re-emission of an equal pair.
        viewModel.scan.distinctUntilChanged().observe(viewLifecycleOwner, { tag ->
            if (tag.second) {
                viewModel.scan.value = Pair(tag.first, false) // the tag was valid and we have now processed it
                makeRemoteRequest(FetchProjectRequest(requireContext(), null, tag = tag.first))
            }
        })

        // A declined action sends nothing and leaves this screen. Shifts in any state other than
        // CONFIRMED or IN_PROGRESS are not sent, so the queue is not shortened for them.
        // A pair already held when this view is created was handled by an earlier view.
        val handledPair = viewModel.actionConfirmed.value
        viewModel.actionConfirmed.observe(viewLifecycleOwner, { registrationPair ->
            if (registrationPair === handledPair)
                return@observe
            if (registrationPair.second) {
                val shift = registrationPair.first
                when (shift.state) {
                    Shift.State.CONFIRMED -> {
                        // The tag sent is whatever scan holds right now, so it is null when no tag
                        // has been scanned.
                        makeRemoteRequest(
                            AcceptShiftRequest(requireContext(), shift, nfcTag = viewModel.scan.value?.first)
                        )
                    }
                    Shift.State.IN_PROGRESS -> {
                        makeRemoteRequest(
                            CompleteShiftRequest(
                                requireContext(),
                                shift.shiftId,
                                null,
                                nfcTag = viewModel.scan.value?.first
                            )
                        )
                    }
                    else -> {
                    }
                }
            } else
                Util.returnToMain(requireActivity())
        })
        viewModel.actionQueue.observe(viewLifecycleOwner, { queue ->
            if (queue.isNotEmpty()) {
                // Skips opening a second dialog while one tagged "confirm_dialog" is still
                // attached, for example when the queue is reassigned while the dialog is showing.
                if (childFragmentManager.findFragmentByTag("confirm_dialog") != null)
                    return@observe
                val shift = queue.first()
                val newDialog = ConfirmDialogFragment()
                newDialog.arguments = bundleOf(
                    Pair("title", getStringLocal(R.string.Mark_complete) + "?"),
                    Pair("message", shift.description)
                )
                newDialog.show(childFragmentManager, "confirm_dialog")
            } else
                Util.returnToMain(requireActivity())
        })
        return binding.root
    }

    class ConfirmDialogFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            isCancelable = false // ensure the user makes the selection

            val viewModel: NfcHandlerActivity.NfcViewModel by activityViewModels()
            val parent = requireActivity() as LogiAppsFragmentActivity

            // Reads the queue head directly from the view model. A missing or null queue falls
            // back to a default TimedShift, whose state then decides the title, which is blank for
            // states other than CONFIRMED and IN_PROGRESS.
            val shift = viewModel.actionQueue.value?.get(0) ?: TimedShift()
            val title = when (shift.state) {
                Shift.State.CONFIRMED -> parent.getStringLocal(R.string.accept_shift) + "?"
                Shift.State.IN_PROGRESS -> parent.getStringLocal(R.string.Mark_complete)+"?"
                else -> ""
            }
            val message = shift.description
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok) { _, _ ->
                    viewModel.actionConfirmed.postValue(Pair(shift, true))
                }
                .setNegativeButton(R.string.cancel) { _, _ ->
                    viewModel.actionConfirmed.postValue(Pair(shift, false))
                }
            return builder.create()
        }
    }

    class ErrorDialogFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            isCancelable = false // ensure the user makes the selection
            val message = requireArguments().getString("message")
            val builder = AlertDialog.Builder(requireActivity())
            builder.setMessage(message)
                .setPositiveButton(R.string.ok) { _, _ ->
                    Util.returnToMain(requireActivity())
                }
            return builder.create()
        }
    }

    fun showError(message: String) {
        val newDialog = ErrorDialogFragment()
        newDialog.arguments = bundleOf(Pair("message", message))
        newDialog.show(childFragmentManager, "error_dialog")
    }

    /**
     * A failed JsonRequest returns before the queue is touched, so the shift stays queued and only
     * the error dialog is shown.
     */
    override fun onRequestComplete(request: RemoteRequest) {
        super.onRequestComplete(request)
        if (request is JsonRequest) {
            if (!request.isSuccess) {
                showError(request.errorMessage)
                return
            }
        }
        if (request is FetchProjectRequest) {
            val queue = mutableListOf<TimedShift>()
            // Shifts waiting for completion are queued first and the next shift last, so
            // completions are offered before the next acceptance.
            request.projectResponse?.shiftsToComplete?.let { queue.addAll(it) }
            request.projectResponse?.nextShift?.let { queue.add(it) }

            if (queue.isEmpty())
                showError(getStringLocal(R.string.No_shifts_found))
            else
                viewModel.actionQueue.value = queue
        } else {
            // Requests of any other type map to id 0, which then removes any queued shift with id
            // 0.
            val shiftId = when (request) {
                is CompleteShiftRequest -> request.shiftId
                is AcceptShiftRequest -> request.shift.shiftId
                else -> 0
            }
            // Removes every entry with that id. For example, a queue with ids [5, 7] and a
            // completed shift 5 leaves [7], and the queue observer then shows the dialog for 7. An
            // empty result returns to main.
            viewModel.actionQueue.value = (viewModel.actionQueue.value ?: emptyList()).filter { it.shiftId != shiftId }
        }
    }

    companion object {
        const val TAG = "nfc"
    }
}
