package com.welnevik.logiapps

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.application.FaultReport
import com.welnevik.logiapps.databinding.FaultReportSummaryBinding
import com.welnevik.logiapps.databinding.FaultReportSummaryDisabledBinding
import com.welnevik.logiapps.databinding.FaultReportsBinding
import com.welnevik.logiapps.request.FetchFaultReportsRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.utilities.RemoteRecyclerAdapter
import java.time.format.DateTimeFormatter

/**
 * Lists fault reports page by page, filtered by a search text and by the own reports and current
 * truck boxes. An editable report opens in FaultReportEditingActivity, as does a new one.
 */
class FaultReportsActivity : LogiAppsFragmentActivity(), RemoteRecyclerAdapter.Callback<FaultReport> {
    private lateinit var binding: FaultReportsBinding
    private lateinit var recycler: RemoteRecyclerAdapter<FaultReport>

    /**
     * The search text the listed rows were fetched with.
     */
    private var search = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FaultReportsBinding.inflate(layoutInflater)
        setContentView(binding)

        // The full generic type lets the adapter read saved rows back as FaultReport items.
        val valueType = object : TypeToken<ArrayList<FaultReport>>() {}.type
        recycler = RemoteRecyclerAdapter(
            this,
            this,
            binding.faultReportsContainer,
            valueType,
            savedInstanceState?.getBundle("adapter"),
            true
        )

        // A changed filter empties the list, and the emptied list fetches its first page again.
        // Click listeners react to the user only, not to the state restored into the boxes.
        binding.checkboxOwnReports.setOnClickListener { recycler.clear() }
        binding.checkboxCurrentTruck.setOnClickListener { recycler.clear() }
        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Restoring the saved text also lands here; only a real change refetches.
                if (s.toString() != search) {
                    search = s.toString()
                    recycler.clear()
                }
            }
        })
        search = savedInstanceState?.getString("search") ?: ""

        binding.buttonNewReport.setOnClickListener {
            editReport(FaultReport())
        }
    }

    override fun fetchMore(startIndex: Int): String {
        val request = FetchFaultReportsRequest(
            this,
            binding.checkboxOwnReports.isChecked,
            binding.checkboxCurrentTruck.isChecked,
            search,
            startIndex,
            PAGE_SIZE
        )
        // Later pages load without blocking the list already shown.
        if (recycler.hasItems) request.isBlocking = false
        makeRemoteRequest(request)
        return request.uuid
    }

    override fun getViewType(data: FaultReport): Int = if (data.editable) 0 else 1

    override fun createViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        // Type 0 is an editable row and any other type a read-only one, as in getViewType.
        return if (viewType == 0) {
            FaultReportSummaryBinding.inflate(layoutInflater, parent, false)
        } else {
            FaultReportSummaryDisabledBinding.inflate(layoutInflater, parent, false)
        }
    }

    override fun bindView(data: FaultReport, viewBinding: ViewBinding) {
        val root = viewBinding.root
        root.findViewById<TextView>(R.id.reportDate).text = DATE_FORMAT.format(data.reportDate)
        root.findViewById<TextView>(R.id.vehicleDesc).text = data.equipment
        root.findViewById<TextView>(R.id.reportDesc).text = data.description
        root.findViewById<TextView>(R.id.state).text = data.state.getLabel(this)

        val repairDateVisibility = if (data.repairDate == null) View.GONE else View.VISIBLE
        root.findViewById<View>(R.id.repairDateHeading).visibility = repairDateVisibility
        root.findViewById<TextView>(R.id.repairDate).apply {
            visibility = repairDateVisibility
            text = data.repairDate?.let { DATE_FORMAT.format(it) } ?: ""
        }

        // The repairer's message shows only when there is one; messageChanged marks a message
        // that is new or changed since the driver last saw it.
        root.findViewById<View>(R.id.messageRow).visibility =
            if (data.message.isBlank()) View.GONE else View.VISIBLE
        root.findViewById<TextView>(R.id.message).text = data.message
        root.findViewById<View>(R.id.messageChanged).visibility =
            if (data.messageChanged) View.VISIBLE else View.GONE

        // Rows are reused, so a read-only row clears the listener of an earlier editable one.
        if (data.editable) {
            root.setOnClickListener { editReport(data) }
        } else {
            root.setOnClickListener(null)
        }
    }

    private fun editReport(report: FaultReport) {
        val intent = Intent(this, FaultReportEditingActivity::class.java)
        intent.putExtra("report", report.toBundle())
        startActivityForResult(intent, REQUEST_EDIT_REPORT)
    }

    override fun onRequestComplete(request: RemoteRequest) {
        if (request is FetchFaultReportsRequest) {
            request.reports?.let {
                recycler.addItems(request.startIndex, it, request.isMore)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A saved or deleted report empties the list, so it is fetched again with the change.
        if (requestCode == REQUEST_EDIT_REPORT && resultCode == Activity.RESULT_OK) {
            recycler.clear()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle("adapter", recycler.toBundle())
        outState.putString("search", search)
    }

    companion object {
        private const val TAG = "faultReports"
        private const val REQUEST_EDIT_REPORT = 1
        private const val PAGE_SIZE = 20
        private val DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
    }
}
