/*
 * Shows one work-hour record for creating or editing. The record is either loaded from the local
 * work-hour store or built from the launching intent's extras, and it is written back on save,
 * delete or conflict resolution. Start and end times, shift, work class and work type live in
 * LiveData fields. Observers copy the times into the WorkHour object and paint the views, while
 * entryValid combines shift and class to enable the inputs. The shift chooser is a separate
 * activity answered through onActivityResult, and the class and type choosers are full-screen
 * fragments that write straight into this activity's LiveData. onCreate must set workHour before
 * any observer is registered, and onSaveInstanceState stores the same fields that onCreate
 * restores after a recreation.
 */
package com.welnevik.logiapps

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData

import com.welnevik.logiapps.application.BaseShift
import com.welnevik.logiapps.application.Driver
import com.welnevik.logiapps.application.Shift
import com.welnevik.logiapps.application.TimedShift
import com.welnevik.logiapps.application.WorkClass
import com.welnevik.logiapps.application.WorkHour
import com.welnevik.logiapps.application.WorkType
import com.welnevik.logiapps.application.WorkTypeBase
import com.welnevik.logiapps.database.WorkHourDataSource
import com.welnevik.logiapps.database.WorkHourRepository
import com.welnevik.logiapps.databinding.WorkHourEntryBinding
import com.welnevik.logiapps.fragments.WorkClassChooserFragment
import com.welnevik.logiapps.fragments.WorkTypeChooserFragment
import com.welnevik.logiapps.request.FetchWorkClassesRequest
import com.welnevik.logiapps.request.FetchWorkTypesRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.utilities.DatePicker
import com.welnevik.logiapps.utilities.Util

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoField
import java.time.temporal.ChronoUnit
import java.util.UUID

import kotlinx.coroutines.flow.transform

class WorkHourEntryEditingActivity: LogiAppsFragmentActivity() {
    lateinit var binding: WorkHourEntryBinding
    /**
     * Set in onCreate on both paths. The loading path returns early without setting it when the
     * record is missing, which is why nothing after that return may run.
     */
    lateinit var workHour: WorkHour
    /**
     * Shared with DatePicker's bindings, which read and write it, and with the observers in
     * onCreate that copy each non-null value into workHour as an Instant.
     */
    val startTime = MutableLiveData<ZonedDateTime?>()
    val endTime = MutableLiveData<ZonedDateTime?>()
    /**
     * Starts at 1, the value of NEW_ENTRY, and is replaced from the extras in onCreate;
     * saveAndExit uses it to choose the state it writes.
     */
    var entryType = 1

    private val repo by lazy { WorkHourRepository(this) }
    private val viewModel by viewModels<WorkHourViewModel>()

    /**
     * Read from settings in onCreate. When false the screen is read-only and isValid always
     * answers true.
     */
    var editing = false
    var classRequired = false
    var shiftRequired = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WorkHourEntryBinding.inflate(layoutInflater)
        setContentView(binding)

        binding.scrollContainer.requestFocus()

        editing = Property.workHourTimeEditing.getBoolean(this)
        classRequired = Property.workHourRequiresClass.getBoolean(this)
        if (classRequired) {
            binding.workClassRequired.visibility = View.VISIBLE
        }
        shiftRequired = Property.workHourRequiresShift.getBoolean(this)
        if (shiftRequired) {
            binding.shiftRequired.visibility = View.VISIBLE
        }

        // Prepends a placeholder class unless a class is required, so an optional choice can be
        // cleared. classRequired is read when the flow emits, after it has been set above.
        viewModel.workClasses = repo.queryWorkClasses().transform { wcs ->
            val list = wcs.toMutableList()
            if (!classRequired) {
                // If work class selection is not required add an empty entry to the start of the list.
                list.add(0, WorkClass.empty(this@WorkHourEntryEditingActivity))
            }

            emit(list)
        }.asLiveData()
        viewModel.workTypes = repo.queryWorkTypes().asLiveData()

