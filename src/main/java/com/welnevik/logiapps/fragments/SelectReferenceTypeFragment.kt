/*
 * Lets the user pick a ReferenceType from the ShiftViewModel's referenceTypes list, showing each
 * type by its name under a caption from R.string.Type. The rows come from the same LiveData held
 * by the activity-scoped view model, and the choice is posted back to selectedReferenceType.
 */
package com.welnevik.logiapps.fragments

import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.ReferenceType
import com.welnevik.logiapps.databinding.SelectableTextviewLargeBinding
import com.welnevik.logiapps.viewmodels.ShiftViewModel

class SelectReferenceTypeFragment : SelectDialogFragment<ReferenceType>() {
    override val caption: String by lazy {
        getString(R.string.Type)
    }

    private val viewModel: ShiftViewModel by activityViewModels()

    override val items: MutableLiveData<List<ReferenceType>> by lazy {
        viewModel.referenceTypes
    }

    override fun onSelect(item: ReferenceType) {
        // postValue hands the value to the main thread later, so observers do not see it
        // immediately, and rapid successive posts keep only the last one.
        viewModel.selectedReferenceType.postValue(item)
    }

    override fun createViewBinding(parent: ViewGroup): ViewBinding =
        SelectableTextviewLargeBinding.inflate(layoutInflater, parent, false)

    override fun bindView(item: ReferenceType, viewBinding: ViewBinding) {
        // This cast matches the SelectableTextviewLargeBinding created in createViewBinding.
        viewBinding as SelectableTextviewLargeBinding
        viewBinding.textView.text = item.name
    }
}
