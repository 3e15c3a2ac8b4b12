/*
 * Asks the user to confirm a waste type change on a shipping document row, warning that hazardous
 * waste information will be cleared. On OK, the row number and waste type id from the arguments
 * are passed to the parent fragment's doChangeWasteType.
 */
package com.welnevik.logiapps.fragments

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.welnevik.logiapps.R

class ConfirmChangeWasteTypeDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Get row_nr from arguments
        val rowNr = requireArguments().getInt("row_nr")
        val wasteTypeId = requireArguments().getInt("waste_type_id")

        // The cast throws unless this dialog is shown as a child of a ShippingDocumentFragment.
        val parentFragment = parentFragment as ShippingDocumentFragment

        // Create an AlertDialog and return it
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setMessage(R.string.Hazardous_waste_information_will_be_cleared)
            .setPositiveButton(R.string.ok) { _, _ ->

                parentFragment.doChangeWasteType(rowNr, wasteTypeId)

            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }
}