        val bundle = intent.extras
        val startTimeButton = findViewById<Button>(R.id.workHourEditingStartTimeButton)
        val startDateButton = findViewById<Button>(R.id.workHourEditingStartDateButton)
        val endTimeButton = findViewById<Button>(R.id.workHourEditingEndTimeButton)
        val endDateButton = findViewById<Button>(R.id.workHourEditingEndDateButton)

        // A missing extras bundle gives NEW_ENTRY. A bundle without the key yields 0 from getInt,
        // which is neither constant, so it takes the loading path below.
        entryType = bundle?.getInt("entryType") ?: NEW_ENTRY
        if (entryType == NEW_ENTRY) {
            workHour = WorkHour(uuid = UUID.randomUUID().toString())

            // Anything other than an Instant, including a missing extra, falls through to the
            // selected-day defaults.
            val lastEndTimeInstant = bundle?.getSerializable("lastEndTime")
            val lastEndTime = if (lastEndTimeInstant is Instant) {
                lastEndTimeInstant
            } else {
                null
            }

            if (lastEndTime != null) {
                val lastEndDateTime = ZonedDateTime.ofInstant(lastEndTime, ZoneId.systemDefault())
                // Chains the new entry onto the previous one: a last end of 14:00 gives 14:00 to
                // 17:00 with the three-hour default.
                startTime.value = lastEndDateTime
                endTime.value = startTime.value?.plus(
                    WORK_ENTRY_DEFAULT_DURATION_HOURS,
                    ChronoUnit.HOURS
                )
            } else {
                val selectedDayTemp = bundle?.getSerializable("selectedDay")
                // The nullable type check also accepts a missing extra, which then falls back to
                // today.
                val selectedDay = if (selectedDayTemp is LocalDate?) {
                    selectedDayTemp
                } else {
                    null
                }
                val date = selectedDay ?: LocalDate.now()

                // The four values are used as start hour, start minute, end hour and end minute.
                // For example, 7, 30, 15, 0 on a given day gives 07:30:00 to 15:00:00 in the
                // device zone.
                val defaultTimes = Util.getDefaultWorkHourTimes(this)
                startTime.value = date.atStartOfDay(ZoneId.systemDefault())
                    .with(ChronoField.HOUR_OF_DAY, defaultTimes[0].toLong())
                    .with(ChronoField.MINUTE_OF_HOUR, defaultTimes[1].toLong())
                    .with(ChronoField.SECOND_OF_MINUTE, 0)
                    .with(ChronoField.MILLI_OF_SECOND, 0)

                endTime.value = date.atStartOfDay(ZoneId.systemDefault())
                    .with(ChronoField.HOUR_OF_DAY, defaultTimes[2].toLong())
                    .with(ChronoField.MINUTE_OF_HOUR, defaultTimes[3].toLong())
                    .with(ChronoField.SECOND_OF_MINUTE, 0)
                    .with(ChronoField.MILLI_OF_SECOND, 0)
            }

            // Only new entries receive the current zone here; loaded entries keep the zones they
            // were stored with.
            val currentTimeZone = Util.timeZoneString()
            workHour.startTimeZone = currentTimeZone
            workHour.endTimeZone = currentTimeZone

            binding.workHourEditingDeleteButton.visibility = View.GONE

            // Without extras these fall back to 0 and empty strings, and a shift id of 0 or less
            // selects the empty shift.
            val shiftId = bundle?.getInt("shiftId") ?: 0
            val shiftTitle = bundle?.getString("shiftTitle") ?: ""
            val shiftStartTime = bundle?.getString("shiftStartTime") ?: ""
            val shiftEndTime = bundle?.getString("shiftEndTime") ?: ""
            val shiftTruck = bundle?.getString("truck") ?: ""

            if (shiftId > 0) {
                shift.value = TimedShift(
                    id = shiftId,
                    title = shiftTitle,
                    startTime = shiftStartTime,
                    endTime = shiftEndTime,
                    truck = shiftTruck
                )
            } else {
                shift.value = Shift.empty(this)
            }
        } else {
            val uuid = bundle?.getString("uuid") ?: ""

            // Reads synchronously on the calling thread. An empty uuid from missing extras simply
            // finds nothing.
            val ds = WorkHourDataSource(applicationContext)
            ds.open()
            val dbHour = ds.getWorkHourByUuid(uuid)
            ds.close()
            // Finishing and returning here skips everything below, all of which assumes workHour
            // is set.
            if (dbHour == null) {
                Toast.makeText(this, getString(R.string.Work_hour_not_found), Toast.LENGTH_LONG)
                    .show()
                finish()
                return
            }

            workHour = dbHour
            // Stored instants are shown in the device's current zone, not in the stored zone
            // strings.
            startTime.value = workHour.startTime.atZone(ZoneId.systemDefault())
            endTime.value = workHour.endTime.atZone(ZoneId.systemDefault())

            val workHourEditingNote = findViewById<EditText>(R.id.workHourEditingNoteBox)
            workHourEditingNote.setText(workHour.note)

            val workHourNote = findViewById<TextView>(R.id.workHourNote)
            workHourNote.text = workHour.note
        }

