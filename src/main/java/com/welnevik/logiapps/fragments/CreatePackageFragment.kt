/*
 * Shows a searchable list of package types in a dialog, then asks for a quantity through a child
 * NoteDialogFragment and appends a new Package to the activity-scoped view model. The chosen type
 * is held in packageType, which is saved as JSON in the instance state so it survives recreation,
 * and while it is set this list dialog stays hidden. onNote builds the package from that type and
 * the entered quantity, republishes the packages LiveData so observers run, and dismisses.
 * Cancelling the quantity also dismisses, while this dialog's own Cancel button finishes the whole
 * activity.
 */
package com.welnevik.logiapps.fragments

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.welnevik.logiapps.AddSubshiftViewModel
import com.welnevik.logiapps.LogiAppsFragmentActivity
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Package
import com.welnevik.logiapps.application.PackageType
import com.welnevik.logiapps.databinding.SearchableRecyclerviewBinding
import com.welnevik.logiapps.utilities.Util
import java.util.EnumMap

class CreatePackageFragment : DialogFragment(), NoteListener {
    private val viewModel: AddSubshiftViewModel by activityViewModels()
    /**
     * Filtered subset of viewModel.packageTypes; the adapter reads this list directly, so it must
     * be changed before notifyDataSetChanged.
     */
    private val typeList = ArrayList<PackageType>()
    private val packageTypeAdapter = PackageTypeAdapter()
    /**
     * Non-null means a type has been clicked and the quantity step is pending.
     */
    private var packageType: PackageType? = null //saveable instance state
    init {
        // Back press and outside touches do not close the list, so it can only end through Cancel
        // or the quantity dialog.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Starts unfiltered; if packageTypes has no value yet, the list starts empty.
        viewModel.packageTypes.value?.let { typeList.addAll(it) }
        savedInstanceState?.run {
            // When nothing was saved, getString yields null and Gson returns null for null input,
            // so packageType stays null.
            packageType = Util.getGson().fromJson(getString("package_type"), PackageType::class.java)
        }
        val binding = SearchableRecyclerviewBinding.inflate(layoutInflater, null, false)
        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Each edit refilters from the full list rather than the current subset, with a
            // case-insensitive substring match on name; for example "pal" keeps "Pallet" and "EUR
            // PALLET", and empty text keeps everything.
            override fun afterTextChanged(s: Editable?) {
                typeList.clear()
                viewModel.packageTypes.value?.let {
                    typeList.addAll(it.filter { packageType ->
                        packageType.name.contains(s.toString(), true)
                    })
                }
                packageTypeAdapter.notifyDataSetChanged()
            }
        })
        // Filtering already happens on every keystroke, so the search key only hides the keyboard
        // and consumes the action.
        binding.searchEdit.setOnEditorActionListener { v, i, _ ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                Util.hideSoftKeyboard(requireContext(), v)
                true
            } else false
        }
        // The label lets this@manager name the layout manager inside the container's apply, where
        // this is the RecyclerView.
        LinearLayoutManager(requireContext()).apply manager@{
            val divider = DividerItemDecoration(requireContext(), orientation)
            // If the drawable is missing, the divider keeps its default drawable.
            ContextCompat.getDrawable(requireContext(), R.drawable.list_divider)?.let { divider.setDrawable(it) }
            binding.container.apply {
                layoutManager = this@manager
                adapter = packageTypeAdapter
                addItemDecoration(divider)
            }
        }
        // The title is null when the host is not a LogiAppsFragmentActivity.
        val title = (requireActivity() as? LogiAppsFragmentActivity)?.getStringLocal(R.string.Package_type)
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setView(binding.root)
            .setNegativeButton(R.string.cancel) { _, _ -> requireActivity().finish() }
            .create()
    }

    override fun onResume() {
        super.onResume()
        // After recreation with a chosen type, the quantity dialog is the one in use, so this list
        // is hidden again.
        if (packageType != null) dialog?.hide()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val gson = Util.getGson()
        packageType?.run {
            outState.putString("package_type", gson.toJson(this))
        }
    }

    override fun onNote(note: String, bundle: Bundle?) {
        // A note that arrives with no chosen type is ignored.
        val type = packageType ?: return
        val ithPackage = Package().apply {
            this.type = type
            // toBigDecimal parses the text, which the quantity dialog limits to non-empty decimal
            // number input.
            quantity = note.toBigDecimal()
        }
        val visibilities = EnumMap<Package.Field, Package.Visibility>(Package.Field::class.java)
        visibilities[Package.Field.TYPE] = Package.Visibility.READONLY
        visibilities[Package.Field.QUANTITY] = Package.Visibility.READONLY
        ithPackage.visibilities = visibilities
        // add mutates the list in place without notifying anyone, so the value is reassigned to
        // fire observers; if packages has no value, nothing is added.
        viewModel.packages.value?.add(ithPackage)
        viewModel.packages.value = viewModel.packages.value
        dismiss()
    }

    override fun onNoteCancelled(bundle: Bundle?) {
        dismiss()
    }

    inner class PackageTypeAdapter : TextViewAdapter() {
        override fun getItemCount()= typeList.size

        override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
            val packageType = typeList[position]
            holder.view.text = packageType.name
            holder.view.setOnClickListener {
                // The choice is stored before the quantity dialog opens so that onNote, onResume
                // and onSaveInstanceState can use it.
                this@CreatePackageFragment.packageType = packageType
                dialog?.hide()
                NoteDialogFragment.Builder()
                    .allowEmpty(false)
                    .caption(getString(R.string.Quantity))
                    .inputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                    .extension(packageType.unit)
                    .show(childFragmentManager, "quantity_edit_fragment")
            }
        }
    }

    companion object {
        val TAG: String = "createPackage"
    }
}
