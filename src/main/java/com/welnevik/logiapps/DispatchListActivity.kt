package com.welnevik.logiapps

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.welnevik.logiapps.application.Driver
import com.welnevik.logiapps.application.Equipment
import com.welnevik.logiapps.application.EquipmentClass
import com.welnevik.logiapps.application.ShiftGroup
import com.welnevik.logiapps.databinding.DispatchListActivityBinding
import com.welnevik.logiapps.request.FetchDispatchListRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.RequestManager
import com.welnevik.logiapps.viewmodels.DispatchListViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * Shows the dispatch list one day per page, with filters by driver, truck, shift group and title,
 * and the grouping the server uses for its separators. Days are fetched in blocks: the first
 * block surrounds today, and reaching the first or last page fetches the block before or after.
 */
class DispatchListActivity : LogiAppsFragmentActivity() {
    private lateinit var binding: DispatchListActivityBinding
    private val viewModel: DispatchListViewModel by viewModels()
    private lateinit var pageAdapter: DayAdapter

    /**
     * The uuid of the fetch in progress; only one fetch runs at a time.
     */
    private var fetchRequestUUID: String? = null

    /**
     * True while the pages are rebuilt for new data, when page changes are not the user's.
     */
    private var updatingPages = false

    private val selectDriverLauncher: ActivityResultLauncher<Boolean> =
        registerForActivityResult(DriverSelectActivity.SelectDriverContract()) { driver: Driver? ->
            // A cancelled selection keeps the current filter.
            driver?.let { viewModel.driverFilter.value = it }
        }

    private val selectTruckLauncher: ActivityResultLauncher<EquipmentSelectActivity.SelectParameters> =
        registerForActivityResult(EquipmentSelectActivity.SelectEquipmentContract()) { equipment: Equipment? ->
            equipment?.let { viewModel.truckFilter.value = it }
        }

