/*
 * Shows the work types from the activity-scoped view model in a selection dialog, with each item
 * bound to a large selectable text view. When filterByMotionState is true, isSelectable checks
 * each item against the latest motion event, and bindView dims the items that fail so they stay
 * visible but look disabled. Otherwise every item is selectable and keeps its default styling.
 */
package com.welnevik.logiapps.fragments

import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.welnevik.logiapps.R
import com.welnevik.logiapps.WorkHourViewModel
import com.welnevik.logiapps.application.MotionEvent
import com.welnevik.logiapps.application.WorkType
import com.welnevik.logiapps.databinding.SelectableTextviewLargeBinding
import com.welnevik.logiapps.utilities.Util

abstract class WorkTypeChooserFragment : SelectDialogFragment<WorkType>() {
    private val viewModel : WorkHourViewModel by activityViewModels()
    override val caption: String by lazy {
        getString(R.string.Work_type)
    }

    /**
     * Resolved once on first access, so reassigning workTypes on the view model afterwards does
     * not change this fragment's list.
     */
    override val items by lazy {
        viewModel.workTypes
    }

    /**
     * Subclasses may override it. While false, every item is selectable and bindView
     * leaves the text colour and alpha alone.
     */
    open val filterByMotionState = false

    override fun createViewBinding(parent: ViewGroup): ViewBinding {
        return SelectableTextviewLargeBinding.inflate(layoutInflater,parent,false)
    }

    override fun isSelectable(item: WorkType): Boolean {
        if (!filterByMotionState) return true
        // Reads MotionEvent.latestEvent, which FcmService updates on CHANGE_WORK_TYPE messages, so
        // the answer for the same item can change between calls.
        return item.isAllowed(requireContext(), MotionEvent.latestEvent)
    }

    override fun bindView(item: WorkType, viewBinding: ViewBinding) {
        // A binding of any other type is ignored and the view is left unbound.
        val binding = (viewBinding as? SelectableTextviewLargeBinding) ?: return
        binding.textView.text = item.name
        if (filterByMotionState) {
            // Alpha is set in both branches, so a view that is bound again does not keep an
            // earlier item's dimming.
            Util.setTextColor(requireContext(), binding.textView, android.R.attr.textColorPrimary)
            // Work types not allowed in the current motion state are dimmed
            if (isSelectable(item)) binding.textView.alpha = 1.0f else binding.textView.alpha = 0.38f
        }
    }

    override fun onCancel() { }

    companion object {
        const val TAG ="work_type_chooser_fragment"
    }
}
