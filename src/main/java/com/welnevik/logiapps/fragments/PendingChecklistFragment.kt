/*
 * Asks the user to fill in a pending checklist, in a non-cancelable dialog. The Builder turns the
 * checklist into JSON under "json" with Util.gsonLower, and onCreateDialog parses it back with the
 * same instance. OK starts FormEditingActivity with the checklist's own json and a "mandatory"
 * flag, then dismisses. A Cancel button is added only while mandatoryAfter has not yet passed.
 */
package com.welnevik.logiapps.fragments

import android.app.Dialog
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.welnevik.logiapps.FormEditingActivity
import com.welnevik.logiapps.LogiAppsFragmentActivity
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.PendingChecklist
import com.welnevik.logiapps.utilities.TimeManager
import com.welnevik.logiapps.utilities.Util

class PendingChecklistFragment: DialogFragment() {

    class Builder {
        private var checklist: PendingChecklist? = null

        fun checklist(checklist: PendingChecklist): Builder {
            this.checklist = checklist
            return this
        }

        /**
         * A fragment already under this tag is returned without being shown again. The result is
         * null when no checklist was set and none exists.
         */
        fun show(fragmentManager: FragmentManager, tag: String): PendingChecklistFragment? {
            var fragment: PendingChecklistFragment? = null

            // Looking the tag up first stops a second dialog from stacking on one that is already
            // showing.
            val existingFragment = fragmentManager.findFragmentByTag(tag)

            if(existingFragment is PendingChecklistFragment) {
                fragment = existingFragment
            } else {
                val gson = Util.gsonLower
                val args = bundleOf()

                checklist?.let {
                    args.putString("json", gson.toJson(it))

                    fragment = PendingChecklistFragment()
                    fragment?.arguments = args

                    // DialogFragment.show adds the fragment to the manager under this tag, so the
                    // next lookup will find it.
                    fragment?.show(fragmentManager, tag)
                }
            }

            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Not cancelable, so once mandatory is true and Cancel is left off, OK is the only way
        // out.
        setCancelable(false)

        val gson = Util.gsonLower

        var json = requireArguments().getString("json")
        val checklist = gson.fromJson(json, PendingChecklist::class.java)

        val now = TimeManager.currentInstant()

        // Example: a mandatoryAfter one hour before now makes this true; a future or null
        // mandatoryAfter leaves it false.
        var mandatory = false

        // Past the deadline the checklist can no longer be skipped
        if(checklist?.mandatoryAfter?.isBefore(now) == true) {
            mandatory = true
        }

        val activity = requireActivity() as LogiAppsFragmentActivity

        return AlertDialog.Builder(requireContext())
            .setTitle(activity.getStringLocal(R.string.Checklist_required))
            .setMessage(getString(R.string.Fill_placeholder, checklist.name))
            .setPositiveButton(R.string.ok) { _, _ ->
                val intent = Intent(activity, FormEditingActivity::class.java)
                // The form receives checklist.json, a field of the parsed checklist, not the whole
                // argument string.
                intent.putExtra("checklist", checklist.json)
                // The form activity gets the same deadline decision that hid Cancel.
                intent.putExtra("mandatory", mandatory)
                activity.startActivity(intent)

                this@PendingChecklistFragment.dismiss()
            }
            .apply {
                if(!mandatory) {
                    // A null listener means Cancel only closes the dialog.
                    setNegativeButton(R.string.cancel, null)
                }
            }
            .create()
    }

    companion object {
        val TAG = "pendingChecklist"
    }
}
