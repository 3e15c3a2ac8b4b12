/*
 * Screen for driving a shared work-hour counter: the user picks a work type, a shift, an allowance
 * country, a work class and a note, and the counter stores them. In onCreate the counter's flows
 * become LiveData, and observers redraw the cards and buttons whenever a value changes. New
 * choices reach the counter through activity results, chooser fragments added into the activity
 * frame, and note dialog callbacks. onResume binds to the counter with a callback that rebuilds
 * the entry list, and onPause unbinds it. Starting work stays disabled until each required shift
 * or work class has a nonzero id.
 */
package com.welnevik.logiapps

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import com.welnevik.logiapps.application.AllowanceCountry
import com.welnevik.logiapps.application.Shift
import com.welnevik.logiapps.application.TimedShift
import com.welnevik.logiapps.application.WorkClass
import com.welnevik.logiapps.application.WorkEntry
import com.welnevik.logiapps.application.WorkType
import com.welnevik.logiapps.application.WorkTypeBase
import com.welnevik.logiapps.database.WorkHourRepository
import com.welnevik.logiapps.databinding.WorkHourCounterBinding
import com.welnevik.logiapps.fragments.NoteDialogFragment
import com.welnevik.logiapps.fragments.NoteListener
import com.welnevik.logiapps.fragments.WorkClassChooserFragment
import com.welnevik.logiapps.request.AcceptShiftRequest
import com.welnevik.logiapps.request.FetchAllowanceCountriesRequest
import com.welnevik.logiapps.request.FetchWorkClassesRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.utilities.Util
import com.welnevik.logiapps.utilities.WorkHourCounter

import java.util.ArrayList

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.transform

class WorkHourCounterActivity : LogiAppsFragmentActivity(), NoteListener {
    private lateinit var counter: WorkHourCounter
    private lateinit var binding: WorkHourCounterBinding
    private lateinit var workTypeLiveData: LiveData<WorkTypeBase>
    private lateinit var shiftLiveData: LiveData<TimedShift>
    private lateinit var workClassLiveData: LiveData<WorkClass>
    private lateinit var countryLiveData: LiveData<AllowanceCountry>
    private lateinit var canStartLiveData: LiveData<Boolean>
    private lateinit var countryTupleLiveData : LiveData<Pair<AllowanceCountry, List<AllowanceCountry>>>
    private lateinit var repo: WorkHourRepository
    /**
     * Both flags are read from properties in onCreate; canStart reads them each time the combined
     * shift and work-class flow emits.
     */
    private var shiftRequired = false
    private var workClassRequired = false

    private val viewModel: WorkHourViewModel by viewModels()

    private val COUNTRY_CHOOSER_FRAGMENT = "country_chooser_fragment"
    private val WORK_CLASS_CHOOSER_FRAGMENT = "work_class_chooser_fragment"

