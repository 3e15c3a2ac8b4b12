/*
 * Shows the activity-scoped list of attributes as generated views in an empty container, and
 * rebuilds them whenever the view model's attribute list changes. Each view comes from the
 * attribute's createView extension, and any change reported through its callback sets the shared
 * changed flag to true.
 */
package com.welnevik.logiapps.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.welnevik.logiapps.databinding.EmptyContainerBinding
import com.welnevik.logiapps.utilities.createView

class AttributesFragment: Fragment() {
    val viewModel by activityViewModels<AttributesViewModel>()
    val TAG = "attributes"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = EmptyContainerBinding.inflate(inflater, container, false)
        viewModel.attributes.observe(viewLifecycleOwner) {
            // Clearing first stops repeated emissions from stacking duplicate views. Attributes
            // whose createView returns null are simply skipped.
            binding.root.removeAllViews()
            for (attribute in it) {
                with(binding.root) {
                    attribute.createView(
                        requireActivity(),
                        this,
                        attribute.editable,
                        attribute.required,
                        { _ -> viewModel.changed.value = true },
                        false
                    )?.let { view -> addView(view) }
                }
            }
        }
        return binding.root
    }
}