        if (Property.showTransports.getBoolean(this)) {
            binding.shiftTitle.text = getStringLocal(R.string.Shift)
        } else {
            binding.shiftTitle.visibility = View.GONE
            binding.shiftCard.visibility = View.GONE
        }

        if (Property.workHourClasses.getBoolean(this)) {
            binding.workClassTitle.text = getStringLocal(R.string.Work_classification)
        } else {
            binding.workClassTitle.visibility = View.GONE
            binding.workClassCard.visibility = View.GONE
        }

        // Only in editing mode do the cards open choosers; otherwise they are hidden below.
        if (editing) {
            binding.shiftCard.setOnClickListener {
                val intent = Intent(this, ShiftListActivity::class.java)
                // The list screen is limited to in-progress and completed shifts and opened in
                // selection mode.
                intent.putExtra(
                    "com.welnevik.logiapps.STATES",
                    ArrayList<Shift.State>().also {
                        it.add(Shift.State.IN_PROGRESS)
                        it.add(Shift.State.COMPLETED)
                    })
                intent.putExtra("com.welnevik.logiapps.STATE", Shift.State.IN_PROGRESS)
                intent.putExtra("mode", ShiftListActivity.Mode.SELECT)

                // allow_no_selection is passed, as false, only when a shift is required; otherwise
                // the extra is absent.
                if (Property.workHourRequiresShift.getBoolean(this)) {
                    intent.putExtra("allow_no_selection", false)
                }

                startActivityForResult(intent, PICK_SHIFT_REQUEST)
            }

            binding.workClassCard.setOnClickListener {
                showFullScreenFragment(
                    "work_class_chooser_fragment",
                    create = { ClassChooserFragment() })
            }

            binding.workTypeCard.setOnClickListener {
                showFullScreenFragment(
                    "work_type_chooser_fragment",
                    create = { TypeChooserFragment() })
            }
        } else {
            Util.hideCard(this, binding.shiftCard)
            Util.hideCard(this, binding.workClassCard)
            Util.hideCard(this, binding.workTypeCard)

            // In this simplified read-only mode the note is shown as plain text and the save
            // button is removed.
            if (Property.simplifiedCounter.getBoolean(this)) {
                binding.workHourEditingNoteBox.visibility = View.GONE
                binding.workHourNote.visibility = View.VISIBLE
                binding.workHourEditingSaveButton.visibility = View.GONE
            }
        }