    /**
     * An id of 0 means nothing is chosen. With shiftRequired true and shiftId 0 the result is
     * false. With neither flag set the result is true, even when both ids are 0.
     */
    private fun canStart(shiftId: Int, workClassId: Int): Boolean {
        if (shiftRequired) {
            if (shiftId == 0)
                return false
        }
        if (workClassRequired) {
            if (workClassId == 0)
                return false
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every flow used below comes from this one instance, so any change made by the chooser
        // screens and dialogs shows up in all observers.
        counter = WorkHourCounter.getInstance(this)
        workTypeLiveData = counter.workTypeFlow.asLiveData()
        shiftLiveData = counter.shiftFlow.asLiveData()
        countryLiveData = counter.countryFlow.asLiveData()
        workClassLiveData = counter.workClassFlow.asLiveData()

        repo = WorkHourRepository(this)

        binding = WorkHourCounterBinding.inflate(layoutInflater)
        this.setContentView(binding.root)

        // A null state means first creation, so the "message" dialog is not shown again after the
        // activity is recreated.
        if (savedInstanceState == null) {
            intent.getStringExtra("message")?.let {
                AlertDialog.Builder(this).setMessage(it).setPositiveButton(R.string.ok, null).show()
            }
        }
        shiftRequired = Property.workHourRequiresShift.getBoolean(this)
        if (shiftRequired)
            binding.shiftRequired.visibility = View.VISIBLE
        workClassRequired = Property.workHourRequiresClass.getBoolean(this)
        if (workClassRequired)
            binding.workClassRequired.visibility = View.VISIBLE

        // The lambda runs once both flows have emitted and again on each change of either one; its
        // Boolean enables or disables the start button.
        canStartLiveData = counter.shiftFlow.combine(counter.workClassFlow) { shift, workClass ->
            canStart(shift.shiftId, workClass.workClassId)
        }.asLiveData()

        canStartLiveData.observe(this) { binding.buttonWorkHourStartWork.isEnabled = it }

        // The same country query flow feeds the view model's list and the pairing with the current
        // country below.
        val countryList = repo.queryAllowanceCountries()
        viewModel.countries = countryList.asLiveData()
        countryTupleLiveData = counter.countryFlow.combine(countryList) { country, allowanceCountries ->
            Pair(country, allowanceCountries)
        }.asLiveData()

        // When a class is not required, WorkClass(0) goes first in the list as a "no class" entry.
        // When a class is required, only the queried classes are listed, so 0 cannot be picked.
        val workClassList = repo.queryWorkClasses().transform {
            val list = it.toMutableList()
            if (!workClassRequired) {
                list.add(0, WorkClass(0))
            }
            emit(list)
        }
        viewModel.workClasses = workClassList.asLiveData()

        binding.workTypeTitle.text = this.getStringLocal(R.string.Work_type)
        binding.transportTitle.text = this.getStringLocal(R.string.Shift)

        // A shift with a positive id gets the launch icon and opens ShiftDetailsActivity with that
        // id. Any other shift shows only the assigned icon, and its title is made not clickable.
        shiftLiveData.observe(this) { shift ->
            binding.transport.text = shift?.description
            if (shift.shiftId > 0) {
                binding.transportTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.assigned_60, 0, R.drawable.launch_small, 0)
                binding.transportTitle.isClickable = true
                binding.transportTitle.setOnClickListener {
                    val intent = Intent(this, ShiftDetailsActivity::class.java)
                    intent.putExtra("com.welnevik.logiapps.TRANSPORT_ID", shift.shiftId)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    this.startActivity(intent)
                }
            }
            else {
                binding.transportTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.assigned_60, 0, 0, 0)
                binding.transportTitle.isClickable = false
            }
        }

        workTypeLiveData.observe(this) {
            val workType = it

            // A workTypeId of 0 means no work is running: only the start button shows, and the
            // work-type card and note are hidden. Any other type shows its name, the stop button
            // and the note.
            if (workType.workTypeId == 0) {
                binding.workTypeCard.visibility = View.GONE
                binding.buttonWorkHourStartWork.visibility = View.VISIBLE
                binding.buttonWorkHourStopWork.visibility = View.GONE
                binding.noteTitle.visibility = View.GONE
                binding.noteCard.visibility = View.GONE
            } else {
                binding.workTypeCard.visibility = View.VISIBLE
                binding.workType.text = workType.name
                Util.setTextStyle(this, binding.workType, Util.TextSize.SIZE3, Util.TextColor.PRIMARY, false, false)

                binding.buttonWorkHourStartWork.visibility = View.GONE
                binding.buttonWorkHourStopWork.visibility = View.VISIBLE
                binding.noteTitle.visibility = View.VISIBLE
                binding.noteCard.visibility = View.VISIBLE
            }
        }

        binding.noteCard.setOnClickListener {
            NoteDialogFragment.Builder()
                .caption(getString(R.string.Note))
                .allowEmpty(true)
                .value(counter.note)
                .show(supportFragmentManager, "note_fragment")
        }

