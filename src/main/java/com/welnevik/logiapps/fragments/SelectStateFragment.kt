/*
 * Lets the user pick a Shift.State through the generic SelectDialogFragment. The choices come from
 * the activity-scoped ShiftViewModel.possibleStates, each one is rendered as a large selectable
 * text view showing its title, and the picked state is posted back to the same view model.
 */
package com.welnevik.logiapps.fragments

import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.welnevik.logiapps.LogiAppsFragmentActivity
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Shift
import com.welnevik.logiapps.databinding.SelectableTextviewLargeBinding
import com.welnevik.logiapps.viewmodels.ShiftViewModel

class SelectStateFragment : SelectDialogFragment<Shift.State>() {
    override val caption: String by lazy { getString(R.string.State) }
    private val viewModel: ShiftViewModel by activityViewModels()
    /**
     * The value is lazy, so the view model is read only when the base class first asks for items,
     * after the fragment is attached.
     */
    override val items by lazy { viewModel.possibleStates }

    override fun onSelect(item: Shift.State) {
        // postValue delivers the change to observers asynchronously on the main thread, not within
        // this call.
        viewModel.selectedState.postValue(item)
    }

    override fun createViewBinding(parent: ViewGroup): ViewBinding = SelectableTextviewLargeBinding.inflate(layoutInflater, parent, false)

    override fun bindView(item: Shift.State, viewBinding: ViewBinding) {
        // getTitle takes a LogiAppsFragmentActivity, so the hosting activity has to be of that
        // type.
        val activity = requireActivity() as LogiAppsFragmentActivity

        // This cast matches the binding type that createViewBinding inflates for every row.
        with(viewBinding as SelectableTextviewLargeBinding) {
            textView.text = item.getTitle(activity)
        }
    }

}
