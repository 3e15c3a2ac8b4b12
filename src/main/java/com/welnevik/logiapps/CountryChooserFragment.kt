/*
 * A SelectDialogFragment that fills the base dialog with the shared view model's countries, draws
 * each as a large text row and hands the chosen one to the WorkHourCounter singleton.
 */
package com.welnevik.logiapps

import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.viewbinding.ViewBinding
import com.welnevik.logiapps.application.AllowanceCountry
import com.welnevik.logiapps.databinding.SelectableTextviewLargeBinding
import com.welnevik.logiapps.fragments.SelectDialogFragment
import com.welnevik.logiapps.utilities.WorkHourCounter

/**
 * Lists the allowance countries of the activity-scoped WorkHourViewModel; the chosen one goes to
 * the work hour counter.
 */
class CountryChooserFragment : SelectDialogFragment<AllowanceCountry>() {
    /**
     * Scoped to the activity, so the dialog reads the same countries the activity's view model
     * holds.
     */
    private val viewModel: WorkHourViewModel by activityViewModels()

    /**
     * Lazy because requireActivity works only once the fragment is attached; the cast throws if
     * the host is not a LogiAppsFragmentActivity.
     */
    override val caption: String by lazy {
        (requireActivity() as LogiAppsFragmentActivity).getStringLocal(R.string.Country)
    }

    override val items: LiveData<*> by lazy { viewModel.countries }

    override fun onSelect(item: AllowanceCountry) {
        WorkHourCounter.getInstance(requireContext()).set(country = item)
    }

    override fun createViewBinding(parent: ViewGroup): ViewBinding =
        SelectableTextviewLargeBinding.inflate(layoutInflater, parent, false)

    override fun bindView(item: AllowanceCountry, viewBinding: ViewBinding) {
        // A row of another binding type is left unfilled instead of throwing.
        if (viewBinding !is SelectableTextviewLargeBinding) return
        viewBinding.textView.text = item.name
    }
}
