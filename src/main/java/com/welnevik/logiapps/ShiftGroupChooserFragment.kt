/*
 * A single-choice dialog that lists shift groups from the activity-scoped DispatchListViewModel
 * and writes the picked group into that model's shiftGroupFilter. Because the model is shared with
 * the activity, the choice outlives this dialog. The overrides feed the base dialog: row layout
 * and text, which row matches the current filter, and search matching. While the view exists, a
 * back-press callback removes the fragment.
 */
package com.welnevik.logiapps

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.welnevik.logiapps.application.ShiftGroup
import com.welnevik.logiapps.databinding.SelectableTextviewLargeBinding
import com.welnevik.logiapps.fragments.SelectDialogFragment
import com.welnevik.logiapps.viewmodels.DispatchListViewModel

class ShiftGroupChooserFragment : SelectDialogFragment<ShiftGroup>() {

    /**
     * Lazy, so the activity is only looked up after attachment; a host that is not a
     * LogiAppsFragmentActivity throws ClassCastException.
     */
    override val caption by lazy {
        (requireActivity() as LogiAppsFragmentActivity).getStringLocal(R.string.Shift_group)
    }

    override val items by lazy { viewModel.shiftGroups }

    // The search field is only shown for longer lists
    override val showSearch: Boolean
        get() = items.value?.size ?: 0 > 5

    private val viewModel: DispatchListViewModel by activityViewModels()

    override fun createViewBinding(parent: ViewGroup): ViewBinding {
        return SelectableTextviewLargeBinding.inflate(layoutInflater, parent, false)
    }

    override fun bindView(item: ShiftGroup, viewBinding: ViewBinding) {
        when (viewBinding) {
            is SelectableTextviewLargeBinding -> {
                viewBinding.textView.text = item.name
            }
        }
    }

    /**
     * With no filter set, the right side is null, so a group with a non-null id is never marked.
     */
    override fun isCurrentSelection(item: ShiftGroup): Boolean {
        return item.shiftGroupId == viewModel.shiftGroupFilter.value?.shiftGroupId
    }

    override fun onSelect(item: ShiftGroup) {
        viewModel.shiftGroupFilter.value = item
    }

    /**
     * Case-insensitive substring match, so "nig" keeps "Night"; an empty search keeps every item.
     */
    override fun filter(items: List<ShiftGroup>, search: String): List<ShiftGroup> {
        return items.filter {
            it.name.lowercase().contains(search.lowercase())
        }
    }

    /**
     * Constructed enabled, so once registered it takes back presses ahead of callbacks registered
     * earlier.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            Log.d(TAG, "on back pressed")
            parentFragmentManager.beginTransaction()
                .remove(this@ShiftGroupChooserFragment)
                .commit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registered per view, so a recreated view registers the same callback again.
        activity?.onBackPressedDispatcher?.addCallback(backPressedCallback)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Unregistered with the view so back presses stop reaching a fragment that has no view.
        backPressedCallback.remove()
        super.onDestroyView()
    }
}
