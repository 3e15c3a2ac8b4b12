/*
 * Shows one driver's work hour entries, either for a single day or for a single shift, together
 * with the day's allowance, a vacation banner, a summary and an hour bank balance. The chosen date
 * travels through the activity-scoped VacationViewModel as a Pair whose flag asks the selectedDate
 * observer to load that day. Loading runs through fetchDailyData, then onRequestComplete, which
 * merges the server rows with the local WorkHourDataSource in onFetchWorkHoursDone, then updateUI.
 * Saved-hours broadcasts and returns from the editing screens start a new fetch, and the merged
 * list, summary and allowance survive recreation as Gson JSON in the saved state.
 */
package com.welnevik.logiapps.fragments

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.AllowanceActivity
import com.welnevik.logiapps.Property
import com.welnevik.logiapps.R
import com.welnevik.logiapps.WorkHourEntryEditingActivity
import com.welnevik.logiapps.application.Allowance
import com.welnevik.logiapps.application.Driver
import com.welnevik.logiapps.application.Shift
import com.welnevik.logiapps.application.VacationViewModel
import com.welnevik.logiapps.application.WorkHour
import com.welnevik.logiapps.database.AllowanceDataSource
import com.welnevik.logiapps.database.WorkHourDataSource
import com.welnevik.logiapps.databinding.WorkHourBinding
import com.welnevik.logiapps.databinding.WorkHourListBinding
import com.welnevik.logiapps.request.FetchVacationsRequest
import com.welnevik.logiapps.request.FetchWorkHoursRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.utilities.Util
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

class WorkHourBrowsingFragment: LogiAppsFragment() {
    /**
     * SHIFT lists the hours of shiftId and hides the date header, summary, allowance and vacation
     * parts; ERROR opens on the day of the latest locally stored error time; DAY opens on today or
     * on the passed selected_time. Without arguments the mode stays DAY.
     */
    enum class Mode {
        SHIFT,
        ERROR,
        DAY
    }

    lateinit var binding: WorkHourListBinding
    lateinit var currentDate: LocalDate
    /**
     * The shift fields are filled only in SHIFT mode and are forwarded to the editing activity
     * when a new entry is created; shiftId is force-unwrapped on every SHIFT path.
     */
    var shiftId: Int? = null
    var shiftTitle: String? = null
    var shiftStartTime: String? = null
    var shiftEndTime: String? = null
    /**
     * End time of the last entry in the rendered list order; updateUI resets it to null first, so
     * an empty list sends no "lastEndTime" to a new entry.
     */
    var lastEndTime: Instant? = null
    var mode = Mode.DAY
    var error: String? = null
    var truck: String? = null
    /**
     * Non-null only while the calendar child is attached; hideCalendar uses it to decide whether
     * anything needs removing.
     */
    var calendarFragment: VacationCalendarFragment? = null

    private val viewModel: VacationViewModel by activityViewModels()
    private val gson: Gson = Util.getGson()
    private var workHourSummary: String? = null
    private var workHourBankBalance: String? = null
    private var workHours: List<WorkHour> = emptyList<WorkHour>()
    /**
     * Observed to refresh perDiemView, and filled from saved state, the local allowance table, the
     * server response or the AllowanceActivity result.
     */
    private var allowance = MutableLiveData<Allowance?>()
    private var driverId = 0
    /**
     * Kept so onRequestComplete can compare by identity and ignore responses to older fetches.
     */
    private var latestWorkHoursRequest: FetchWorkHoursRequest? = null
    private val TAG_DATE_PICKER_FRAGMENT = "DATE_PICKER_FRAGMENT"
    private val REQUEST_EDIT_ENTRY = 1
    private val REQUEST_EDIT_ALLOWANCE = 2

