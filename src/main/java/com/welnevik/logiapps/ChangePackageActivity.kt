/*
 * Reads the shift and package ids, then either restores the substitute list from saved JSON or
 * fetches it, and shows it in a RecyclerView. A tap sends a SwapPackagesRequest. On success the id
 * of the replaced package and the substitute as JSON go back as the result; on failure the error
 * is shown and the list stays. ChangePackageContract builds the opening intent and reads the
 * result, so callers can use the Activity Result API.
 */
package com.welnevik.logiapps

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.application.Package
import com.welnevik.logiapps.databinding.EmptyRecyclerviewBinding
import com.welnevik.logiapps.databinding.PackageDetailsBinding
import com.welnevik.logiapps.request.FetchSubstitutePackagesRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.SwapPackagesRequest
import com.welnevik.logiapps.utilities.Util
import com.welnevik.logiapps.views.update

/**
 * Lists the packages that can take the place of a shift's package. Tapping one swaps it on the
 * server, and the substitute goes back to the caller with the id of the package it replaced.
 */
class ChangePackageActivity : LogiAppsFragmentActivity() {

    private lateinit var binding: EmptyRecyclerviewBinding
    private var shiftId = 0
    /**
     * Stays 0 when the caller gives no package id.
     */
    private var packageId = 0
    /**
     * Replaced as a whole by showPackages and saved as JSON in onSaveInstanceState.
     */
    private var packages: List<Package> = listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EmptyRecyclerviewBinding.inflate(layoutInflater)
        setContentView(binding)
        binding.container.layoutManager = LinearLayoutManager(this)
        binding.container.adapter = SubstituteAdapter()

        shiftId = intent.getIntExtra(EXTRA_SHIFT_ID, 0)
        packageId = intent.getIntExtra(EXTRA_PACKAGE_ID, 0)

        // A saved list is restored instead of fetched again.
        val json = savedInstanceState?.getString(PACKAGES)
        if (json != null) {
            // listType is needed because Gson cannot see the element type of a generic List at
            // runtime.
            showPackages(Util.gsonLower.fromJson<List<Package>>(json, listType))
        } else {
            makeRemoteRequest(FetchSubstitutePackagesRequest(this, shiftId, packageId))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written with the same listType it is read back with in onCreate.
        outState.putString(PACKAGES, Util.gsonLower.toJson(packages, listType))
    }

    private fun showPackages(list: List<Package>) {
        packages = list
        binding.container.adapter?.notifyDataSetChanged()
    }

    override fun onRequestComplete(request: RemoteRequest) {
        if (request is FetchSubstitutePackagesRequest) {
            if (request.isSuccess) {
                // A fetch that fails leaves the earlier list as it was.
                showPackages(request.packages)
            } else {
                Toast.makeText(this, request.errorMessage, Toast.LENGTH_LONG).show()
            }
        } else if (request is SwapPackagesRequest) {
            if (request.isSuccess) {
                val data = Intent()
                // The id comes from the swap request, so it names the package that was actually
                // replaced.
                data.putExtra(EXTRA_PACKAGE_ID, request.originalPackageId)
                // The substitute crosses the intent as JSON made with Util.gsonLower, the same
                // Gson that parseResult reads it with.
                data.putExtra(SUBSTITUTE_PACKAGE, Util.gsonLower.toJson(request.substitutePackage))
                setResult(Activity.RESULT_OK, data)
                finish()
            } else {
                // The list stays, so another substitute can be tried.
                Toast.makeText(this, request.errorMessage, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun swap(substitute: Package) {
        // A new shift (id 0) has no shift to name.
        makeRemoteRequest(SwapPackagesRequest(this, packageId, substitute,
            if (shiftId > 0) shiftId else null))
    }

    private class SubstituteHolder(val binding: PackageDetailsBinding) :
        RecyclerView.ViewHolder(binding.root)

    private inner class SubstituteAdapter : RecyclerView.Adapter<SubstituteHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstituteHolder =
            SubstituteHolder(PackageDetailsBinding.inflate(layoutInflater, parent, false))

        override fun onBindViewHolder(holder: SubstituteHolder, position: Int) {
            val item = packages[position]
            holder.binding.update(this@ChangePackageActivity, item, false)
            // Both icons are hidden because tapping the row is the only action here.
            holder.binding.editIcon.visibility = View.GONE
            holder.binding.changeIcon.visibility = View.GONE
            // Each tap sends a new swap request for the package in that row.
            holder.binding.root.setOnClickListener { swap(item) }
        }

        override fun getItemCount() = packages.size
    }

    /**
     * Names the shift and the package to replace.
     */
    class ChangeParameters(val shiftId: Int, val packageId: Int)

    /**
     * The result pairs the replaced package's id with its substitute; it is null when nothing was
     * swapped.
     */
    class ChangePackageContract : ActivityResultContract<ChangeParameters, Pair<Int, Package?>?>() {
        override fun createIntent(context: Context, input: ChangeParameters): Intent {
            val intent = Intent(context, ChangePackageActivity::class.java)
            intent.putExtra(EXTRA_SHIFT_ID, input.shiftId)
            intent.putExtra(EXTRA_PACKAGE_ID, input.packageId)
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Pair<Int, Package?>? {
            // A cancelled screen, or one with no result intent, gives null.
            if (resultCode != Activity.RESULT_OK || intent == null) return null
            val substitute = intent.getStringExtra(SUBSTITUTE_PACKAGE)?.let {
                // A missing extra leaves the substitute null while the pair is still returned.
                Util.gsonLower.fromJson(it, Package::class.java)
            }
            // The package id defaults to 0 if the extra is missing.
            return Pair(intent.getIntExtra(EXTRA_PACKAGE_ID, 0), substitute)
        }
    }

    companion object {
        const val EXTRA_SHIFT_ID = "shift_id"
        const val EXTRA_PACKAGE_ID = "package_id"
        const val SUBSTITUTE_PACKAGE = "package"
        private const val PACKAGES = "packages"
        /**
         * Built once and shared by saving, restoring and the fetch path.
         */
        private val listType = object : TypeToken<List<Package>>() {}.type
        private const val TAG = "changePackage"
    }
}