        val workHourEditingErrorMessageTitle =
            findViewById<TextView>(R.id.workHourEditingErrorMessageTitle)
        val workHourEditingErrorMessage =
            findViewById<TextView>(R.id.workHourEditingErrorMessage)
        val workHourEditingResolveConflictButton =
            findViewById<Button>(R.id.workHourEditingResolveConflictButton)
        workHourEditingResolveConflictButton.visibility = View.GONE
        val dark = Color.RED
        workHourEditingErrorMessageTitle.setBackgroundColor(dark)
        workHourEditingErrorMessage.setBackgroundColor(dark)

        // States 5 and 6 both show the stored error message and the resolve button, differing only
        // in its label. The button always runs onResolveButtonClicked.
        if (workHour.state == 5) {
            workHourEditingErrorMessageTitle.visibility = View.VISIBLE
            workHourEditingErrorMessage.visibility = View.VISIBLE
            workHourEditingErrorMessage.text = workHour.errorMessage

            workHourEditingResolveConflictButton.visibility = View.VISIBLE
            workHourEditingResolveConflictButton.setText(R.string.undo_changes)
        } else if (workHour.state == 6) {
            workHourEditingErrorMessageTitle.visibility = View.VISIBLE
            workHourEditingErrorMessage.visibility = View.VISIBLE
            workHourEditingErrorMessage.text = workHour.errorMessage

            workHourEditingResolveConflictButton.visibility = View.VISIBLE
            workHourEditingResolveConflictButton.setText(R.string.resolve_conflict)
        } else {
            workHourEditingErrorMessageTitle.visibility = View.GONE
            workHourEditingErrorMessage.visibility = View.GONE
        }

        // LiveData hands the current value to a new observer once the activity is started. The
        // values set above therefore also reach workHour, not only later picker changes.
        startTime.observe(this) {
            if (it != null) {
                workHour.startTime = it.toInstant()
            }
        }

        endTime.observe(this) {
            if (it != null) {
                workHour.endTime = it.toInstant()
            }
        }

        // Builds the card text. Title Morning, times 06:00 and 14:00 and truck " T1 " give three
        // lines: Morning, 06:00 - 14:00 and T1. Equal times show only the start, and empty times
        // add no line.
        shift.observe(this) {
            val formattedShift = with(it) {
                val str = StringBuilder()
                str.append(title)
                if (startTime.isNotEmpty()) {
                    str.appendLine()
                }
                str.append(startTime)

                if (startTime != endTime) {
                    str.append(" - ")
                    str.append(endTime)
                }

                val truck = truck?.trim().orEmpty()
                if (truck.isNotEmpty()) {
                    str.appendLine()
                    str.append(truck)
                }

                return@with str.toString()
            }
            binding.shift.text = formattedShift
        }

        // Each change enables or disables the save button and every time and note input together.
        // The click listener is reattached on every change.
        entryValid.observe(this) { valid ->
            binding.workHourEditingSaveButton.isEnabled = valid
            binding.workHourEditingSaveButton.setOnClickListener {
                saveAndExit()
            }

            binding.workHourEditingStartTimeButton.isEnabled = valid
            binding.workHourEditingStartDateButton.isEnabled = valid
            binding.workHourEditingSetStartTimeButton.isEnabled = valid
            binding.workHourEditingEndTimeButton.isEnabled = valid
            binding.workHourEditingEndDateButton.isEnabled = valid
            binding.workHourEditingSetEndTimeButton.isEnabled = valid
            binding.workHourEditingNoteBox.isEnabled = valid
        }

        // Also fires for the initial value, when no chooser is shown and removeFragment does
        // nothing. After a pick it closes the chooser that set the value.
        workClass.observe(this) { wc ->
            binding.workClass.text = wc?.name
            removeFragment("work_class_chooser_fragment")
        }

        workType.observe(this) { wt ->
            binding.workType.text = wt.name
            removeFragment("work_type_chooser_fragment")
        }