        val shiftCard = binding.shiftCard
        // The shift card works only when showTransports is on, and is hidden otherwise. The result
        // comes back in onActivityResult under PICK_SHIFT_REQUEST.
        if (Property.showTransports.getBoolean(this)) {
            shiftCard.setOnClickListener {
                val acceptFromCounter = Property.acceptShiftFromCounter.getBoolean(this)
                val intent = Intent(this, ShiftListActivity::class.java)
                val states = mutableListOf<Shift.State>()
                // If acceptShiftFromCounter is off, the states are IN_PROGRESS and COMPLETED with
                // IN_PROGRESS preselected. If it is on, CONFIRMED is added first and preselected.
                if (acceptFromCounter) {
                    states.add(Shift.State.CONFIRMED)
                }
                states.add(Shift.State.IN_PROGRESS)
                states.add(Shift.State.COMPLETED)
                // mutableListOf builds a java.util.ArrayList, so this cast succeeds and the list
                // goes in as a Serializable extra.
                intent.putExtra("com.welnevik.logiapps.STATES", states as ArrayList<Shift.State>)
                if (acceptFromCounter) {
                    intent.putExtra("com.welnevik.logiapps.STATE", Shift.State.CONFIRMED)
                } else {
                    intent.putExtra("com.welnevik.logiapps.STATE", Shift.State.IN_PROGRESS)
                }
                intent.putExtra("mode", ShiftListActivity.Mode.SELECT)
                // allow_no_selection is only sent, as false, when a shift is required; otherwise
                // the extra is left out.
                if (shiftRequired)
                    intent.putExtra("allow_no_selection", false)
                startActivityForResult(intent, PICK_SHIFT_REQUEST)
            }
        } else {
            shiftCard.visibility = View.GONE
        }

        // The work-type card and the start button share this listener; both lead to
        // PICK_WORK_TYPE_REQUEST in onActivityResult.
        val pickWorkTypeClickListener = View.OnClickListener {
            val intent = Intent(this, WorkTypeSelectActivity::class.java)
            startActivityForResult(intent, PICK_WORK_TYPE_REQUEST)
        }
        binding.workTypeCard.setOnClickListener(pickWorkTypeClickListener)
        binding.buttonWorkHourStartWork.setOnClickListener(pickWorkTypeClickListener)

        val stopButton = binding.buttonWorkHourStopWork
        stopButton.text = this.getStringLocal(R.string.work_counter_button_stop_work)
        stopButton.setOnClickListener {
            // Stopping only acts while the counter runs. OK calls stopWork(true), which resets,
            // and the other button calls stopWork(false).
            if (counter.isRunning) {
                val builder = AlertDialog.Builder(this)
                builder.setMessage(R.string.reset_counter).setPositiveButton(R.string.ok) { _, _ ->
                    counter.stopWork(true)
                }.setNegativeButton(R.string.do_not_reset) { _, _ ->
                    counter.stopWork(false)
                }
                builder.show()
            }
        }

        val countryClickedListener = View.OnClickListener {
            // An existing chooser found by its tag is left in place instead of creating a second
            // instance.
            var fragment = supportFragmentManager.findFragmentByTag(COUNTRY_CHOOSER_FRAGMENT) as CountryChooserFragment?
            if (fragment?.isAdded == true)
                return@OnClickListener
            if (fragment == null)
                fragment = CountryChooserFragment()
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            // The tag lets the country observer and onBackPressed find this fragment later and
            // remove it.
            fragmentTransaction.add(R.id.activity_frame, fragment, COUNTRY_CHOOSER_FRAGMENT).commit()
        }

