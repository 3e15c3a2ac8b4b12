/*
 * A multi-select dialog with one checkbox per shift group, backed by the activity-scoped
 * ShiftGroupsChooserViewModel. Each box mirrors the model's checkedShiftGroupIds and reports
 * toggles back through setChecked, so the model holds the working selection. Done saves it with
 * savePersistent, Clear all calls clearAll, and both then dismiss; Cancel only dismisses. Back
 * presses remove the fragment without touching the model.
 */
package com.welnevik.logiapps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.welnevik.logiapps.application.ShiftGroup
import com.welnevik.logiapps.databinding.CheckboxLargeBinding
import com.welnevik.logiapps.fragments.MultiSelectDialogFragment
import com.welnevik.logiapps.viewmodels.ShiftGroupsChooserViewModel

class ShiftGroupsChooserFragment : MultiSelectDialogFragment<ShiftGroup>() {

    /**
     * Lazy so the activity is read after attachment; the cast throws if the host is another
     * activity type.
     */
    override val topCaption by lazy {
        (requireActivity() as LogiAppsFragmentActivity).getStringLocal(R.string.Select_filters)
    }

    override val caption by lazy {
        (requireActivity() as LogiAppsFragmentActivity).getStringLocal(R.string.Shift_groups)
    }

    /**
     * Lazy because the activityViewModels delegate needs an attached activity.
     */
    override val items by lazy { shiftGroupsChooserVM.shiftGroups }

    // The search field is only shown for longer lists
    override val showSearch: Boolean
        get() = items.value?.size ?: 0 > 5

    private val shiftGroupsChooserVM: ShiftGroupsChooserViewModel by activityViewModels()

    override fun createViewBinding(parent: ViewGroup): ViewBinding {
        return CheckboxLargeBinding.inflate(layoutInflater, parent, false)
    }

    override fun bindView(item: ShiftGroup, viewBinding: ViewBinding) {
        when (viewBinding) {
            is CheckboxLargeBinding -> {
                viewBinding.checkBoxLarge.text = item.name
                // Tied to viewLifecycleOwner, so the observer is dropped when the view is
                // destroyed; changes such as clearAll re-tick boxes here.
                shiftGroupsChooserVM.checkedShiftGroupIds.observe(viewLifecycleOwner) {
                    viewBinding.checkBoxLarge.isChecked = it.contains(item.shiftGroupId)
                }
                // When the observer flips the box, this listener also runs and passes the same
                // state back to setChecked.
                viewBinding.checkBoxLarge.setOnCheckedChangeListener { buttonView, isChecked ->
                    shiftGroupsChooserVM.setChecked(item, isChecked)
                }
            }
        }
    }

    /**
     * Case-insensitive substring match; an empty search keeps every group.
     */
    override fun filter(items: List<ShiftGroup>, search: String): List<ShiftGroup> {
        return items.filter {
            it.name.lowercase().contains(search.lowercase())
        }
    }

    /**
     * Removes the fragment rather than running onDone or onClearAll, so nothing is saved or
     * cleared.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            parentFragmentManager.beginTransaction()
                .remove(this@ShiftGroupsChooserFragment)
                .commit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        activity?.onBackPressedDispatcher?.addCallback(backPressedCallback)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        backPressedCallback.remove()
        super.onDestroyView()
    }

    /**
     * Saves before dismissing, so the stored choice matches the ticked boxes.
     */
    override fun onDone() {
        shiftGroupsChooserVM.savePersistent()
        dismiss()
    }

    override fun onClearAll() {
        shiftGroupsChooserVM.clearAll()
        dismiss()
    }

    /**
     * Leaves the view model as it is.
     */
    override fun onCancel() {
        dismiss()
    }

    companion object {
        const val TAG = "ShiftGroupsChooserFragment"
    }
}
