/*
 * Extends the main screen with a one-time battery optimization prompt. askPermissions shows a
 * non-cancelable dialog when an automatic start/stop source is configured and battery optimization
 * is not yet ignored. Otherwise it defers to the base permission flow. The asked flag survives
 * recreation through the saved instance state.
 */
package com.welnevik.logiapps

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.welnevik.logiapps.startstop.SerialService
import com.welnevik.logiapps.startstop.StartStopSource

class MainActivity : MainActivityBase(){
    private var backgroundPermissionAsked: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
      backgroundPermissionAsked =  savedInstanceState?.getBoolean("background_permission_asked")
                ?:  false
    }
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("background_permission_asked", backgroundPermissionAsked)
    }
    class BatteryDialogFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            isCancelable = false
            return AlertDialog.Builder(requireContext())
                   .setTitle(R.string.Permissions_required)
                   .setMessage(requireContext().getString(R.string.Battery_permission_rationale))
                   .setCancelable(false)
                   .setPositiveButton(R.string.ok) { _, _ ->  SerialService.askIgnoreBatteryOptimizations(requireContext())  }
                    .create()

        }
    }
    override fun askPermissions()
    {
        // An existing fragment with this tag means a dialog is already showing, so nothing is
        // requested until it is gone.
        if(supportFragmentManager.findFragmentByTag("permission_dialog")  == null){
            val source = Property.automaticCounterStopsSource.getEnum(this)
              if(source != StartStopSource.UNKNOWN &&
                !backgroundPermissionAsked &&
                !SerialService.checkBatteryOptimization(this))
            {
               BatteryDialogFragment().show(supportFragmentManager, "permission_dialog")
                // Set once the dialog is shown, so later calls go to the base permission flow
                // instead.
                backgroundPermissionAsked = true
            }
            else {
                super.askPermissions()
            }
        }
    }
}
