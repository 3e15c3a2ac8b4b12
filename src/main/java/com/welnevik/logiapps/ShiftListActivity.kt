/*
 * Shows a paged list of shifts fetched from the server for one chosen state. In START mode,
 * tapping a shift opens its details; in SELECT mode, tapping one returns it to the caller as JSON
 * and finishes. onCreate reads the mode, the current state and the selectable states from the
 * intent, then builds the RemoteRecyclerAdapter. The adapter calls back into fetchMore to request
 * pages, and into getViewType, createViewBinding and bindView to render rows; onRequestComplete
 * hands the fetched pages back to it. Changing the state spinner, the sort order, the shift group
 * filter, or returning from details clears the adapter, and the matches filter reads the shared
 * state and checkedShiftGroups fields.
 */
package com.welnevik.logiapps

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Spinner
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.gson.FieldNamingPolicy
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.application.Shift
import com.welnevik.logiapps.application.TitledShift
import com.welnevik.logiapps.databinding.NoSelectionBinding
import com.welnevik.logiapps.databinding.PackageDetailsBinding
import com.welnevik.logiapps.databinding.ShiftSummaryBinding
import com.welnevik.logiapps.fragments.ViewPackagesFragment
import com.welnevik.logiapps.request.FetchShiftGroupsRequest
import com.welnevik.logiapps.request.FetchShiftsRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.ShiftSort
import com.welnevik.logiapps.utilities.Constants
import com.welnevik.logiapps.utilities.RemoteRecyclerAdapter
import com.welnevik.logiapps.utilities.Util
import com.welnevik.logiapps.viewmodels.ShiftGroupsChooserViewModel
import com.welnevik.logiapps.views.update

