/*
 * Shows the dispatch list for one date. A MediatorLiveData recomputes a filtered list whenever the
 * view model's lists or any of its four filters change, and hands that list to a RecyclerView
 * adapter. The adapter redraws the whole list on each change and renders each item either as a
 * separator title or as a shift summary card. Summary cards can open the shift details screen when
 * the dispatching property is set. filter makes one pass over the items and holds back each
 * separator until a matching shift follows it.
 */
package com.welnevik.logiapps

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.welnevik.logiapps.application.DispatchListItem
import com.welnevik.logiapps.application.DispatchListShift
import com.welnevik.logiapps.application.Driver
import com.welnevik.logiapps.application.Equipment
import com.welnevik.logiapps.application.ShiftGroup
import com.welnevik.logiapps.databinding.DispatchListBinding
import com.welnevik.logiapps.databinding.DispatchListSeparatorBinding
import com.welnevik.logiapps.databinding.ShiftSummaryBinding
import com.welnevik.logiapps.fragments.LogiAppsFragment
import com.welnevik.logiapps.utilities.Util
import com.welnevik.logiapps.viewmodels.DispatchListViewModel
import java.time.LocalDate

class DispatchListFragment : LogiAppsFragment() {
    /**
     * Inner so it can use the fragment's viewLifecycleOwner, layoutInflater and viewModel. The
     * init block observes with viewLifecycleOwner, so the adapter is built inside onCreateView.
     * Every access casts the untyped LiveData value to a List<DispatchListItem>.
     */
    inner class ShiftAdapter(private val shiftLiveData: MutableLiveData<*>) : RecyclerView.Adapter<ShiftViewHolder>() {
        init {
            shiftLiveData.observe(viewLifecycleOwner) {
                notifyDataSetChanged()
            }
        }
        /**
         * A null value counts as zero rows, so the list stays empty until the first filtered
         * result is posted.
         */
        override fun getItemCount(): Int = (shiftLiveData.value as List<DispatchListItem>?)?.size ?: 0
        /**
         * Type 0 is a shift summary and type 1 a separator. A null or blank separator, such as "",
         * gives type 0.
         */
        override fun getItemViewType(position: Int): Int =
            if ((shiftLiveData.value as List<DispatchListItem>?)?.get(position)?.separator.isNullOrBlank()) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShiftViewHolder {
            return if (viewType == 0) {
                ShiftViewHolder(
                    ShiftSummaryBinding
                        .inflate(layoutInflater, parent, false).apply {
                            // Clickability is read once for each inflated summary holder, and
                            // onBindViewHolder checks it before attaching a click listener.
                            shiftSummary.isClickable =
                                Property.dispatching.getBoolean(requireContext())
                        }
                )
            } else {
                ShiftViewHolder(
                    DispatchListSeparatorBinding.inflate(layoutInflater, parent, false)
                )
            }
        }

        override fun onBindViewHolder(holder: ShiftViewHolder, position: Int) {
            val listItem = (shiftLiveData.value as List<DispatchListItem>?)?.get(position) ?: return
            // A separator holder only shows the separator text and returns early, so the shift
            // branch below never runs for it.
            when (val binding =  holder.binding) {
                is DispatchListSeparatorBinding -> {
                    binding.title.text = listItem.separator
                    return
                }
            }
            // An item with no shift binds nothing more.
            listItem.shift?.let { shift ->
                when (val binding = holder.binding) {
                    is ShiftSummaryBinding -> {
                        binding.shiftTitle.text = shift.title
                        if (shift.type.isNullOrBlank()) {
                            binding.shiftType.visibility = View.GONE
                        } else {
                            binding.shiftType.text = shift.type
                            binding.shiftType.visibility = View.VISIBLE
                        }
                        val dateTime = Util.formatTimeInterval(shift.startTime, shift.endTime)
                        if (dateTime.isBlank()) {
                            binding.shiftTime.visibility = View.GONE
                        } else {
                            binding.shiftTime.text = dateTime
                            binding.shiftTime.visibility = View.VISIBLE
                        }
                        // The check is true when the state is null, the label is null, or the
                        // label is blank; all three cases hide both the label and the colored bar.
                        if (shift.state?.label?.isBlank() != false) {
                            binding.shiftState.visibility = View.GONE
                            binding.stateBar.visibility = View.GONE
                        } else {
                            binding.shiftState.text = shift.state?.label
                            binding.shiftState.visibility = View.VISIBLE
                            binding.stateBar.visibility = View.VISIBLE
                            // The state color string is parsed with Color.parseColor and tints the
                            // bar through SRC_IN, so only the bar's shape takes the color.
                            shift.state?.color?.let { color ->
                                binding.stateBar.colorFilter =
                                    PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
                            }
                        }
                        if (shift.driver == null) {
                            binding.driverRow.visibility = View.GONE
                        } else {
                            binding.driverTitle.text = getStringLocal(R.string.Driver)
                            binding.shiftDriver.text = shift.driver?.getName()
                            binding.driverRow.visibility = View.VISIBLE
                        }
                        if (shift.truck == null) {
                            binding.truckRow.visibility = View.GONE
                        } else {
                            binding.truckTitle.text = getStringLocal(R.string.Truck)
                            binding.shiftTruck.text = shift.truck?.name
                            binding.truckRow.visibility = View.VISIBLE
                        }
                        if (shift.trailer == null) {
                            binding.trailerRow.visibility = View.GONE
                        } else {
                            binding.trailerTitle.text = getStringLocal(R.string.Trailer)
                            binding.shiftTrailer.text = shift.trailer?.name
                            binding.trailerRow.visibility = View.VISIBLE
                        }
                        if (binding.shiftSummary.isClickable) {
                            binding.shiftSummary.setOnClickListener {
                                // The activity-scoped view model is marked not initialized before
                                // the details screen opens. The shift id travels under the
                                // TRANSPORT_ID extra key.
                                viewModel.isInitialized = false
                                val intent = Intent(requireContext(), ShiftDetailsActivity::class.java)
                                intent.putExtra("com.welnevik.logiapps.TRANSPORT_ID", shift.shiftId)
                                startActivity(intent)
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * The holder keeps its binding as a plain ViewBinding, and onBindViewHolder picks its work by
     * the binding's concrete type.
     */
    class ShiftViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * activityViewModels returns the instance owned by the host activity, so the lists and filters
     * are shared with whatever else uses that activity's view model.
     */
    val viewModel: DispatchListViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DispatchListBinding.inflate(inflater, container, false)
        /**
         * The "date" argument must be text that LocalDate.parse accepts in its default ISO format,
         * and the date must match the keys of viewModel.lists. A missing or malformed value makes
         * the parse throw.
         */
        val date = LocalDate.parse(requireArguments().getString("date"))

        val filteredShiftsLiveData = MediatorLiveData<List<DispatchListItem>>()
        /**
         * One observer serves all five sources and reads the current value of each, so a change to
         * any single filter reapplies every filter. When the lists hold no entry for this date,
         * the observer returns early and the last posted list stays on screen. postValue delivers
         * on the main thread later, and quick successive posts collapse into the last one.
         */
        val onShiftsChangeListener =  Observer<Any> {
            val shifts = viewModel.lists.value?.get(date) ?: return@Observer
            val shiftGroup = viewModel.shiftGroupFilter.value
            val driver = viewModel.driverFilter.value
            val truck = viewModel.truckFilter.value
            val title = viewModel.titleFilter.value
            filteredShiftsLiveData.postValue(
                filter(shifts, shiftGroup, driver, truck, title)
            )
        }
        /**
         * The sources are only observed while the mediator has an active observer, which is the
         * adapter's observer during the view lifecycle.
         */
        filteredShiftsLiveData.addSource(viewModel.lists, onShiftsChangeListener)
        filteredShiftsLiveData.addSource(viewModel.shiftGroupFilter, onShiftsChangeListener)
        filteredShiftsLiveData.addSource(viewModel.driverFilter, onShiftsChangeListener)
        filteredShiftsLiveData.addSource(viewModel.truckFilter, onShiftsChangeListener)
        filteredShiftsLiveData.addSource(viewModel.titleFilter, onShiftsChangeListener)

        val shiftAdapter = ShiftAdapter(filteredShiftsLiveData)
        val layoutManager = LinearLayoutManager(context)
        binding.container.layoutManager = layoutManager
        binding.container.adapter = shiftAdapter
        return binding.root
    }

    // Keeps the shifts matching all filters; a separator is kept only in front
    // of a matching shift, and never when it names the filtered shift group.
    fun filter(
        items: List<DispatchListItem>,
        group: ShiftGroup?,
        driver: Driver?,
        truck: Equipment?,
        title: String?,
    ): List<DispatchListItem> {
        // Holds the fold state: the separator waiting for a matching shift, and the output built
        // so far.
        class Tuple {
            var previous: DispatchListItem? = null
            val list = ArrayList<DispatchListItem>()
        }
        // Example: [sepA, s1 no match, sepB, s2 match] gives [sepB, s2], because sepB replaces
        // sepA as the pending separator. Title matching is a case-insensitive substring test, and
        // a shift with a null title passes it. The truck filter matches either the shift's truck
        // or its trailer.
        return items.fold(Tuple()) { acc, it ->
            it.shift?.let { shift ->
                if ((group == null || group.shiftGroupId == shift.shiftGroup?.shiftGroupId) &&
                    (driver == null || driver.driverId == shift.driver?.driverId) &&
                    (truck == null || truck.equipmentId == shift.truck?.equipmentId || truck.equipmentId == shift.trailer?.equipmentId) &&
                    (title == null || shift.title?.lowercase()?.contains(title.lowercase()) ?: true)) {
                        // The pending separator is emitted only once. Clearing it keeps later
                        // matching shifts under the same header from repeating it.
                        acc.previous?.let {
                            acc.list.add(it)
                            acc.previous = null
                        }
                        acc.list.add(it)
                    }
            } ?: run {
                // A separator equal to the filtered group's name is dropped. With no group filter,
                // an item with neither a shift nor a separator compares null to null, so it also
                // clears the pending separator.
                if (it.separator == group?.name) {
                    acc.previous = null
                } else {
                    acc.previous = it
                }
            }
            acc
        }.list
    }

    companion object {
        val TAG = "dispatchList"
    }
}