        binding.countryCard.setOnClickListener(countryClickedListener)
        val defaultCountryId = Property.defaultCountryId.getInt(this)
        // Apply the default country when none is chosen, clear it when there is no default
        countryTupleLiveData.observe(this)
            { tuple ->
                val country = tuple.first
                val countries = tuple.second
                // Example: with defaultCountryId 5, current id 0 and a list holding id 5, country
                // 5 is set. If 5 is missing, or appears more than once, singleOrNull gives null
                // and nothing changes. With default 0 and current id 3, the country is reset to
                // AllowanceCountry(0).
                if (country.allowanceCountryId == 0 && defaultCountryId > 0) {
                    val selectedCountry = countries.singleOrNull { it.allowanceCountryId == defaultCountryId }
                    if (selectedCountry != null) {
                        counter.set(country = selectedCountry)
                    }
                } else if (country.allowanceCountryId > 0 && defaultCountryId == 0) {
                    counter.set(country = AllowanceCountry(0))
                }
            }
        // Countries are only fetched remotely when a default country is configured; otherwise the
        // country title and card are hidden.
        if (defaultCountryId > 0) {
            val request = FetchAllowanceCountriesRequest(this)
            request.setBlocking(false)
            makeRemoteRequest(request)
        } else {
            binding.countryTitle.visibility = View.GONE
            binding.countryCard.visibility = View.GONE
        }
        // Each country emission, including the first, updates the label and removes any open
        // country chooser, so a pick made in the chooser closes it.
        countryLiveData.observe(this) { country ->
            binding.country.text = country.name
            val frag = supportFragmentManager.findFragmentByTag(COUNTRY_CHOOSER_FRAGMENT)
            if (frag != null) {
                supportFragmentManager.beginTransaction().remove(frag).commit()
            }
        }

        // The work-class card works the same way as the country card, and is only enabled when
        // workHourClasses is on, which also triggers a remote fetch of classes.
        if (Property.workHourClasses.getBoolean(this)) {
            binding.workClassCard.setOnClickListener {
                var fragment = supportFragmentManager.findFragmentByTag(WORK_CLASS_CHOOSER_FRAGMENT) as WorkClassChooserFragment?
                if (fragment?.isAdded == true)
                    return@setOnClickListener
                if (fragment == null)
                    fragment = WorkClassChooserFragment()
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.add(R.id.activity_frame, fragment, WORK_CLASS_CHOOSER_FRAGMENT).commit()
            }
            val request = FetchWorkClassesRequest(this)
            request.setBlocking(false)
            makeRemoteRequest(request)
        } else {
            binding.workClassTitle.visibility = View.GONE
            binding.workClassCard.visibility = View.GONE
        }

        val currentWorkClassLiveData = counter.workClassFlow.asLiveData()
        // Like the country observer, this updates the label and closes an open work-class chooser
        // whenever the counter's work class changes.
        currentWorkClassLiveData.observe(this) {
            binding.workClass.text = it.name
            val frag = supportFragmentManager.findFragmentByTag(WORK_CLASS_CHOOSER_FRAGMENT)
            if (frag != null) {
                supportFragmentManager.beginTransaction().remove(frag).commit()
            }
        }

