/*
 * Asks a modal yes/no question about sending to the siirto register and stores the answer as a
 * Boolean in the activity-scoped ShippingDocumentViewModel. Other components that observe
 * siirtoStateSelection receive the choice.
 */
package com.welnevik.logiapps.fragments

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.ShippingDocumentViewModel

class SelectSendingStateFragment : DialogFragment() {
    /**
     * The view model is scoped to the activity, so the stored answer outlives this dialog.
     */
    private val viewModel: ShippingDocumentViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With back presses and outside touches blocked, the dialog closes only through one of the
        // two buttons, and each of them writes a value.
        isCancelable = false

        return AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.Send_to_siirto_register) + "?")
                .setPositiveButton(R.string.Yes) { _, _ -> viewModel.siirtoStateSelection.value = true }
                .setNegativeButton(R.string.No) { _, _ -> viewModel.siirtoStateSelection.value = false }
                .create()
    }

}
