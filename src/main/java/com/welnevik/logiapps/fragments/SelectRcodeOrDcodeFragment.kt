/*
 * Offers every EndCodeType as a radio-button row in a SelectDialogFragment. The top caption comes
 * from the "waste_title" argument and the caption from "title", and either shows empty when
 * missing. A choice is published to the activity-scoped ShippingDocumentViewModel together with
 * the row number and waste title the dialog was opened for, so the caller can tell which row the
 * code belongs to.
 */
package com.welnevik.logiapps.fragments

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import com.welnevik.logiapps.application.ShippingDocumentViewModel
import com.welnevik.logiapps.databinding.SelectableRadiobuttonBinding

class SelectRcodeOrDcodeFragment: SelectDialogFragment<ShippingDocumentViewModel.EndCodeType>() {

    override val topCaption: String by lazy {
        requireArguments().getString("waste_title") ?: ""
    }

    override val caption: String by lazy {
        requireArguments().getString("title") ?: ""
    }

    private val viewModel: ShippingDocumentViewModel by activityViewModels()

    override val items: MutableLiveData<List<ShippingDocumentViewModel.EndCodeType>> by lazy {
       // The rows follow enum declaration order, and this class never changes the list afterwards.
       MutableLiveData(ShippingDocumentViewModel.EndCodeType.values().asList())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onSelect(item: ShippingDocumentViewModel.EndCodeType) {
        // getInt returns 0 when "row_nr" is absent, so a missing argument targets row 0.
        val rowNr = requireArguments().getInt("row_nr")
        val wasteTitle = requireArguments().getString("waste_title")
        // Setting value must happen on the main thread. wasteTitle can be null here, unlike
        // topCaption, which falls back to empty.
        viewModel.typeSelection.value = Triple(rowNr, item, wasteTitle)
    }

    override fun createViewBinding(parent: ViewGroup): ViewBinding =
        SelectableRadiobuttonBinding.inflate(layoutInflater, parent, false)


    override fun bindView(
        item: ShippingDocumentViewModel.EndCodeType,
        viewBinding: ViewBinding
    ) {
        // This smart cast holds because createViewBinding inflates this binding type, and any
        // mismatch throws ClassCastException.
        viewBinding as SelectableRadiobuttonBinding
        viewBinding.textView.text = getString(item.label)
    }
}
