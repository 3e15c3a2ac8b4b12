/*
 * Runs one package inspection screen. The package arrives as Gson JSON in the launching intent,
 * and inspection points are fetched from the server. Each press of the damage button fetches
 * damage types and opens DamageReportActivity; the report it returns is added to an in-memory
 * list. Ending the inspection sends the chosen point and all reports in one request. When that
 * request completes, the reports' pending pictures are marked for upload and the screen closes
 * with RESULT_OK. The uuid, chosen point, fetched points and reports are kept through
 * onSaveInstanceState, so a recreated screen rebuilds its rows without fetching the points again.
 */
package com.welnevik.logiapps

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.application.DamageReport
import com.welnevik.logiapps.application.InspectionPoint
import com.welnevik.logiapps.application.Package
import com.welnevik.logiapps.application.Picture
import com.welnevik.logiapps.database.PictureRepository
import com.welnevik.logiapps.databinding.InspectionPointBinding
import com.welnevik.logiapps.databinding.NewDamageReportBinding
import com.welnevik.logiapps.databinding.PackageDetailsBinding
import com.welnevik.logiapps.databinding.PackageInspectionBinding
import com.welnevik.logiapps.request.FetchDamageTypesRequest
import com.welnevik.logiapps.request.FetchInspectionPointsRequest
import com.welnevik.logiapps.request.PictureWork
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.UpdatePackageInspectionRequest
import com.welnevik.logiapps.utilities.TimeManager
import com.welnevik.logiapps.utilities.Util
import com.welnevik.logiapps.views.update
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * Inspection of one package at an inspection point: the damages found are reported one by one in
 * DamageReportActivity and sent together with UpdatePackageInspectionRequest when the inspection
 * ends. Opened from the package list when Property.packageInspections is on.
 */
class PackageInspectionActivity : LogiAppsFragmentActivity() {
    companion object {
        private const val TAG = "packageInspection"
        private const val EXTRA_PACKAGE = "package"

        /**
         * Open the screen through this, since onCreate finishes at once when the package extra is
         * missing.
         */
        fun intent(context: Context, item: Package): Intent =
            Intent(context, PackageInspectionActivity::class.java)
                .putExtra(EXTRA_PACKAGE, Util.gson.toJson(item))
    }

    private lateinit var binding: PackageInspectionBinding
    private lateinit var item: Package
    /**
     * Created once per inspection and restored on recreation, so an end request built after a
     * rotation carries the same uuid as one built before it.
     */
    private var uuid = UUID.randomUUID().toString()
    private var inspectionPoints: List<InspectionPoint>? = null
    /**
     * 0 means no point is chosen; it stays 0 when the fetched list is empty or null.
     */
    private var selectedPointId: Long = 0
    private var damageReports = ArrayList<DamageReport>()

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches the started state.
     */
    private val damageReportLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val json = result.data?.getStringExtra("damage_report")
            // A cancelled report, or one returned without the extra, adds nothing.
            if (result.resultCode == RESULT_OK && json != null) {
                val report = Util.gson.fromJson(json, DamageReport::class.java)
                // The time shown in the list is the moment the report came back here, which
                // replaces any timestamp in the returned JSON.
                report.timestamp = TimeManager.currentTimeMillis()
                damageReports.add(report)
                updateDamageReports()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PackageInspectionBinding.inflate(layoutInflater)
        setContentView(binding)

        val json = intent.getStringExtra(EXTRA_PACKAGE)
        // Without a package there is nothing to inspect, so the screen closes before any view is
        // wired.
        if (json == null) {
            finish()
            return
        }
        item = Util.gson.fromJson(json, Package::class.java)

        // No request reads the package's earlier damages, so that part of the layout stays hidden.
        binding.previousDamagesTitle.visibility = View.GONE
        binding.noPreviousDamages.visibility = View.GONE
        binding.previousDamagesContainer.visibility = View.GONE

        // Attached as the container's first child; updateInspectionPoints relies on that position
        // when it clears old rows.
        PackageDetailsBinding.inflate(layoutInflater, binding.packageInfoContainer, true)
            .update(this, item, false)

        binding.buttonPackageDamage.setOnClickListener {
            // The report screen opens only when this fetch completes in onRequestComplete, and
            // damage types are fetched again on every press.
            makeRemoteRequest(FetchDamageTypesRequest(this))
        }
        binding.buttonEndInspection.setOnClickListener {
            makeRemoteRequest(
                UpdatePackageInspectionRequest(this, uuid, item.packageId.toLong(), selectedPointId, damageReports)
            )
        }

        // Only a fresh start fetches points. After recreation the saved list is shown as it is,
        // and if the points had not arrived before saving, no point rows appear.
        if (savedInstanceState == null) {
            makeRemoteRequest(FetchInspectionPointsRequest(this))
        } else {
            uuid = savedInstanceState.getString("uuid") ?: uuid
            selectedPointId = savedInstanceState.getLong("selected_point_id")
            savedInstanceState.getString("inspection_points")?.let {
                inspectionPoints = Util.gson.fromJson(it, object : TypeToken<List<InspectionPoint>>() {}.type)
            }
            savedInstanceState.getString("damage_reports")?.let {
                damageReports = Util.gson.fromJson(it, object : TypeToken<ArrayList<DamageReport>>() {}.type)
            }
            updateInspectionPoints()
        }
        // Runs in both branches so the empty-list text is set even before any report exists.
        updateDamageReports()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("uuid", uuid)
        outState.putLong("selected_point_id", selectedPointId)
        inspectionPoints?.let { outState.putString("inspection_points", Util.gson.toJson(it)) }
        outState.putString("damage_reports", Util.gson.toJson(damageReports))
    }

