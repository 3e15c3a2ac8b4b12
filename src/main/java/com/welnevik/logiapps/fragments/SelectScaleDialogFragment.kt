/*
 * Shows a dialog listing the scales parsed from the "list_json" argument, one inflated row per
 * scale inside the shared empty-scrollview layout. Tapping a row builds a FetchWeighingsRequest
 * for that scale's id, passes it to the parent LogiAppsFragment through makeRemoteRequest, and
 * then closes this dialog. When the list is empty, an error view is shown in place of the rows.
 */
package com.welnevik.logiapps.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.welnevik.logiapps.R
import com.welnevik.logiapps.databinding.EmptyScrollviewDialogBinding
import com.welnevik.logiapps.request.FetchScalesRequest
import com.welnevik.logiapps.request.FetchWeighingsRequest
import com.welnevik.logiapps.request.Scale

class SelectScaleDialogFragment : WeighingDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val jsonString = requireArguments().getString("list_json")
        val scales: List<Scale> = FetchScalesRequest.parseList(jsonString)

        val inflater = layoutInflater
        val binding = EmptyScrollviewDialogBinding.inflate(inflater)

        // An empty list leaves the container without rows and reveals the no-results message
        // instead.
        if (scales.isEmpty()) {
            binding.noResultsError.visibility = View.VISIBLE
        } else {
            scales.forEach { scale ->
                val view = inflater.inflate(R.layout.scale, binding.container, false)

                view.findViewById<TextView>(R.id.name).text = scale.name
                view.findViewById<TextView>(R.id.description).text = scale.description

                // Each listener captures its own scale, so the request carries the scaleId of the
                // row that was tapped.
                view.setOnClickListener {
                    val request = FetchWeighingsRequest(requireContext(), scale.scaleId)
                    // Only dismiss when the request could be handed to the parent fragment
                    val parent = parentFragment as? LogiAppsFragment ?: return@setOnClickListener
                    // The request is handed to the parent before dismiss(), so the parent keeps
                    // its own copy after this dialog is gone.
                    parent.makeRemoteRequest(request)

                    dismiss()
                }

                binding.container.addView(view)
            }
        }

        // Cancel calls dismissParent instead of only closing this dialog, so backing out here does
        // more than close a single dialog.
        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .setNegativeButton(R.string.cancel) { _, _ -> dismissParent() }
            .create()
    }

}
