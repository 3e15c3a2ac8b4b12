/*
 * show passes the WorkClass as JSON in the fragment arguments, and onCreateDialog decodes it
 * again, so the dialog can be rebuilt after recreation. Yes, No and cancel each end with one call
 * to completed, so the listener hears once however the dialog is closed. Only Yes changes the
 * counter.
 */
package com.welnevik.logiapps

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.welnevik.logiapps.application.WorkClass
import com.welnevik.logiapps.utilities.Util
import com.welnevik.logiapps.utilities.WorkHourCounter

/**
 * Asks whether the work hour counter should switch to the work class of the chosen shift. Yes sets
 * it on the counter. Whatever the answer, an activity that is a WorkClassSelectionCompletedListener
 * is told afterwards.
 */
class ChangeWorkClassDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Decoded with Util.getGson(), the same Gson that show encodes it with.
        val workClass = Util.getGson().fromJson(requireArguments().getString(WORK_CLASS), WorkClass::class.java)
        return AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.Change_work_class_placeholder, workClass.name))
            .setPositiveButton(R.string.Yes) { _, _ ->
                WorkHourCounter.getInstance(requireContext()).set(workClass = workClass)
                completed()
            }
            .setNegativeButton(R.string.No) { _, _ -> completed() }
            .create()
    }

    /**
     * Back and a tap outside the dialog reach onCancel rather than either button, so completed is
     * called here as well.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        completed()
    }

    private fun completed() {
        (activity as? WorkClassSelectionCompletedListener)?.onWorkClassSelectionCompleted()
    }

    companion object {
        private const val WORK_CLASS = "work_class"

        fun show(workClass: WorkClass, fragmentManager: FragmentManager, tag: String) {
            ChangeWorkClassDialogFragment().apply {
                // The work class is turned into JSON so it fits in the arguments bundle.
                arguments = Bundle().apply { putString(WORK_CLASS, Util.getGson().toJson(workClass)) }
            }.show(fragmentManager, tag)
        }
    }
}
