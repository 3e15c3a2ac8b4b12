/*
 * Shows the service records of one piece of equipment chosen by the user and opens an editor for
 * new or existing records. On creation the view model's equipment classes are fetched unless
 * already held, and each class list drives an equipment picker whose result sets the current
 * equipment and clears the record list. Through the adapter callback fetchMore, pages of 20
 * records are requested for the current equipment, and onRequestComplete passes the returned
 * records and measure type back into the adapter and view model. A successful edit clears the
 * list, and the adapter's state is kept across recreation under the "adapter" bundle key.
 */
package com.welnevik.logiapps

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.application.Equipment
import com.welnevik.logiapps.application.EquipmentClass
import com.welnevik.logiapps.application.EquipmentProperty
import com.welnevik.logiapps.application.MeasureType
import com.welnevik.logiapps.application.ServiceRecord
import com.welnevik.logiapps.databinding.ServiceRecordSummaryBinding
import com.welnevik.logiapps.databinding.ServiceRecordSummaryDisabledBinding
import com.welnevik.logiapps.databinding.ServiceRecordsBinding
import com.welnevik.logiapps.request.FetchEquipmentCountsRequest
import com.welnevik.logiapps.request.FetchServiceRecordsRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.utilities.RemoteRecyclerAdapter
import com.welnevik.logiapps.utilities.Util
import com.welnevik.logiapps.viewmodels.ServiceRecordViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class ServiceRecordsActivity : LogiAppsFragmentActivity(),
    RemoteRecyclerAdapter.Callback<ServiceRecord> {
    lateinit var binding: ServiceRecordsBinding
    val TAG = "serviceRecords"

    private val viewModel: ServiceRecordViewModel by viewModels()
    lateinit var recycler: RemoteRecyclerAdapter<ServiceRecord>
    val REQUEST_EDIT_REPORT = 2
    /**
     * A non-null pick replaces the equipment and clears the records of the previous one; a null
     * (cancelled) pick finishes the activity only when no equipment was ever chosen, since the
     * screen has nothing to show.
     */
    private val equipmentChangedCallback = ActivityResultCallback<Equipment> { result ->
        result?.let {
            viewModel.equipment.value = it
            recycler.clear()
        } ?: run {
            if (viewModel.equipment.value == null) finish()
        }
    }
    private val selectEquipmentLauncher: ActivityResultLauncher<EquipmentSelectActivity.SelectParameters> =
        registerForActivityResult(
            EquipmentSelectActivity.SelectEquipmentContract(),
            equipmentChangedCallback
        )

    /**
     * The picker is limited to equipment with the service record property, and each given class is
     * added to it; the result arrives in equipmentChangedCallback.
     */
    private fun selectEquipment(equipmentClasses: List<EquipmentClass>) {
        val selectParameter = EquipmentSelectActivity.SelectParameters(this)

        selectParameter.useType(false)
            .equipmentProperty(EquipmentProperty.SERVICE_RECORD)
            .caption(getString(R.string.Equipment))

        for (ec in equipmentClasses) {
            selectParameter.equipmentClass(ec)
        }
        selectEquipmentLauncher.launch(selectParameter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ServiceRecordsBinding.inflate(layoutInflater)
        setContentView(binding)

        binding.topPanel.activityTitle.text = getStringLocal(R.string.Service_records)


        // The generic list type is captured by TypeToken because the element type is erased at
        // runtime; the adapter needs it to deserialize ServiceRecord lists.
        val valueType = object : TypeToken<ArrayList<ServiceRecord>>() {}.type

        // The saved "adapter" bundle is null on first creation and otherwise restores the state
        // written in onSaveInstanceState.
        recycler = RemoteRecyclerAdapter(
            this,
            this,
            binding.serviceRecordScroll,
            valueType,
            savedInstanceState?.getBundle("adapter"),
            true
        )

        // The view model outlives configuration changes, so classes already loaded are not fetched
        // again.
        if (viewModel.equipmentClasses.value == null) {
            makeRemoteRequest(FetchEquipmentCountsRequest(this, viewModel))
        }
        // The picker opens automatically only while no equipment is chosen; the button is rebound
        // to the latest list each time.
        viewModel.equipmentClasses.observe(this) { list ->
            if (viewModel.equipment.value == null) selectEquipment(list)
            binding.topPanel.buttonChooseEquipment.setOnClickListener {
                selectEquipment(list)
            }
        }
        // The content stays hidden until equipment exists.
        viewModel.equipment.observe(this) { data ->
            binding.coordinator.visibility = View.VISIBLE
            binding.topPanel.equipmentName.text = data.name
        }

        // Nothing happens without a chosen equipment; otherwise a new record is prefilled with its
        // id, name and today's date.
        binding.topPanel.buttonNewReport.setOnClickListener {
            viewModel.equipment.value?.let { data ->
                val record = ServiceRecord()
                record.equipmentId = data.equipmentId
                record.serviceDate = LocalDate.now()
                record.equipment = data.name
                editServiceRecord(record)
            }
        }
    }

    /**
     * The returned uuid ties the request to this fetch; null means no request was made because no
     * equipment is chosen.
     */
    override fun fetchMore(start: Int): String? {
        viewModel.equipment.value?.let {
            return FetchServiceRecordsRequest(this, it.equipmentId, start, 20).also { req ->
                makeRemoteRequest(req)
            }.uuid
        }
        return null
    }

    /**
     * Type 0 is the editable layout and anything else the disabled one, matching getViewType.
     */
    override fun createViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        if (viewType == 0) {
            return ServiceRecordSummaryBinding.inflate(layoutInflater, parent, false)
        } else {
            return ServiceRecordSummaryDisabledBinding.inflate(layoutInflater, parent, false)
        }
    }

    /**
     * Views are found by id on the root so either layout binding works, so both layouts need these
     * ids.
     */
    override fun bindView(data: ServiceRecord, viewBinding: ViewBinding) {
        val dtf = DateTimeFormatter.ofPattern("dd.MM.yyyy")

        viewBinding.root.findViewById<TextView>(R.id.date).text =
            data.serviceDate?.let { it.let { dtf.format(it) } } ?: ""

        viewBinding.root.findViewById<TextView>(R.id.description).text = data.description
        viewBinding.root.findViewById<TextView>(R.id.responsible).text = data.responsible

        // The measure type comes from the latest fetch response; NONE hides the measure section.
        if (viewModel.measureType == MeasureType.NONE) {
            viewBinding.root.findViewById<View>(R.id.measureContainer).visibility = View.GONE
        } else {
            viewBinding.root.findViewById<View>(R.id.measureContainer).visibility = View.VISIBLE
            viewBinding.root.findViewById<TextView>(R.id.measureHeading).text =
                getStringLocal(viewModel.measureType.label)
        }
        viewBinding.root.findViewById<TextView>(R.id.measure).text = data.measure?.let { "$it" } ?: ""

        // The listener is cleared for read-only rows so a recycled view cannot keep an editable
        // row's listener.
        if (data.editable) {
            viewBinding.root.setOnClickListener {
                editServiceRecord(data)
            }
        } else {
            viewBinding.root.setOnClickListener(null)
        }
    }

    /**
     * The record travels as JSON from the shared Gson, along with the current measure type; the
     * outcome returns to onActivityResult under REQUEST_EDIT_REPORT.
     */
    fun editServiceRecord(serviceRecord: ServiceRecord) {
        val cargo = Util.getGson().toJson(serviceRecord)

        val intent = Intent(this, ServiceRecordEditingActivity::class.java)
        intent.putExtra("service_record", cargo)
        intent.putExtra("measure_type", viewModel.measureType)
        startActivityForResult(intent, REQUEST_EDIT_REPORT)

    }

    override fun getViewType(data: ServiceRecord): Int {
        if (data.editable) return 0
        else return 1
    }


    /**
     * Records are inserted at the request's start offset with its isMore flag; the measure type
     * changes only when the response carries one.
     */
    override fun onRequestComplete(request: RemoteRequest) {
        when (request) {
            is FetchServiceRecordsRequest -> {
                request.serviceRecords?.let {
                    recycler.addItems(request.start, it, request.isMore)
                }
                request.measureType?.let {
                    viewModel.measureType = it
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        isFinishing
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful edit clears the list; a cancelled one keeps the current items.
        if (requestCode == REQUEST_EDIT_REPORT) {
            if (resultCode == Activity.RESULT_OK) {
                recycler.clear()
            }
        }
    }

    /**
     * Saved under the same key that onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle("adapter", recycler.toBundle())
    }

}
