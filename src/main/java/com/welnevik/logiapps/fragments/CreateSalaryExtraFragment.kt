/*
 * Lists the shift view model's salary extra types in a selectable dialog and, when one is picked,
 * sends an AddSalaryExtraRequest for the shift named by the "shift_id" argument. The request
 * receives the view model and runs through the hosting LogiAppsFragmentActivity.
 */
package com.welnevik.logiapps.fragments

import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import com.welnevik.logiapps.LogiAppsFragmentActivity
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.SalaryExtraType
import com.welnevik.logiapps.databinding.SelectableTextviewLargeBinding
import com.welnevik.logiapps.request.AddSalaryExtraRequest
import com.welnevik.logiapps.viewmodels.ShiftViewModel

class CreateSalaryExtraFragment : SelectDialogFragment<SalaryExtraType>() {
    private val viewModel: ShiftViewModel by activityViewModels()
    /**
     * lazy defers getString and the view model lookup until first use, after the fragment is
     * attached.
     */
    override val caption: String by lazy { getString(R.string.Type) }
    override val items: MutableLiveData<*> by lazy { viewModel.salaryExtraTypes }
    override fun onSelect(item: SalaryExtraType) {
            // Throws if the fragment has no arguments or the host is not a
            // LogiAppsFragmentActivity; getInt yields 0 when "shift_id" is absent.
            AddSalaryExtraRequest(requireContext(),
                                  requireArguments().getInt("shift_id"),
                                  item.salaryExtraTypeId,
                                  viewModel).run { (requireActivity() as LogiAppsFragmentActivity).makeRemoteRequest(this) }
    }

    override fun createViewBinding(parent: ViewGroup) = SelectableTextviewLargeBinding.inflate(layoutInflater, parent, false)

    /**
     * The cast relies on the binding having come from createViewBinding.
     */
    override fun bindView(item: SalaryExtraType, viewBinding: ViewBinding) {
        (viewBinding as SelectableTextviewLargeBinding).textView.text = item.name
    }
}
