/*
 * Shows a dialog that cannot be dismissed by back or an outside tap, asking to sign as the driver
 * name stored in Property. OK builds a driver FreightBillSignature dated today by TimeManager and
 * passes it to the parent FreightBillEditingFragment's signatureCallback.
 */
package com.welnevik.logiapps.fragments

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.welnevik.logiapps.Property
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.FreightBillSignature
import com.welnevik.logiapps.application.SignerType
import com.welnevik.logiapps.utilities.TimeManager

class DriverAcceptanceFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        val builder = AlertDialog.Builder(requireContext())
        val driver = Property.driverName.getString(requireContext())
        builder.setMessage(getString(R.string.Sign_as, driver))
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { _, _ ->
                val parent = parentFragment as? FreightBillEditingFragment
                val signature = FreightBillSignature(driver, TimeManager.currentDateTime().toLocalDate(), SignerType.DRIVER, null)
                parent?.let { it.signatureCallback?.onActivityResult(signature) }
            }
        return builder.create()
    }
}
