/*
 * Lists the work classes from the WorkHourViewModel shared with the activity and stores the tapped
 * one in the WorkHourCounter singleton. Each row uses the large selectable text layout, and a
 * blank name shows a bracketed "no selection" label.
 */
package com.welnevik.logiapps.fragments

import android.graphics.Typeface
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.welnevik.logiapps.R
import com.welnevik.logiapps.WorkHourViewModel
import com.welnevik.logiapps.application.WorkClass
import com.welnevik.logiapps.databinding.SelectableTextviewLargeBinding
import com.welnevik.logiapps.utilities.WorkHourCounter

open class WorkClassChooserFragment : SelectDialogFragment<WorkClass>() {
    private val viewModel: WorkHourViewModel by activityViewModels()

    override val caption: String by lazy { getString(R.string.Work_classification) }

    override val items by lazy {
        viewModel.workClasses
    }

    override fun onSelect(item: WorkClass) {
        WorkHourCounter.getInstance(requireContext()).set(workClass = item)
    }

    override fun onCancel() {
    }

    override fun createViewBinding(parent: ViewGroup): ViewBinding {
        return SelectableTextviewLargeBinding.inflate(layoutInflater, parent, false)
    }

    override fun bindView(item: WorkClass, viewBinding: ViewBinding) {
        // createViewBinding only produces the large text binding, so any other binding is ignored.
        if (viewBinding !is SelectableTextviewLargeBinding) return
        // A blank name is replaced by the no_selection string wrapped in the bracketed_placeholder
        // format.
        viewBinding.textView.text =
            item.name.ifBlank {
                getString(
                    R.string.bracketed_placeholder,
                    getString(R.string.no_selection)
                )
            }
        // Id 0 is shown in italics, and both branches set the style explicitly so the typeface
        // always follows the bound item.
        if (item.workClassId == 0)
            viewBinding.textView.setTypeface(null, Typeface.ITALIC)
        else
            viewBinding.textView.setTypeface(null, Typeface.NORMAL)
    }

    companion object {
        const val TAG = "work_class_chooser_fragment"
    }
}
