/*
 * Asks for a permission before the LOAD or UNLOAD action runs, with one launcher registered for
 * each action in the inherited launchers map, keyed by that action. When the result comes back,
 * LocationCallback either publishes the waiting action to the view model or shows a dialog that
 * leads to the app settings.
 */
package com.welnevik.logiapps

import android.app.AlertDialog
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import com.welnevik.logiapps.application.ShippingDocumentViewModel
import com.welnevik.logiapps.utilities.Util

class ShippingDocumentActivity : ShippingDocumentActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Permission requests
        launchers[ShippingDocumentViewModel.Action.LOAD] = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            LocationCallback(ShippingDocumentViewModel.Action.LOAD)
        )
        // Both launchers are registered in onCreate because ActivityResult launchers must be
        // registered before the activity reaches STARTED; registering later throws.
        launchers[ShippingDocumentViewModel.Action.UNLOAD] = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            LocationCallback(ShippingDocumentViewModel.Action.UNLOAD)
        )
    }

    /**
     * Each instance holds the action that asked for permission, so one class serves both
     * launchers.
     */
    private inner class LocationCallback(private val action: ShippingDocumentViewModel.Action) :
        ActivityResultCallback<Boolean> {
        override fun onActivityResult(isGranted: Boolean) {
            if (isGranted) {
                // Granting resumes the waiting action by publishing it to the view model.
                viewModel.action.value = action
            } else {
                // On refusal, back and outside taps can't dismiss the dialog, and its only button
                // opens settings through Util.
                AlertDialog.Builder(this@ShippingDocumentActivity)
                    .setTitle(R.string.Permissions_required)
                    .setMessage(R.string.Location_permission_rationale)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        Util.sendToSettings(this@ShippingDocumentActivity)
                    }
                    .show()
            }
        }
    }
}
