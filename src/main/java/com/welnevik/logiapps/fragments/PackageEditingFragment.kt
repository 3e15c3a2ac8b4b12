/*
 * Shows an editor for one Package and saves it through a remote request. The Builder turns the
 * package into JSON with Util.gsonLower and puts it in the arguments, with an optional shift id.
 * onCreateView reads them back, fills the binding and wires Save to send an UpdatePackageRequest.
 * onRequestComplete either closes the editor or shows the nested AlertDialogFragment, and that
 * dialog's OK button also closes the editor for warnings. A back-press callback is added in
 * onCreateView and removed in onDestroyView, and it also closes the editor by removing it from
 * parentFragmentManager.
 */
package com.welnevik.logiapps.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import com.welnevik.logiapps.LogiAppsFragmentActivity
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Package
import com.welnevik.logiapps.databinding.PackageEditBinding
import com.welnevik.logiapps.interfaces.PackageCallback
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.UpdatePackageRequest
import com.welnevik.logiapps.utilities.Util
import com.welnevik.logiapps.views.update

class PackageEditingFragment: LogiAppsFragment() {

    companion object {
        const val TAG = "package_editing_fragment"

        /**
         * Argument keys shared by Builder.build and onCreateView; both sides must use the same
         * constants.
         */
        const val JSON = "json"
        const val SHIFT_ID = "shift_id"
    }

    class Builder {
        private var json: String? = null
        private var shiftId: Int? = null

        fun item(item: Package): Builder {
            // onCreateView parses this with the same gsonLower instance, so field naming stays the
            // same both ways.
            this.json = Util.gsonLower.toJson(item)
            return this
        }

        fun shiftId(id: Int): Builder {
            this.shiftId = id
            return this
        }
        
        fun build(): PackageEditingFragment {
            val bundle = bundleOf()
            this.json?.let {
                bundle.putString(JSON, it)
            }
            // Put only when set; onCreateView then reads a missing key as 0.
            this.shiftId?.let {
                bundle.putInt(SHIFT_ID, it)
            }

            val fragment = PackageEditingFragment()
            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    lateinit var binding: PackageEditBinding

    /**
     * Set only when the JSON argument parses, so a fragment without JSON never gets an item.
     */
    lateinit var item: Package
    var shiftId: Int? = null

    /**
     * Enabled from construction, so while it is registered it takes every back press away from the
     * activity.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            closeFragment()
        }
    }

    /**
     * Reached from back press, from a result with a blank message and from a warning's OK button.
     * The commit runs asynchronously, so the fragment is removed a little later.
     */
    fun closeFragment() {
        parentFragmentManager
            .beginTransaction()
            .remove(this)
            .commit()
    }

    override fun onDestroyView() {
        // Unregisters the callback that onCreateView added, so back presses stop reaching an
        // editor whose view is gone.
        backPressedCallback.remove()
        
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PackageEditBinding.inflate(layoutInflater, container, false)
        
        // Throws ClassCastException unless the host is a LogiAppsFragmentActivity.
        val activity = requireActivity() as LogiAppsFragmentActivity
        activity.onBackPressedDispatcher.addCallback(backPressedCallback)

        val gson = Util.gsonLower

        // The let/also chain is non-null only when the JSON argument exists and parses to a
        // non-null Package. Arguments without "json" give null, so no view is returned.
        if(requireArguments().getString(JSON)?.let { json ->
            gson.fromJson(json, Package::class.java)?.also {
                item = it

                // A missing or non-positive shift id means no shift
                val shiftId = requireArguments().getInt(SHIFT_ID)
                this.shiftId = if(shiftId <= 0) null else shiftId
                
                binding.update(activity, item)

                // Save gets a listener only when the activity implements PackageCallback. The
                // activity is passed to the request as its callback, and without it the button
                // does nothing.
                if(activity is PackageCallback) {
                    binding.apply {
                        buttonSave.setOnClickListener {
                            // The fragment's shiftId field is read when the button is clicked, not
                            // when the listener is set.
                            makeRemoteRequest(UpdatePackageRequest(requireContext(), this@PackageEditingFragment.shiftId, item, activity))
                        }
                    }
                }
            }
        } != null) {
            return binding.root
        }

        return null
    }

    /**
     * The base class handles every request first; only UpdatePackageRequest results are acted on
     * here.
     */
    override fun onRequestComplete(request: RemoteRequest) {
        super.onRequestComplete(request)

        if(request is UpdatePackageRequest) {
            request.message.let {
                // A blank message closes the editor whatever isSuccess is. Any other text opens
                // the dialog, with "error" set to !isSuccess, so a failure gives an Error dialog
                // and a success with text gives a Warning dialog.
                if(it.isBlank()) {
                    closeFragment()
                } else {
                    AlertDialogFragment().also { dialog ->
                        dialog.arguments = bundleOf(
                            "message" to it,
                            "error" to !request.isSuccess
                        )
                    }.show(childFragmentManager, "alert_dialog")
                }
            }
        }
    }

    /**
     * Shown through the editor's childFragmentManager, which is why parentFragment is the editor.
     */
    class AlertDialogFragment: DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Not cancelable, so back or an outside tap cannot dismiss it; only OK ends it.
            setCancelable(false)
            
            val message = requireArguments().getString("message")
            val error = requireArguments().getBoolean("error")

            var builder = AlertDialog.Builder(requireActivity())

            if(error) {
                builder
                    .setTitle(R.string.Error)
                    .setIcon(R.drawable.error)
            } else {
                builder
                    .setTitle(R.string.Warning)
                    .setIcon(R.drawable.warning)
            }

            builder
                .setMessage(message)
                .setPositiveButton(R.string.ok) { _, _ ->
                    // A warning closes the editor as well
                    if(!error) {
                        dismiss()

                        (parentFragment as PackageEditingFragment).closeFragment()
                    }
                }

            return builder.create()
        }
    }
}
