/*
 * Lists the vacation types from the activity-scoped vacation data and writes the chosen one into
 * the activity-scoped request view model, so other screens of the same activity see the choice. It
 * supplies the base select dialog with a caption, the items, a row layout and a selection handler.
 */
package com.welnevik.logiapps.fragments

import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.viewbinding.ViewBinding
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.VacationType
import com.welnevik.logiapps.application.VacationViewModel
import com.welnevik.logiapps.databinding.SelectableTextviewLargeBinding
import com.welnevik.logiapps.viewmodels.VacationRequestViewModel

class VacationTypeChooserFragment : SelectDialogFragment<VacationType>() {

    private val vacationViewModel: VacationViewModel by activityViewModels()
    private val vacationRequestViewModel: VacationRequestViewModel by activityViewModels()

    override val caption: String by lazy { getString(R.string.Type) }
    /**
     * Lazy, so the activity view model is read only once the fragment is in use; the map
     * re-derives the list on every new vacationData emission.
     */
    override val items: LiveData<List<VacationType>> by lazy {
        vacationViewModel.vacationData.map { vacationData ->
            vacationData.vacationTypes
        }
    }

    override fun onSelect(item: VacationType) {
        vacationRequestViewModel.setVacationType(item)
    }

    /**
     * Cancelling leaves the request's vacation type as it was.
     */
    override fun onCancel() {}
    override fun createViewBinding(parent: ViewGroup): SelectableTextviewLargeBinding {
        return SelectableTextviewLargeBinding.inflate(layoutInflater, parent, false)
    }

    override fun bindView(item: VacationType, viewBinding: ViewBinding) {
        // createViewBinding always returns this binding type, so the check only serves as a safe
        // cast.
        if (viewBinding is SelectableTextviewLargeBinding) {
            viewBinding.textView.text = item.name
        }
    }

    companion object {
        const val TAG = "vacation_type_chooser_fragment"
    }
}