class ShiftListActivity : LogiAppsFragmentActivity(), View.OnClickListener,
	RemoteRecyclerAdapter.Callback<Shift> {

    companion object {
        val TAG = "shiftList"
        public val REQUEST_CONFIRM = 1

        /**
         * Reads the "shift" extra written by setResult, using the same lower-case-with-underscores
         * naming so JSON field names match. It returns null when the intent or the extra is
         * missing. With skipEmpty set, a parsed shift whose shiftId is 0, such as the no-selection
         * pick built in bindView, also yields null.
         */
        fun <T : TitledShift> parseResult(intent: Intent?, cls: Class<T>, skipEmpty: Boolean): T? {
            val gson = Util.getGsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()

            val json = intent?.getStringExtra("shift") ?: return null
            val obj = gson.fromJson(json, cls)
            return if (skipEmpty && obj != null && obj.shiftId == 0) null else obj
        }
    }

    enum class Mode {
        START,
        SELECT
    }

    /**
     * Assigned in onCreate; every later callback and listener uses it, so nothing may touch it
     * before onCreate has run.
     */
    lateinit var recycler: RemoteRecyclerAdapter<Shift>
    private var allowNoSelection = false

    /**
     * Holds the spinner entries in spinner order, so a spinner position indexes straight into this
     * list.
     */
    lateinit var states: List<Shift.State>

    /**
     * The state whose shifts are listed. onCreate takes it from the saved instance before the
     * intent, so a spinner choice survives recreation. It is read by matches, fetchMore and
     * bindView.
     */
    private lateinit var state: Shift.State

    // Shift groups filter
    private val shiftGroupsVM: ShiftGroupsChooserViewModel by viewModels()
    /**
     * Replaced by the view model observer in onCreate; an empty set means no group filter is
     * applied.
     */
    private var checkedShiftGroups: Set<Int> = emptySet()
    /**
     * Acts as the recycler's filter. Only in IN_POOL with a non-empty set does it narrow the list:
     * a shift passes if its group id is in the set, and a shift with no group fails. Example: with
     * checked {3}, a pool shift in group 5 is dropped and one in group 3 kept. In every other
     * state each shift passes.
     */
    private val matches: (Shift) -> Boolean = { shift ->
        var matches = true

        when (state) {
            Shift.State.IN_POOL -> {
                if (checkedShiftGroups.isNotEmpty()) {
                    matches = shift.shiftGroup?.let { checkedShiftGroups.contains(it.shiftGroupId) } ?: false
                }
            }
            else -> {}
        }

        matches
    }

    var currentId = 1

    /** Start or select */
    private var mode: Mode? = null


    /**
     * Picks the sort from the order stored for the current state. ALPHABETICALLY gives TITLE
     * ascending, NEWEST gives START descending, and anything else gives START ascending. It asks
     * for 100 shifts from skipCount and returns the request's uuid to the adapter.
     */
    override fun fetchMore(skipCount: Int): String {
        var sort = ShiftSort.START
        val order = Util.getTransportSortOrder(this, state)
        if (order == Util.SortOrder.ALPHABETICALLY) sort = ShiftSort.TITLE
        val isDesc = order == Util.SortOrder.NEWEST
        val request = FetchShiftsRequest(this, state, skipCount, 100, sort, isDesc)
        makeRemoteRequest(request)
        return request.uuid
    }

    /**
     * Serializes the shift with the naming policy parseResult expects. Callers finish the activity
     * right after, so the result is delivered.
     */
    fun setResult(transport: Shift) {
        val gson = Util.getGsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()

        val result = Intent()
        val shift = gson.toJson(transport)
        result.putExtra("shift", shift)

        setResult(RESULT_OK, result)
    }

    override fun createViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return if (viewType == 0) {
            NoSelectionBinding.inflate(layoutInflater, parent, false)
        } else ShiftSummaryBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * Type 0 marks the placeholder row with shiftId 0 that onRequestComplete inserts;
     * createViewBinding gives it the no-selection layout.
     */
    override fun getViewType(item: Shift): Int {
        return if (item.shiftId == 0) 0 else 1
    }

    override fun bindView(data: Shift, binding: ViewBinding) {
        // No selection option
        if (binding is NoSelectionBinding) {
            val text = Shift.empty(this).title

            binding.noSelection.text = text

            val self = this
            // Returns a placeholder shift with id 0 and empty fields. parseResult with skipEmpty
            // turns it back into null, meaning nothing was chosen.
            binding.root.setOnClickListener { _ ->
                val shift = Shift().apply {
                    shiftId = 0
                    state = Shift.State.ERROR
                    version = 0
                    title = text
                    startTime = ""
                    endTime = ""
                    truck = ""
                    trailer = ""
                }
                self.setResult(shift)

                finish()
            }

            return
        }

        binding as ShiftSummaryBinding

        // A priority of 0 hides the marker; any other value shows it.
        binding.highPriority.visibility = if (data.priority == 0) View.GONE else View.VISIBLE
        binding.truckTitle.text = getStringLocal(R.string.Truck)
        binding.trailerTitle.text = getStringLocal(R.string.Trailer)

        binding.shiftTitle.text = data.title

        val shiftUpdated = binding.shiftUpdated
        // The changed icon appears only for changed shifts outside the pool.
        if (data.getChanged()) {
            // Don't show new icon for shift in pool
            if (state == Shift.State.IN_POOL) {
                shiftUpdated.visibility = View.GONE
            } else {
                shiftUpdated.visibility = View.VISIBLE
            }
        } else {
            shiftUpdated.visibility = View.GONE
        }

        // Bind onClick depending on mode
        if (mode === Mode.START) {
            // Details are opened for a result under REQUEST_CONFIRM; onActivityResult then either
            // finishes or clears the list.
            binding.root.setOnClickListener(object : View.OnClickListener {
                override public fun onClick(v: View) {
                    val intent = Intent(this@ShiftListActivity, ShiftDetailsActivity::class.java)
                    intent.putExtra("com.welnevik.logiapps.TRANSPORT_ID", data.shiftId)
                    intent.putExtra("com.welnevik.logiapps.STATE", data.state)

                    startActivityForResult(intent, REQUEST_CONFIRM)
                }
            })
        } else {    // MODE_SELECT
            val self = this
            binding.root.setOnClickListener { _ ->
                self.setResult(data)
                finish()
            }
        }

        val shiftTime = Util.formatTimeInterval(data.startTime, data.endTime)
        if (Util.isEmpty(shiftTime)) {
            binding.shiftTime.visibility = View.GONE
        } else {
            binding.shiftTime.visibility = View.VISIBLE
            binding.shiftTime.text = shiftTime
        }

        if (Util.isEmpty(data.truck)) {
            binding.truckRow.visibility = View.GONE
        } else {
            binding.truckRow.visibility = View.VISIBLE
            binding.shiftTruck.text = data.truck
        }

        if (Util.isEmpty(data.trailer)) {
            binding.trailerRow.visibility = View.GONE
        } else {
            binding.trailerRow.visibility = View.VISIBLE
            binding.shiftTrailer.text = data.trailer
        }

        if (data.pickupDetails == null) {
            binding.pickupRow.visibility = View.GONE
        } else {
            binding.pickupRow.visibility = View.VISIBLE
            binding.pickup.text = data.pickupDetails
        }

        if (data.deliveryDetails == null) {
            binding.deliveryRow.visibility = View.GONE
        } else {
            binding.deliveryRow.visibility = View.VISIBLE
            binding.delivery.text = data.deliveryDetails
        }

        // Packages are shown in three ways. None hides all package views. Up to FEW_PACKAGES_LIMIT
        // are inlined with dividers between them; for example, 3 packages give package, divider,
        // package, divider, package. More than that shows only a button that opens
        // ViewPackagesFragment.
        if (data.packages.size == 0) {
            binding.packagesRow.visibility = View.GONE
            binding.viewPackages.visibility = View.GONE
            binding.packageContainer.visibility = View.GONE
        } else if (data.packages.size <= Constants.FEW_PACKAGES_LIMIT) {
            binding.packagesRow.visibility = View.VISIBLE
            binding.viewPackages.visibility = View.GONE
            binding.packageContainer.visibility = View.VISIBLE
            // Bindings are reused by the RecyclerView, so old package views must go before new
            // ones are added.
            binding.packageContainer.removeAllViews()

            // Add package summaries
            var first = true
            for (onePackage in data.packages) {
                // Add divider before package summary
                if (!first) {
                    val dividerView = layoutInflater.inflate(R.layout.divider, binding.packageContainer, false)
                    binding.packageContainer.addView(dividerView)
                }

                val packageBinding = PackageDetailsBinding.inflate(layoutInflater, binding.packageContainer, false)
                packageBinding.update(this, onePackage, false)
                binding.packageContainer.addView(packageBinding.root)
                first = false
            }
        } else {
            binding.packageContainer.visibility = View.GONE
            // With many packages, the package row stays visible only if pickup or delivery details
            // exist.
            if (data.pickupDetails == null && data.deliveryDetails == null) {
                binding.packagesRow.visibility = View.GONE
            } else {
                binding.packagesRow.visibility = View.VISIBLE
            }
            binding.viewPackages.visibility = View.VISIBLE
            val self = this
            binding.viewPackages.setOnClickListener {
                val fm = self.getSupportFragmentManager()
                val tx = fm.beginTransaction()
                tx.add(R.id.activity_frame, ViewPackagesFragment.Builder().packages(data.packages).build(), "view_packages_fragment").commit()
            }
        }

        val dropItem = data.dropItem
        // When dropItem is null, the safe call passes a null name to Util.isEmpty.
        if (!Util.isEmpty(dropItem?.name)) {
            binding.dropItemRow.visibility = View.VISIBLE
            binding.dropItem.text = data.dropItem?.name
        } else {
            binding.dropItemRow.visibility = View.GONE
        }
    }


    override fun onRequestComplete(request: RemoteRequest) {
        if (request is FetchShiftsRequest) {

            // A request without shifts is ignored and adds nothing to the adapter.
            val shifts = request.shifts ?: return

            // First page - add "No selection" item as well
            if (request.startIndex == 0 && allowNoSelection) {
                // Only the first page gets the blank Shift(), so the no-selection row appears
                // once, at the top.
                shifts.add(0, Shift())
            }
            recycler.addItems(request.startIndex, shifts, request.isMore)
        } else if (request is FetchShiftGroupsRequest) {
            Log.d(TAG, "onRequestComplete, shiftGroups?.size: " + request.shiftGroups?.size)
            // Shift groups go to the view model, which the filter chooser reads.
            request.shiftGroups?.let { shiftGroupsVM.setShiftGroups(it) }
        }
    }

	override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saves the adapter's items and the current state so onCreate can restore both the list
        // and the spinner choice.
        outState.putBundle("adapter", recycler.toBundle(true))
        outState.putSerializable("state", state)    // Allow filter restoration
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// The intent must carry the mode and the STATES extras; the non-null casts throw if either
		// is missing.
		mode = getIntent().getSerializableExtra("mode") as Mode
		state = savedInstanceState?.getSerializable("state") as? Shift.State
            ?: getIntent().getSerializableExtra("com.welnevik.logiapps.STATE") as Shift.State
        // START mode never offers no-selection; SELECT mode offers it unless the caller passes
        // false.
        allowNoSelection = if (mode === Mode.START) false else getIntent().getBooleanExtra("allow_no_selection", true)

        setContentView(R.layout.shift_list)

        states = getIntent().getSerializableExtra("com.welnevik.logiapps.STATES") as ArrayList<Shift.State>

        val type = object : TypeToken<ArrayList<Shift>>() {}.getType()

        // create recycler bundle if adapter info bundle exists
        val recyclerView = findViewById<RecyclerView>(R.id.shiftContainer)
        val recyclerBundle = if (savedInstanceState?.getBundle("adapter") != null) {
            savedInstanceState.getBundle("adapter")
        } else null
        // Passes the saved adapter bundle, when present, so items can be restored after
        // recreation.
        recycler = RemoteRecyclerAdapter(this, this, recyclerView, type, recyclerBundle, false)
        recycler.filter = matches

        // States spinner
        val adapter = ArrayAdapter<String>(this, R.layout.title_spinner_item)
        // Finds the spinner index of the current state; it stays 0 if the state is not in states.
        var selection = 0
        for (i in 0 until states.size) {
            val state = states.get(i)
            val title = state.getListTitle(this)
            adapter.add(title)

            if (state === this.state) {
                selection = i
            }
        }

        val spinner = findViewById<Spinner>(R.id.shiftStateSpinner)
        spinner.setAdapter(adapter)
        // The selection is set without animation here, before onResume attaches the listener that
        // reacts to changes.
        spinner.setSelection(selection, false)

        findViewById<View>(R.id.buttonSort).setOnClickListener(this)
        val buttonFilter = findViewById<ImageView>(R.id.buttonFilter)
        buttonFilter.setOnClickListener(this)

        // Each new set of checked group ids updates the filter, tints the filter icon with the
        // accent color when any are chosen, and clears the list.
        shiftGroupsVM.shiftGroupIds.asLiveData().observe(this, { ids ->
            checkedShiftGroups = ids
            val color = if (ids.isNotEmpty()) {
                shiftGroupsVM.filterColorAccentDarker
            } else {
                shiftGroupsVM.filterColorDefault
            }
            val colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            buttonFilter.colorFilter = colorFilter
            recycler.clear()
        })

        // Shift groups are fetched on first creation, and after recreation when the view model
        // holds none, as after the process was ended.
        if (savedInstanceState == null || shiftGroupsVM.shiftGroups.value == null) {
            val request = FetchShiftGroupsRequest(this)
            // A non-blocking request lets the list be used while groups load.
            request.setBlocking(false)
            makeRemoteRequest(request)
        }
    }

	override fun onResume() {
		super.onResume()

        // State spinner listener
        val spinner = findViewById<Spinner>(R.id.shiftStateSpinner)
        // A new selection switches the state, clears the list and shows or hides the filter button
        // for that state.
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, itempos: Int, id: Long) {
                // Reset recycler
                state = states.get(itempos)
                recycler.clear()

                updateButtonFilter()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        // Also run on every resume, so the button matches the current state.
        updateButtonFilter()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Refresh view after returning from shift details
        if (requestCode == REQUEST_CONFIRM) {
            // Details can ask to go back to the main screen, which finishes this list too; any
            // other return clears the list.
            if (data != null && data.getBooleanExtra("return_to_main", false)) {
                finish()
            } else {
                recycler.clear()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.buttonFilter -> showFullScreenFragment("ShiftGroupsChooserFragment",
                { ShiftGroupsChooserFragment() })
            R.id.buttonSort -> {
                val dialog = AlertDialog.Builder(this)
                dialog.setTitle(getString(R.string.Sort))
                // The item index maps to Util.SortOrder.values()[which], so the items of
                // R.array.sortOrder must follow the enum order. The choice is stored per state,
                // and the list is then cleared.
                dialog.setItems(R.array.sortOrder) { _, which ->
                    // Update settings & refresh
                    Util.setTransportSortOrder(this, Util.SortOrder.values()[which], state)
                    recycler.clear()
                };
                dialog.show()
            }
        }
    }

    private fun updateButtonFilter() {
        val button = findViewById<View>(R.id.buttonFilter)
        // The filter button shows only in IN_POOL, the only state where matches applies the group
        // filter.
        button.visibility = if (state === Shift.State.IN_POOL) View.VISIBLE else View.GONE
    }
}