        // Picks the first type only while no type with a non-zero id is chosen, so a restored or
        // stored type is kept. Elvis binds tighter than ==, so a null type counts as 0.
        viewModel.workTypes.observe(this) {
            if (workType.value?.workTypeId ?: 0 == 0) {
                if (it.isNotEmpty()) {
                    workType.value = it.first()
                }
            }
        }

        // After recreation the bundle written by onSaveInstanceState overrides every value set
        // above, including times loaded from the database.
        if (savedInstanceState != null) {
            shift.value = TimedShift(
                id = savedInstanceState.getInt("shiftId"),
                title = savedInstanceState.getString("title") ?: "",
                truck = savedInstanceState.getString("truck") ?: "",
                startTime = savedInstanceState.getString("shiftStartTime") ?: "",
                endTime = savedInstanceState.getString("shiftEndTime") ?: ""
            )
            startTime.value = Instant.ofEpochMilli(savedInstanceState.getLong("startTime"))
                .atZone(ZoneId.systemDefault())
            endTime.value = Instant.ofEpochMilli(savedInstanceState.getLong("endTime"))
                .atZone(ZoneId.systemDefault())
            workClass.value = WorkClass(
                workClassId = savedInstanceState.getInt("work_class_id"),
                name = savedInstanceState.getString("work_class_name") ?: ""
            )
            workType.value = WorkTypeBase(
                workTypeId = savedInstanceState.getInt("work_type_id"),
                name = savedInstanceState.getString("work_type_name") ?: ""
            )
        } else {
            // Prefers the shift stored on the record, then the one set from the extras, then an
            // empty one.
            shift.value = workHour.shift ?: shift.value ?: Shift.empty(this)
            workClass.value = workHour.workClass ?: WorkClass.empty(this)
            workType.value = workHour.workType
        }

        // The last argument differs by mode: true when binding the buttons in editing mode, false
        // when binding the read-only text views below.
        if (editing) {
            DatePicker.bindDate(this, startTime, ZonedDateTime.now(), startDateButton, true)
            DatePicker.bindTime(this, startTime, ZonedDateTime.now(), startTimeButton, true)

            DatePicker.bindDate(this, endTime, ZonedDateTime.now(), endDateButton, true)
            DatePicker.bindTime(this, endTime, ZonedDateTime.now(), endTimeButton, true)

            val setStartTimeButton = findViewById<Button>(R.id.workHourEditingSetStartTimeButton)
            // The set-time buttons write into the same LiveData as the pickers, so the observers
            // above reach workHour from either.
            DatePicker.bindSetTimeButton(
                liveTime = startTime,
                now = ZonedDateTime.now(),
                textView = setStartTimeButton
            )

            val setEndTimeButton = findViewById<Button>(R.id.workHourEditingSetEndTimeButton)
            DatePicker.bindSetTimeButton(
                liveTime = endTime,
                now = ZonedDateTime.now(),
                textView = setEndTimeButton
            )

            binding.textTable.visibility = View.GONE
        } else {
            DatePicker.bindDate(
                this,
                startTime,
                ZonedDateTime.now(),
                binding.workHourEditingStartDate,
                false
            )
            DatePicker.bindTime(
                this,
                startTime,
                ZonedDateTime.now(),
                binding.workHourEditingStartTime,
                false
            )

            DatePicker.bindDate(
                this,
                endTime,
                ZonedDateTime.now(),
                binding.workHourEditingEndDate,
                false
            )
            DatePicker.bindTime(
                this,
                endTime,
                ZonedDateTime.now(),
                binding.workHourEditingEndTime,
                false
            )

            binding.buttonsTable.visibility = View.GONE
            binding.workHourEditingDeleteButton.visibility = View.GONE
        }

        // Fetched only on first creation, not after a recreation, and both requests run without
        // blocking.
        if (savedInstanceState == null) {
            val request: RemoteRequest = FetchWorkTypesRequest(this)
            request.setBlocking(false)
            makeRemoteRequest(request)
            val request2: RemoteRequest = FetchWorkClassesRequest(this)
            request2.setBlocking(false)
            makeRemoteRequest(request2)
        }