    /**
     * One page per day from the view model's first date to its last. Item ids are epoch days, so
     * a page keeps its fragment when earlier days are merged in and the positions shift.
     */
    inner class DayAdapter : FragmentStateAdapter(this) {
        var count = 0

        override fun getItemCount() = count

        override fun createFragment(position: Int): Fragment {
            return DispatchListFragment().apply {
                arguments = Bundle().apply {
                    putString("date", this@DispatchListActivity.viewModel.dateOfIndex(position).toString())
                }
            }
        }

        override fun getItemId(position: Int) = viewModel.dateOfIndex(position).toEpochDay()

        override fun containsItem(itemId: Long) =
            count > 0 && itemId >= viewModel.firstDate.toEpochDay() && itemId <= viewModel.lastDate.toEpochDay()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DispatchListActivityBinding.inflate(layoutInflater)
        setContentView(binding)

        binding.driverLabel.text = getStringLocal(R.string.Driver)
        binding.truckLabel.text = getStringLocal(R.string.Truck)
        binding.shiftGroupLabel.text = getStringLocal(R.string.Shift_group)

        pageAdapter = DayAdapter()
        binding.viewPager.adapter = pageAdapter
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
            tab.text = TAB_DATE_FORMAT.format(viewModel.dateOfIndex(position))
        }.attach()

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (updatingPages || pageAdapter.count == 0) return
                viewModel.currentDate = viewModel.dateOfIndex(position)
                // The edges of the fetched days load the neighbouring block.
                if (position == 0) {
                    fetch(viewModel.firstDate.minusDays(DAYS.toLong()), DAYS)
                } else if (position == pageAdapter.count - 1) {
                    fetch(viewModel.lastDate.plusDays(1), DAYS)
                }
            }
        })

        viewModel.lists.observe(this) { lists ->
            // The day shown stays shown, wherever merged days move it.
            updatingPages = true
            pageAdapter.count = if (lists.isEmpty()) 0 else
                (ChronoUnit.DAYS.between(viewModel.firstDate, viewModel.lastDate) + 1).toInt()
            pageAdapter.notifyDataSetChanged()
            if (pageAdapter.count > 0) {
                binding.viewPager.setCurrentItem(
                    viewModel.indexOfDate(viewModel.currentDate).coerceIn(0, pageAdapter.count - 1), false)
            }
            updatingPages = false
        }

        // Filters: shown at once, and again on every change.
        showDriverFilter(viewModel.driverFilter.value)
        viewModel.driverFilter.observe(this) { showDriverFilter(it) }
        binding.driverCard.setOnClickListener { selectDriverLauncher.launch(false) }
        binding.clearDriver.setOnClickListener { viewModel.driverFilter.value = null }

        showTruckFilter(viewModel.truckFilter.value)
        viewModel.truckFilter.observe(this) { showTruckFilter(it) }
        binding.truckCard.setOnClickListener {
            // The filter matches the truck or the trailer of a shift.
            selectTruckLauncher.launch(
                EquipmentSelectActivity.SelectParameters(this)
                    .equipmentClass(EquipmentClass.TRUCK)
                    .equipmentClass(EquipmentClass.TRAILER)
                    .useType(false)
                    .caption(getStringLocal(R.string.Truck)))
        }
        binding.clearTruck.setOnClickListener { viewModel.truckFilter.value = null }

        showShiftGroupFilter(viewModel.shiftGroupFilter.value)
        viewModel.shiftGroupFilter.observe(this) { showShiftGroupFilter(it) }
        binding.shiftGroupCard.setOnClickListener {
            showFullScreenFragment(SHIFT_GROUP_CHOOSER) { ShiftGroupChooserFragment() }
        }
        binding.clearShiftGroup.setOnClickListener { viewModel.shiftGroupFilter.value = null }

        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.titleFilter.value = s?.toString()?.ifBlank { null }
            }
        })

        // Grouping: the three boxes act as radio buttons, and clearing the checked one groups by
        // nothing. The server builds the separators, so a new grouping fetches the days again.
        val groupingBoxes = mapOf(
            DispatchListViewModel.Grouping.DRIVER to binding.driverRadio,
            DispatchListViewModel.Grouping.TRUCK to binding.truckRadio,
            DispatchListViewModel.Grouping.SHIFT_GROUP to binding.shiftGroupRadio)
        viewModel.grouping.observe(this) { grouping ->
            groupingBoxes.forEach { (g, box) -> box.isChecked = g == grouping }
        }
        groupingBoxes.forEach { (g, box) ->
            box.setOnClickListener {
                viewModel.grouping.value =
                    if ((it as CheckBox).isChecked) g else DispatchListViewModel.Grouping.NONE
                refetch()
            }
        }

        // Only a dispatcher opens shifts from the list, so only a dispatcher creates them here.
        binding.addNewButton.visibility = if (Property.dispatching.getBoolean(this) &&
            Property.createTransportEnabled.getBoolean(this)) View.VISIBLE else View.GONE
        binding.addNewButton.setOnClickListener {
            // The new shift shows in the list once it is fetched again on return.
            viewModel.isInitialized = false
            startActivity(Intent(this, ShiftDetailsActivity::class.java))
        }
    }

    private fun showDriverFilter(driver: Driver?) {
        binding.driverText.text = driver?.getName() ?: getStringLocal(R.string.No_selection)
        binding.clearDriver.visibility = if (driver == null) View.GONE else View.VISIBLE
    }

    private fun showTruckFilter(truck: Equipment?) {
        binding.truckText.text = truck?.name ?: getStringLocal(R.string.No_selection)
        binding.clearTruck.visibility = if (truck == null) View.GONE else View.VISIBLE
    }

    private fun showShiftGroupFilter(shiftGroup: ShiftGroup?) {
        binding.shiftGroupText.text = shiftGroup?.name ?: getStringLocal(R.string.No_selection)
        binding.clearShiftGroup.visibility = if (shiftGroup == null) View.GONE else View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        fetchIfNeeded()
    }

    /**
     * Not yet fetched, or a shift was opened or created: the days are fetched again, the same
     * range as before or the first block around the current day.
     */
    private fun fetchIfNeeded() {
        if (!viewModel.isInitialized && fetchRequestUUID == null) {
            val lists = viewModel.lists.value
            if (lists.isNullOrEmpty()) {
                fetch(viewModel.currentDate.minusDays(DAYS.toLong()), 2 * DAYS + 1)
            } else {
                fetch(viewModel.firstDate,
                    (ChronoUnit.DAYS.between(viewModel.firstDate, viewModel.lastDate) + 1).toInt())
            }
        }
    }

    /**
     * Replaces the fetched days with the same range fetched again.
     */
    private fun refetch() {
        fetchRequestUUID?.let { RequestManager.getInstance(this).cancelRequest(it) }
        fetchRequestUUID = null
        viewModel.clear()
        fetchIfNeeded()
    }

    private fun fetch(startDate: LocalDate, days: Int) {
        if (fetchRequestUUID != null) return
        val request = FetchDispatchListRequest(this, viewModel, startDate, days)
        // Later blocks load while the current day stays usable.
        if (viewModel.isInitialized) request.isBlocking = false
        fetchRequestUUID = request.uuid
        makeRemoteRequest(request)
    }

    override fun onRequestComplete(request: RemoteRequest) {
        if (request is FetchDispatchListRequest && request.uuid == fetchRequestUUID) {
            fetchRequestUUID = null
        }
    }

    override fun onRequestException(request: RemoteRequest, ex: Exception) {
        if (request is FetchDispatchListRequest && request.uuid == fetchRequestUUID) {
            fetchRequestUUID = null
        }
        super.onRequestException(request, ex)
    }

    companion object {
        private const val TAG = "dispatchListActivity"
        private const val SHIFT_GROUP_CHOOSER = "shift_group_chooser"

        /**
         * Days fetched in one block.
         */
        private const val DAYS = 7

        private val TAB_DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE d.M.")
    }
}
