/*
 * Shows a list of packages in a closable screen that may offer editing. The Builder stores the
 * packages as JSON and the editing flag in the fragment arguments. onCreateView decodes them into
 * a PackageAdapter, and each row's edit icon forwards to the hosting activity's PackageCallback.
 * Both the close button and the back press remove the fragment through the parent fragment
 * manager. The back callback is added in onCreateView and removed in onDestroyView. setPackages
 * works only after onCreateView, because the adapter is lateinit.
 */
package com.welnevik.logiapps.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.LogiAppsFragmentActivity
import com.welnevik.logiapps.PackageInspectionActivity
import com.welnevik.logiapps.PackageViewHolder
import com.welnevik.logiapps.Property
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Package
import com.welnevik.logiapps.databinding.PackageDetailsBinding
import com.welnevik.logiapps.databinding.RecyclerFragmentBinding
import com.welnevik.logiapps.interfaces.PackageCallback
import com.welnevik.logiapps.utilities.Util
import com.welnevik.logiapps.views.update

class ViewPackagesFragment : LogiAppsFragment() {
    lateinit var binding: RecyclerFragmentBinding
    lateinit var packageAdapter: PackageAdapter
    var allowEditing: Boolean = false

    /**
     * Enabled from the start, so while it is registered it takes back presses in place of the
     * activity's default handling.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            closeFragment()
        }
    }

    /**
     * Replaces the whole list and redraws every row. Calling it before onCreateView throws,
     * because packageAdapter is not yet initialized.
     */
    fun setPackages(items: List<Package>) {
        packageAdapter.items = items
        packageAdapter.notifyDataSetChanged()
    }

    fun closeFragment() {
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    /**
     * Each onCreateView adds a new callback, so removing it here stops callbacks from piling up
     * and stops back presses from reaching a fragment with no view.
     */
    override fun onDestroyView() {
        backPressedCallback.remove()
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?
    ): View? {
        this.binding = RecyclerFragmentBinding.inflate(layoutInflater, group, false)
        val me = this
        val manager = LinearLayoutManager(requireContext())
        // A fragment created without the Builder has no arguments, so it defaults to no editing
        // and an empty list.
        allowEditing = arguments?.getBoolean(ALLOW_EDITING) ?: false
        val items = arguments?.getString(PACKAGES)?.let { packagesJson ->
            val type = object : TypeToken<List<Package>>() {}.type
            Util.getGson().fromJson(packagesJson, type) as List<Package>
        } ?: emptyList()
        packageAdapter = PackageAdapter(items)
        val listDivider = DividerItemDecoration(requireContext(), manager.orientation)
        // If the drawable cannot be loaded, the divider keeps its default look.
        ContextCompat.getDrawable(requireContext(), R.drawable.list_divider)?.let {
            listDivider.setDrawable(it)
        }
        binding.recycler.apply {
            layoutManager = manager
            adapter = packageAdapter
            addItemDecoration(listDivider)
        }
        binding.buttonClose.setOnClickListener { me.closeFragment() }
        // Added without a lifecycle owner, so it stays active until onDestroyView removes it.
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)
        return binding.root
    }

    class Builder {
        private var packagesJson: String? = null
        private var _allowEditing: Boolean = false

        fun packages(packages: List<Package>): Builder {
            packagesJson = Util.getGson().toJson(packages)
            return this
        }

        fun allowEditing(allowEditing: Boolean): Builder {
            this._allowEditing = allowEditing
            return this
        }

        fun build(): ViewPackagesFragment {
            val bundle = Bundle()
            // When packages() was never called the key is left out, and onCreateView falls back to
            // an empty list.
            packagesJson?.let { json ->
                bundle.putString(PACKAGES, json)
            }
            bundle.putBoolean(ALLOW_EDITING, _allowEditing)
            val fragment = ViewPackagesFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    inner class PackageAdapter(var items: List<Package>) :
        RecyclerView.Adapter<PackageViewHolder>() {
        override fun onBindViewHolder(holder: PackageViewHolder, i: Int) {
            val p = items[i]
            // The host activity must be a LogiAppsFragmentActivity, or this cast throws a
            // ClassCastException.
            holder.binding.update(requireActivity() as LogiAppsFragmentActivity, p, allowEditing)
            val callback = requireActivity() as? PackageCallback
            val editIcon = holder.binding.editIcon
            // All three conditions must hold. For example, with allowEditing true and the activity
            // implementing PackageCallback, a package that is neither changeable nor editable
            // still gets a hidden icon.
            if (allowEditing && callback != null && (p.changeable || p.editable)) {
                editIcon.visibility = View.VISIBLE
                // Tags the icon with its package, so the callback can also reach the package
                // through the view it receives.
                editIcon.tag = p
                editIcon.setOnClickListener { callback.editPackage(p, it) }
            } else {
                editIcon.visibility = View.GONE
            }
            // With package inspections on, tapping a package opens its inspection.
            if (Property.packageInspections.getBoolean(requireContext())) {
                holder.binding.root.setOnClickListener {
                    startActivity(PackageInspectionActivity.intent(requireContext(), p))
                }
            }
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(
            parent: ViewGroup,
            i: Int
        ): PackageViewHolder {
            val binding = PackageDetailsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
            return PackageViewHolder(binding)
        }
    }

    companion object {
        /**
         * These keys are shared by the Builder, which writes the arguments, and onCreateView,
         * which reads them.
         */
        val TAG = "view_packages_fragment"
        val PACKAGES = "packages"
        val ALLOW_EDITING = "allow_editing"
    }
}