        binding.workHourEditingDeleteButton.text =
            getString(R.string.Delete_placeholder, getString(R.string.work_hour))
        // The resolve listener is attached even when the button stays hidden.
        binding.workHourEditingDeleteButton.setOnClickListener { onDeleteButtonClicked() }
        binding.workHourEditingResolveConflictButton.setOnClickListener { onResolveButtonClicked() }
    }

    /**
     * Must be hosted by this activity, since the cast throws otherwise. Setting workClass updates
     * entryValid and the card, and that observer then removes this fragment.
     */
    class ClassChooserFragment() : WorkClassChooserFragment() {
        override fun onSelect(item: WorkClass) {
            with(requireActivity() as WorkHourEntryEditingActivity) {
                workClass.value = item
            }
        }
    }

    /**
     * Same pattern as ClassChooserFragment: the pick goes into workType, whose observer updates
     * the card and removes this fragment.
     */
    class TypeChooserFragment() : WorkTypeChooserFragment() {
        override fun onSelect(item: WorkType) {
            with(requireActivity() as WorkHourEntryEditingActivity) {
                workType.value = item
            }
        }
    }

    /**
     * Declared after onCreate but initialised at construction, before entryValid, so the
     * mediator's sources exist when it is built.
     */
    val shift = MutableLiveData<TimedShift>()
    val workClass = MutableLiveData<WorkClass?>()

    /**
     * Recomputes validity whenever shift or work class changes, pairing the new value with the
     * other's current one. workType does not take part.
     */
    val entryValid = MediatorLiveData<Boolean>().apply {
        addSource(workClass) {
            value = isValid(shift.value, it)
        }

        addSource(shift) {
            value = isValid(it, workClass.value)
        }
    }

    val workType = MutableLiveData<WorkTypeBase>()

    /**
     * In editing mode both values must be present, and a required shift or class needs an id above
     * zero. For example, with a class required, a class with id 0 makes the entry invalid and
     * disables saving.
     */
    private fun isValid(shift: BaseShift?, wc: WorkClass?): Boolean {
        if (!editing) {
            return true
        }

        if (shift == null || wc == null) {
            return false
        }

        if (shiftRequired && shift.shiftId <= 0) {
            return false
        }

        if (classRequired && wc.workClassId <= 0) {
            return false
        }

        return true
    }

    /**
     * Closes an open class chooser first, then an open type chooser, and only leaves the screen
     * when neither was visible.
     */
    override fun onBackPressed() {
        if (!removeFragment("work_class_chooser_fragment") && !removeFragment("work_type_chooser_fragment")) {
            super.onBackPressed()
        }
    }

    /**
     * Returns true only when a visible fragment with that tag was removed, which onBackPressed
     * uses to decide whether the press was consumed.
     */
    private fun removeFragment(tag: String): Boolean {
        val mgr = supportFragmentManager
        val fragment = mgr.findFragmentByTag(tag)

        if (fragment != null && fragment.isVisible()) {
            mgr.beginTransaction()
                .remove(fragment)
                .commit()

            return true
        }

        return false
    }

    /**
     * Copies the LiveData values and the note into workHour, writes it locally, then asks WorkHour
     * to send records to the server before closing with RESULT_OK. A missing type becomes a type
     * with id 0 and an empty name.
     */
    private fun saveAndExit() {
        workHour.workType = workType.value ?: WorkType(workTypeId = 0, name = "")
        workHour.note = findViewById<EditText>(R.id.workHourEditingNoteBox).text.toString()

        workHour.driverId = Driver.getActiveDriverId(applicationContext)
        // New entries are written with state 1 and edits with 2; any other entryType keeps the
        // loaded state.
        if (entryType == NEW_ENTRY) {
            workHour.state = 1
        } else if (entryType == EDIT_ENTRY) {
            workHour.state = 2
        }
        workHour.workClass = workClass.value
        workHour.shift = shift.value

        val ds = WorkHourDataSource(applicationContext)
        ds.open()
        ds.insertOrUpdateWorkHour(workHour)
        ds.close()
        Toast.makeText(
            applicationContext,
            R.string.message_data_saved_to_device,
            Toast.LENGTH_LONG
        ).show()

        WorkHour.saveWorkHoursToServer(this)
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Only the positive button acts; cancelling leaves the record untouched.
     */
    private fun onDeleteButtonClicked() {
        val builder = AlertDialog.Builder(this)

        builder.setMessage(getString(R.string.confirm_delete_placeholder, getString(R.string.work_hour)))
        builder.setPositiveButton(R.string.delete) { dialog, id ->
            deleteButtonClicked()
        }
        builder.setNegativeButton(R.string.cancel) { dialog, id ->
            // User cancelled the dialog
        }

        val dialog = builder.create()
        dialog.show()
    }

    override fun showWorkHourMessages(): Boolean {
        return false
    }

    /**
     * Stores the fields onCreate restores. Absent ids become 0, absent strings are stored as null
     * or empty, and a null time is stored as 0.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        with(outState) {
            putInt("shiftId", shift.value?.shiftId ?: 0)
            putString("title", shift.value?.title)
            putString("shiftStartTime", shift.value?.startTime)
            putString("shiftEndTime", shift.value?.endTime)
            putString("truck", shift.value?.truck)
            putLong("startTime", startTime.value?.toInstant()?.toEpochMilli() ?: 0)
            putLong("endTime", endTime.value?.toInstant()?.toEpochMilli() ?: 0)
            putInt("work_class_id", workClass.value?.workClassId ?: 0)
            putString("work_class_name", workClass.value?.name.orEmpty())
            putInt("work_type_id", workType.value?.workTypeId ?: 0)
            putString("work_type_name", workType.value?.name.orEmpty())
        }
    }

    /**
     * Keeps the row and writes it with state 3 through updateWorkHour. It then follows the same
     * server save and exit as saveAndExit.
     */
    private fun deleteButtonClicked() {
        workHour.state = 3
        val ds = WorkHourDataSource(applicationContext)
        ds.open()
        ds.updateWorkHour(workHour)
        ds.close()
        Toast.makeText(
            applicationContext,
            R.string.message_data_saved_to_device,
            Toast.LENGTH_LONG
        ).show()

        WorkHour.saveWorkHoursToServer(this)
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Does nothing, so failed fetches leave the screen as it is.
     */
    override fun onRequestException(request: RemoteRequest, ex: Exception) {}

    /**
     * Removes the local row by uuid without any server call, then closes with RESULT_OK.
     */
    fun onResolveButtonClicked() {
        val ds = WorkHourDataSource(applicationContext)
        ds.open()
        ds.deleteWorkHourByUuid(workHour.uuid)
        ds.close()

        setResult(RESULT_OK)
        finish()
    }

    /**
     * A cancelled pick leaves the shift unchanged; an unparsable result becomes the empty shift.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            PICK_SHIFT_REQUEST -> {
                if (resultCode == RESULT_OK) {
                    shift.value = ShiftListActivity.parseResult(data, TimedShift::class.java, true) ?: Shift.empty(this)
                }
            }
        }
    }

    /**
     * NEW_ENTRY and PICK_SHIFT_REQUEST share the value 1 but are never compared with each other:
     * one is checked against entry types, the other against request codes.
     */
    companion object {
        private const val TAG = "workHourEntryEditing"
        const val NEW_ENTRY = 1
        const val EDIT_ENTRY = 2
        const val PICK_SHIFT_REQUEST = 1
        const val WORK_ENTRY_DEFAULT_DURATION_HOURS = 3L
    }
}