        val noteLiveData = counter.noteFlow.asLiveData()
        noteLiveData.observe(this) {
            binding.note.text = it
        }
        // Tapping the note text opens the dialog only while the counter runs, whereas the note
        // card opens it regardless and adds a caption.
        binding.note.setOnClickListener {
            if (counter.isRunning) {
                NoteDialogFragment.Builder()
                    .allowEmpty(true)
                    .value(counter.note)
                    .show(supportFragmentManager, "note_fragment")
            }
        }
    }

    override fun showWorkHourCounter(): Boolean {
        return false
    }

    /**
     * Back first closes a visible country chooser, then a visible work-class chooser. Only when
     * neither is visible does normal back handling run.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag(COUNTRY_CHOOSER_FRAGMENT)
        if (fragment != null && fragment.isVisible) {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
            return
        }
        val fragment2 = supportFragmentManager.findFragmentByTag(WORK_CLASS_CHOOSER_FRAGMENT)
        if (fragment2 != null && fragment2.isVisible) {
            supportFragmentManager.beginTransaction().remove(fragment2).commit()
            return
        }
        super.onBackPressed()
    }

    /**
     * Only AcceptShiftRequest results are reported here, as a toast with success text or the
     * request's error message; other requests get no handling in this method.
     */
    override fun onRequestComplete(request: RemoteRequest) {
        if (request is AcceptShiftRequest) {
            if (request.isSuccess) {
                Toast.makeText(this, this.getStringLocal(R.string.Shift_accepted), Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(this, request.errorMessage, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The counter views are hidden each time the screen resumes. The bind callback rebuilds
        // the entry list, and it is paired with unbind in onPause so no updates arrive while
        // paused.
        findViewById<View>(R.id.current_counter).visibility = View.GONE
        findViewById<View>(R.id.total_counter).visibility = View.GONE
        counter.bind(this) {
            updateCounter()
        }
    }

    override fun onPause() {
        counter.unbind(this)
        super.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A shift result needs non-null data. A null parsed shift becomes an empty Shift(), which
        // clears the selection.
        if (requestCode == PICK_SHIFT_REQUEST && data != null) {
            if (resultCode == RESULT_OK) {
                val shift = ShiftListActivity.parseResult(data, Shift::class.java, true)

                val selectedShift = shift ?: Shift()
                counter.set(shift = selectedShift)

                val workClass = selectedShift.workClass
                // If work classes are on and the shift carries a class that differs from the
                // counter's, a dialog offers to switch classes.
                if (Property.workHourClasses.getBoolean(this) && workClass != null) {
                    if (counter.workClassId != workClass.workClassId) {
                        ChangeWorkClassDialogFragment.show(workClass, supportFragmentManager, "change_work_class_dialog")
                    }
                }
                // Picking a CONFIRMED shift also sends a non-blocking accept request, whose
                // outcome arrives in onRequestComplete.
                if (selectedShift.state == Shift.State.CONFIRMED) {
                    val acceptShiftRequest = AcceptShiftRequest(this, selectedShift, null)
                    acceptShiftRequest.setBlocking(false)
                    makeRemoteRequest(acceptShiftRequest)
                }
            }
        } else if (requestCode == PICK_WORK_TYPE_REQUEST && resultCode == RESULT_OK) {
            // The chosen work type arrives as JSON under "work_type_json". A missing payload
            // leaves the counter unchanged.
            val payload = data?.extras?.get("work_type_json") as String?
            payload?.let {
                val workType = WorkType.fromJson(it)
                counter.set(workType = workType)
                return
            }
        }
    }

    override fun onNote(note: String, tag: Bundle?) {
        // The edited note, which may be empty because allowEmpty is set, is stored in the counter.
        // A cancelled dialog leaves the note as it was.
        counter.note = note
    }

    override fun onNoteCancelled(tag: Bundle?) {
    }


    companion object {
        private const val TAG = "workHourCounter"
        /**
         * These codes tell the two result types apart in onActivityResult.
         */
        const val PICK_WORK_TYPE_REQUEST = 2
        const val PICK_SHIFT_REQUEST = 1

        /**
         * Fills one entry row with the work type name and running time. Active and summary entries
         * get a fixed highlight background, while other rows keep the layout's default because
         * rows are freshly inflated on each rebuild.
         */
        fun updateTimerLabel(entryContainer: ViewGroup, entry: WorkEntry, ctx: Context) {
            val nameLabel = entryContainer.findViewById<TextView>(R.id.workEntryName)
            val timeLabel = entryContainer.findViewById<TextView>(R.id.workEntryTime)

            nameLabel.text = entry.workTypeName
            timeLabel.text = entry.runningTime(ctx)
            if (entry.isActive || entry.isSummary) {
                nameLabel.setBackgroundColor(Color.parseColor("#008000"))
                timeLabel.setBackgroundColor(Color.parseColor("#008000"))
            }
        }
    }

    private fun updateCounter() {
        // The view work is posted to the UI thread, since this runs from the counter's bind
        // callback, whose thread is not fixed here.
        this.runOnUiThread {
            val entryContainer = binding.workHourCounterSummaryContainer
            // The list is rebuilt from scratch on each update. A separator goes before each
            // summary entry, and each row is inflated without attaching so the container's layout
            // params apply when it is added.
            entryContainer.removeAllViews()

            val workHourCounter = counter
            for (workEntry in workHourCounter.getWorkEntries(WorkHourCounter.ListType.FULL)) {
                if (workEntry.isSummary) {
                    layoutInflater.inflate(R.layout.separator, entryContainer, true)
                }
                val entryLayout =
                    layoutInflater.inflate(R.layout.work_entry_summary, entryContainer, false) as ViewGroup?
                updateTimerLabel(entryLayout!!, workEntry, this)
                entryContainer.addView(entryLayout)
            }
        }
    }

}