    override fun onRequestComplete(request: RemoteRequest) {
        when (request) {
            is FetchInspectionPointsRequest -> {
                inspectionPoints = request.inspectionPoints
                // The first point is chosen until the user picks another.
                selectedPointId = inspectionPoints?.firstOrNull()?.inspectionPointId ?: 0
                updateInspectionPoints()
            }
            is FetchDamageTypesRequest -> {
                val intent = Intent(this, DamageReportActivity::class.java)
                intent.putExtra("damage_types", Util.gson.toJson(request.damageTypes))
                damageReportLauncher.launch(intent)
            }
            is UpdatePackageInspectionRequest -> {
                // The pictures of the reports are named in the request by file name and uploaded
                // after it, as for fault reports.
                val pictures = damageReports.flatMap { it.pictures ?: emptyList<Picture>() }
                val repository = PictureRepository(this)
                // The loop is launched in applicationScope, and the screen finishes right after
                // without waiting for it.
                applicationScope.launch {
                    for (picture in pictures) {
                        // Pictures no longer found in the repository are skipped.
                        val stored = repository.query(picture.pictureId).firstOrNull() ?: continue
                        // Only PENDING pictures are switched to NEW, saved and then handed to
                        // PictureWork, so a picture already past that state is not uploaded again
                        // from here.
                        if (stored.state == Picture.State.PENDING) {
                            stored.state = Picture.State.NEW
                            repository.save(stored)
                            PictureWork.uploadPicture(this@PackageInspectionActivity, stored)
                        }
                    }
                }
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    private fun updateInspectionPoints() {
        // The package details stay as the first child; the point rows follow them.
        val container = binding.packageInfoContainer
        // Removes the old point rows. For example, with the details plus three rows childCount is
        // 4, and removeViews(1, 3) leaves only the details.
        if (container.childCount > 1) container.removeViews(1, container.childCount - 1)
        // The rows sit in separate layouts, not in one radio group, so this list lets a click
        // uncheck the others. Clicking the second of three rows leaves only it checked.
        val rows = ArrayList<InspectionPointBinding>()
        inspectionPoints?.forEach { point ->
            val row = InspectionPointBinding.inflate(layoutInflater, container, true)
            row.inspectionType.text = point.inspectionType
            row.inspectionAddress.text = point.address
            row.radioButton.isChecked = point.inspectionPointId == selectedPointId
            row.radioButton.setOnClickListener {
                selectedPointId = point.inspectionPointId
                rows.forEach { it.radioButton.isChecked = it === row }
            }
            rows.add(row)
        }
    }

    private fun updateDamageReports() {
        val container = binding.newDamagesContainer
        // The list is rebuilt from scratch each time, so the rows always match damageReports in
        // the order the reports arrived.
        container.removeAllViews()
        binding.noNewDamages.visibility = Util.toVisibility(damageReports.isEmpty())
        for (report in damageReports) {
            val row = NewDamageReportBinding.inflate(layoutInflater, container, true)
            row.damageType.text = report.damageType?.name
            row.reportTimestamp.text = report.timestamp?.let { Util.dateTimeFormatter().format(Date(it)) }
            row.damageDescription.text = report.description
        }
    }
}