    /**
     * Enabled only while the calendar is shown, so Back closes the calendar; when disabled, Back
     * passes to the dispatcher's other handlers.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            Log.d(TAG, "on back pressed")
            hideCalendar()
        }
    }

    /**
     * Registered in onResume and unregistered in onPause; each WORK_HOURS_SAVED broadcast reloads
     * the current day or shift.
     */
    private var hoursSavedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            fetchDailyData()
        }
    }
    fun getTAG_DATE_PICKER_FRAGMENT(): String {
        return TAG_DATE_PICKER_FRAGMENT
    }
    fun getREQUEST_EDIT_ENTRY(): Int {
        return REQUEST_EDIT_ENTRY
    }
    fun getREQUEST_EDIT_ALLOWANCE(): Int {
        return REQUEST_EDIT_ALLOWANCE
    }

    /**
     * Does nothing when no calendar is tracked; otherwise removes it, clears the reference and
     * turns off the Back interception.
     */
    fun hideCalendar() {
        if(calendarFragment==null)
            return
        childFragmentManager.beginTransaction().remove(calendarFragment!!).commit()
        calendarFragment = null
        backPressedCallback.isEnabled = false
    }
    fun showCalendar() {
        val calendarFragment = VacationCalendarFragment()
        // The tag must match the lookup in onCreateView so a calendar restored by the child
        // manager after recreation is found again.
        childFragmentManager.beginTransaction().add(R.id.browsingFrame, calendarFragment, "calendar_fragment").commit()
        this.calendarFragment = calendarFragment
        backPressedCallback.isEnabled = true
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {

        binding = WorkHourListBinding.inflate(inflater, container,false)

        // Tied to viewLifecycleOwner, so the callback is dropped together with this view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        calendarFragment = (childFragmentManager.findFragmentByTag("calendar_fragment") as VacationCalendarFragment?)
        // Back interception resumes only if a restored calendar is actually present.
        backPressedCallback.isEnabled = calendarFragment!=null

        // Every emission updates the header text, but only a true flag hides the calendar, sets
        // currentDate, fetches and refreshes the vacation banner. Writing the same date back with
        // false keeps later observations, such as a recreated view reading the activity-scoped
        // value, from fetching again; that write re-enters this observer, which then stops at the
        // flag check.
        viewModel.selectedDate.observe(viewLifecycleOwner){ it ->
            val selected = it.first
            binding.workHourListCurrentDate.text = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).format(selected)
            if(!it.second)
                return@observe

            hideCalendar()

            currentDate = selected
            fetchDailyData()
            updateVacationView()
            viewModel.selectedDate.value = Pair(selected, false)
        }

        // New vacation data re-evaluates the banner for currentDate.
        viewModel.vacationData.observe(viewLifecycleOwner) {
            updateVacationView()
        }

        allowance.observe(viewLifecycleOwner) {
            onAllowance(it)
        }

        driverId = Driver.getActiveDriverId(requireContext())

        // A driver id of 0 means no active driver: the activity is finished and the view is
        // returned without listeners or a date.
        if(driverId == 0) {
            requireActivity().finish()
            return binding.root
        }

        if(!Property.workHourCreation.getBoolean(requireContext())) {
            binding.workHourNewEntryButton.visibility = View.GONE
        }

        if(arguments != null) {
            mode = arguments!!.getSerializable("mode") as Mode
            if(mode == Mode.SHIFT) {
                shiftId = arguments!!.getInt("shiftId")
                shiftTitle = arguments!!.getString("shiftTitle")
                shiftStartTime = arguments!!.getString("shiftStartTime")
                shiftEndTime = arguments!!.getString("shiftEndTime")
                truck = arguments!!.getString("truck")
            }
        }
        // Fresh start: the date defaults to today. ERROR mode converts the stored
        // epoch-millisecond error time to a date in the system zone. Other modes use selected_time
        // only when it is positive, so a missing value (default -1) keeps today. Posting with true
        // makes the observer load the day.
        if(savedInstanceState == null) {
            var date = LocalDate.now()
            if(mode == Mode.ERROR) {
                val db = WorkHourDataSource(requireContext())
                db.open()
                val time = db.getLatestErrorTime(requireContext())
                db.close()
                if(time != null) {
                    date = Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate()
                }
            } else if(arguments != null) {
                val ts = arguments!!.getLong("selected_time", -1)
                if(ts > 0)
                    date = Instant.ofEpochMilli(ts).atZone(ZoneId.systemDefault()).toLocalDate()
            }
            viewModel.selectedDate.value = Pair(date, true)
        } else {
            // Restored start: the saved list is drawn at once without a network call. selectedDate
            // is posted only when the view model is empty; otherwise its existing flag decides
            // whether a fetch runs.
            currentDate = savedInstanceState.getSerializable("currentDate") as LocalDate
            if(viewModel.selectedDate.value == null)
                viewModel.selectedDate.value = Pair(currentDate, true)
            workHourSummary = savedInstanceState.getString("summary")
            workHourBankBalance = savedInstanceState.getString("bank_balance")
            val whsString = savedInstanceState.getString("work_hours")
            if(whsString!=null) {
                workHours = gson.fromJson(whsString, object : TypeToken<ArrayList<WorkHour?>?>() {}.type)
                updateUI(workHours, workHourSummary, workHourBankBalance)
            }
            val allowanceJson = savedInstanceState.getString("allowance")
            if(allowanceJson!=null)
                allowance.value = gson.fromJson(allowanceJson, Allowance::class.java)
            else
                allowance.value = null
        }
        if(mode == Mode.SHIFT)
            binding.workHourListCurrentDate.visibility = View.GONE
        else
            binding.workHourListCurrentDate.visibility = View.VISIBLE
        // entryType 1 opens a blank entry for the selected day; doStartEditing uses 2 plus a uuid
        // for existing ones. Shift details are attached only in SHIFT mode.
        binding.workHourNewEntryButton.setOnClickListener{
            val intent = Intent(requireContext(), WorkHourEntryEditingActivity::class.java)
            intent.putExtra("selectedDay", viewModel.selectedDate.value?.first)
            if(lastEndTime != null)
                intent.putExtra("lastEndTime", lastEndTime)
            intent.putExtra("entryType", 1)
            if(mode == Mode.SHIFT) {
                intent.putExtra("shiftId", shiftId!!)
                intent.putExtra("shiftTitle", shiftTitle)
                intent.putExtra("shiftStartTime", shiftStartTime)
                intent.putExtra("shiftEndTime", shiftEndTime)
                intent.putExtra("truck", truck)
            }
            startActivityForResult(intent, REQUEST_EDIT_ENTRY)
        }
        binding.workHourNewAllowanceButton.setOnClickListener {
            val intent= Intent(requireContext(), AllowanceActivity::class.java)
            // The current allowance goes along as JSON so the editor can start from it; the reply
            // is read in onActivityResult.
            intent.putExtra("selectedDate", viewModel.selectedDate.value?.first)
            if(allowance.value != null)
                intent.putExtra("allowance", gson.toJson(allowance.value))
            startActivityForResult(intent, REQUEST_EDIT_ALLOWANCE)
        }
        binding.workHourListCurrentDate.setOnClickListener {
            showCalendar()
        }
        return binding.root
    }



    override fun onResume() {
        super.onResume()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.welnevik.logiapps.WORK_HOURS_SAVED")
        // From API 33 the receiver is registered as not exported, so only broadcasts from inside
        // this app reach it.
        if(Build.VERSION.SDK_INT >= 33)
            requireActivity().registerReceiver(hoursSavedReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        else
            requireActivity().registerReceiver(hoursSavedReceiver, intentFilter)
    }
    override fun onPause() {
        requireActivity().unregisterReceiver(hoursSavedReceiver)
        super.onPause()
    }

    /**
     * Rebuilds every row from scratch, so repeated calls never duplicate entries.
     */
    fun updateUI(workHours: List<WorkHour>, summary: String?, bankBalance: String?) {
        val layout = binding.workHourListContainer
        layout.removeAllViews()
        lastEndTime = null
        val df = DecimalFormat("0.0")
        val symbols = DecimalFormatSymbols()
        symbols.decimalSeparator = ','
        df.decimalFormatSymbols = symbols
        val formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")

        for(wh in workHours) {
            lastEndTime = wh.endTime
            val itemBinding = WorkHourBinding.inflate(layoutInflater)
            itemBinding.workHourType.text = wh.workType.name
            val duration = Duration.between(wh.startTime, wh.endTime)
            // Duration.toMinutes drops seconds and the value is shown with one decimal and a
            // comma; 90 minutes gives "1,5 h".
            itemBinding.workHourTotal.text = df.format(duration.toMinutes() / 60.0) + " h"
            itemBinding.workHourTimeSpan.text = getString(R.string.span_placeholder,
                wh.startTime.atZone(ZoneId.systemDefault()).format(formatter),
                wh.endTime.atZone(ZoneId.systemDefault()).format(formatter))
            // Optional lines are shown only when non-blank; their hidden default comes from the
            // item layout.
            if(wh.shift?.title?.isNotBlank() == true) {
                itemBinding.shift.visibility = View.VISIBLE
                itemBinding.shift.text = wh.shift?.title
            }
            if(!wh.startAddress.isNullOrBlank()) {
                itemBinding.startAddress.visibility = View.VISIBLE
                itemBinding.startAddress.text = wh.startAddress
            }
            if(!wh.endAddress.isNullOrBlank()) {
                itemBinding.endAddress.visibility = View.VISIBLE
                itemBinding.endAddress.text = wh.endAddress
            }
            if(wh.workClass != null) {
                itemBinding.workClass.visibility = View.VISIBLE
                itemBinding.workClass.text = wh.workClass?.name ?: ""
            }
            else
                itemBinding.workClass.visibility = View.GONE

            if(!wh.note.isNullOrBlank())
                itemBinding.workHourNote.text = wh.note
            else
                itemBinding.workHourNote.visibility = View.GONE

            itemBinding.root.setOnClickListener {
                startEditing(wh)
            }
            // States 5 and 6 paint the row red; state 4, which onFetchWorkHoursDone gives every
            // row the server returned, keeps the layout's background; any other state paints it
            // blue.
            when(wh.state) {
                5, 6 -> itemBinding.root.setBackgroundColor(Color.RED)
                4 -> { /* leave background content */ }
                else -> itemBinding.root.setBackgroundColor(Color.BLUE)
            }
            layout.addView(itemBinding.root)
        }

        val summaryView = binding.workHourSummary
        // SHIFT mode hides the separator, allowance section and summary; the bank balance below
        // still appears whenever it is non-empty, in any mode.
        if(mode == Mode.SHIFT) {
            binding.workHourSeparator.visibility = View.GONE
            binding.perDiemContainer.visibility = View.GONE
            binding.workHourNewAllowanceButton.visibility = View.GONE
            summaryView.visibility = View.GONE
        } else {
            binding.perDiemContainer.visibility = View.VISIBLE
            summaryView.text = summary
            if(Property.allowanceEditing.getBoolean(requireContext()))
                binding.workHourNewAllowanceButton.visibility = View.VISIBLE
            else
                binding.workHourNewAllowanceButton.visibility = View.GONE
        }

        var bankBalanceText = bankBalance
        if(!Util.isEmpty(bankBalanceText)) {
            binding.bankContainer.visibility = View.VISIBLE
            binding.bankBalance.text = bankBalance
        } else {
            binding.bankContainer.visibility = View.GONE
        }
        layout.invalidate()
    }

    private fun onAllowance(allowance: Allowance?) {
        var typeName: String? = null
        // A deleted allowance counts as none, so the label falls back to the None_selected text,
        // as it does when the type id has no name locally.
        val typeId = allowance?.typeId?.takeIf { allowance.state != Allowance.State.DELETED }
        val db = AllowanceDataSource(requireContext())
        db.open()
        if(typeId != null)
            typeName = db.getTypeName(typeId)
        db.close()
        binding.perDiemView.text = typeName ?: getString(R.string.None_selected)
    }

    private fun doStartEditing(wh: WorkHour) {
        val intent = Intent(requireContext(), WorkHourEntryEditingActivity::class.java)
        intent.putExtra("entryType", 2)
        intent.putExtra("uuid", wh.uuid)
        startActivityForResult(intent, REQUEST_EDIT_ENTRY)
    }

    /**
     * Entries whose shift is BILLED or HANDLED open only after the user confirms; all others open
     * directly.
     */
    private fun startEditing(wh: WorkHour) {
        if(wh.shift != null &&
            (wh.shift?.state == Shift.State.BILLED || wh.shift?.state == Shift.State.HANDLED)) {

            AlertDialog.Builder(requireContext())
                .setTitle(R.string.confirm_editing_work_hour_msg)
                .setMessage(R.string.confirm_editing_work_hour_question)
                .setPositiveButton(R.string.ok) { _, _ -> doStartEditing(wh) }
                .setNegativeButton(R.string.cancel, null)
                .show()
            return
        }
        doStartEditing(wh)
    }
    fun updateVacationView() {
        val vacationData = viewModel.vacationData.value
        // The lookup uses currentDate, which the selectedDate observer sets, and the banner stays
        // hidden in SHIFT mode even when a vacation exists. The bar is tinted with the type's
        // colour using SRC_IN.
        val vacation = vacationData?.vacations?.get(currentDate)
        if(vacation != null && mode != Mode.SHIFT) {
            binding.vacationContainer.visibility = View.VISIBLE
            binding.vacationText.text = vacation.vacationType?.name
            binding.vacationBar.colorFilter = PorterDuffColorFilter(Color.parseColor(vacation.vacationType?.color), PorterDuff.Mode.SRC_IN)
        } else {
            binding.vacationContainer.visibility = View.GONE
        }
    }
    private fun fetchDailyData() {
        // SHIFT mode fetches by shiftId with no date; other modes fetch the selected date in the
        // system zone. The request is stored before sending so its response passes the freshness
        // check.
        val request = if(mode == Mode.SHIFT)
            FetchWorkHoursRequest(requireContext(), null, null, shiftId)
        else
            FetchWorkHoursRequest(requireContext(), viewModel.selectedDate.value?.first, ZoneId.systemDefault(), null)
        latestWorkHoursRequest = request
        makeRemoteRequest(request)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return from the entry editor reloads, cancelled or not; an allowance is applied only
        // on RESULT_OK with data, and a missing extra clears it.
        if(requestCode == REQUEST_EDIT_ENTRY)
            fetchDailyData()
        else if(requestCode == REQUEST_EDIT_ALLOWANCE && resultCode == Activity.RESULT_OK && data != null) {
            val s = data.getStringExtra("allowance")
            if(s!=null)
                allowance.value = gson.fromJson(s, Allowance::class.java)
            else
                allowance.value = null
        }
    }

    /**
     * Keys match the restore branch of onCreateView; summary, balance and allowance are written
     * only when present, the list always.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("currentDate", currentDate)
        if(workHourSummary != null)
            outState.putString("summary", workHourSummary)
        if(workHourBankBalance != null)
            outState.putString("bank_balance", workHourBankBalance)
        outState.putString("work_hours", gson.toJson(workHours))
        if(allowance.value != null)
            outState.putString("allowance", gson.toJson(allowance.value))
        super.onSaveInstanceState(outState)
    }

    /**
     * Merges server rows with local rows. Every server row is marked state 4 and written locally
     * when workHourSyncNeeded reports a newer version, clearing its error text. Local rows are
     * then re-read: state-4 rows the server no longer returns are deleted, state-3 rows leave the
     * list, and rows in any state other than 4 or 3 replace the server copy. Example: server A, B;
     * local C(4), D(3), E(5) gives B, A and E, with C deleted.
     */
    private fun onFetchWorkHoursDone(wh: List<WorkHour>) {
        val receivedMap = HashMap<String, WorkHour>()
        val db = WorkHourDataSource(requireContext())
        db.open()
        for (hour in wh) {
            receivedMap[hour.uuid] = hour
            hour.state = 4
            if (db.workHourSyncNeeded(hour.uuid, hour.version)) {
                hour.errorMessage = ""
                db.insertOrUpdateWorkHourByUuid(hour)
            }

        }
        val storedWorkHours = if (mode == Mode.SHIFT)
            db.getWorkHoursByShift(shiftId!!, driverId)
        else
            db.getWorkHoursByDay(
                viewModel.selectedDate.value?.first,
                ZoneId.systemDefault(),
                driverId
            )
        // Drop synced rows the server no longer returns; keep local unsynced changes
        for (hour in storedWorkHours) {
            if (!receivedMap.containsKey(hour.uuid) && hour.state == 4) {
                db.deleteWorkHourByUuid(hour.uuid)
            }
            if (hour.state == 3)
                receivedMap.remove(hour.uuid) else if (hour.state != 4)
                receivedMap[hour.uuid] = hour
        }
        db.close()
        val finalWorkHours = ArrayList(receivedMap.values)
        // Sorted by WorkHour's own ordering, since the map loses the server order.
        finalWorkHours.sort()
        workHours = finalWorkHours
        updateUI(workHours, workHourSummary, workHourBankBalance)
    }

    override fun onRequestComplete(request: RemoteRequest) {
        if(request is FetchWorkHoursRequest) {
            // Only the most recent fetch is applied; an older one may belong to another day.
            if(latestWorkHoursRequest != null && request !== latestWorkHoursRequest)
                return
            workHourSummary = request.summary
            workHourBankBalance = request.bankBalance
            val db = AllowanceDataSource(requireContext())
            db.open()
            // A locally saved allowance for the selected day wins over the server's; the lookup
            // uses the selected date in SHIFT mode too.
            val localAllowance = db.getAllowanceByDay(viewModel.selectedDate.value?.first, driverId)
            db.close()
            if(localAllowance!=null)
                allowance.value = localAllowance
            else
                allowance.value = request.allowance
            onFetchWorkHoursDone(request.workHours ?: emptyList())
        } else if(request is FetchVacationsRequest) {
            // Setting the shared data triggers the vacationData observer, which redraws the
            // banner.
            viewModel.vacationData.value = request.vacationData
        }
    }

    companion object {
        /**
         * Log tag used by the Back handler.
         */
        const val TAG = "workHourBrowsing"
    }
}
