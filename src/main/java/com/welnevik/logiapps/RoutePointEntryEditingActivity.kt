/*
 * Lets the user edit one route point's start and end times, driver note and failed flag, then
 * sends the change to the server. The route point arrives as JSON in the "route_point" intent
 * extra and is kept in routePoint_m, while the two times live in LiveData that the buttons observe
 * and that the DatePicker dialogs are given. populateUI binds the views and must run after
 * routePoint_m is set. On save the input is validated, applied to routePoint_m and sent as an
 * UpdateRoutePointRequest; the result arrives in onRequestComplete or onRequestException, which
 * return JSON to the caller and finish.
 */
package com.welnevik.logiapps

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData

import com.welnevik.logiapps.application.Deliverable
import com.welnevik.logiapps.application.RoutePoint
import com.welnevik.logiapps.application.ShiftLinkListener
import com.welnevik.logiapps.request.BackgroundRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.UpdateRoutePointRequest
import com.welnevik.logiapps.utilities.DatePicker
import com.welnevik.logiapps.utilities.Util

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Edits the start/end times, note and failure state of a single route point.
 */

class RoutePointEntryEditingActivity : LogiAppsFragmentActivity(),  RemoteRequest.RequestObserver {


    /**
     * Interprets epoch milliseconds in the device's default zone, so the same stored value shows a
     * different wall-clock time in another zone.
     */
    private fun toDateTime(timestamp: Long):ZonedDateTime{
        return ZonedDateTime.ofInstant(Instant.ofEpochMilli(timestamp), ZoneId.systemDefault())
    }

    /**
     * Assigned in onCreate from the device's date and time format settings; reading them before
     * onCreate throws, since they are lateinit.
     */
    lateinit var localDateFormat: java.text.DateFormat
    lateinit var localTimeFormat: java.text.DateFormat

    // If you add data that does not just restore with state then add logic to save and restore via onSaveInstanceState

    val TAG = "routePointEditing"

    /**
     * Stays null until parsed from the intent or from saved state; populateUI and
     * onSaveButtonClicked both stop early while it is null.
     */
    var routePoint_m : RoutePoint? = null
    /**
     * Each time is kept apart from its checkbox and keeps a value even when unchecked; the
     * checkbox alone decides whether it is saved.
     */
    var startTime = MutableLiveData<ZonedDateTime>();
    var endTime= MutableLiveData<ZonedDateTime>();



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        localDateFormat = android.text.format.DateFormat.getDateFormat(applicationContext)
        localTimeFormat = android.text.format.DateFormat.getTimeFormat(applicationContext)

        setContentView(R.layout.route_point_entry)

        findViewById<View>(R.id.scrollContainer).requestFocus()

        // Only read on a first launch; on restore the route point comes from the saved bundle
        // instead.
        val routePointAsJson = intent.getStringExtra("route_point")
        if (savedInstanceState == null) {
            routePoint_m = RoutePoint.fromJson(routePointAsJson)
            // A route point without a start time is shown with the current time, but its checkbox
            // stays unticked, so that time is not saved unless ticked.
            startTime.value = routePoint_m?.startTime?.let { toDateTime(it) } ?: ZonedDateTime.now()
            // Without a stored end time the end defaults to the start time
            endTime.value = routePoint_m?.endTime?.let { toDateTime(it) } ?: startTime.value

            populateUI()
        } else {
            // Can't just get the values from the instance state as they might have been changed but not yet saved. So keeping start/end times separately.

            startTime.value = savedInstanceState?.getSerializable("start_time") as ZonedDateTime?
            endTime.value = savedInstanceState?.getSerializable("end_time") as ZonedDateTime?

            savedInstanceState?.getString("route_point")?.let {
                // populateUI runs only if a route point was saved, so a restored activity without
                // one shows an unbound layout.
                routePoint_m = RoutePoint.fromJson(it)
                populateUI()
            }
        }
    }

    private fun populateUI() {

        val startTimeButton:Button = findViewById(R.id.routePointEditingStartTimeButton)
        val startDateButton:Button = findViewById(R.id.routePointEditingStartDateButton)
        val startNowButton:Button = findViewById(R.id.buttonStartNow)
        val endTimeButton:Button = findViewById(R.id.routePointEditingEndTimeButton)
        val endDateButton:Button = findViewById(R.id.routePointEditingEndDateButton)
        val endNowButton:Button = findViewById(R.id.buttonEndNow)

        // route point may have been set in a restored activity
        val tmpRoutePoint = routePoint_m

        // With no route point, no listeners are attached, so the time buttons stay inert and save
        // returns early.
        if(tmpRoutePoint == null) {
            Toast.makeText(applicationContext, "ERROR: route point does not exist", Toast.LENGTH_LONG ).show();
            return // immediate complete fail!
        }

        val startTimeCheckBox: CheckBox = findViewById(R.id.routePointEditingCheckBoxStartTime)
        startTimeCheckBox.isChecked = tmpRoutePoint.startTime != null

        val observerActivity = this

        // The observer follows the activity's lifecycle and rewrites both buttons on every change,
        // including the value already set in onCreate.
        startTime.observe(observerActivity){ startTimeValue ->
            startTimeValue?.let {
                DatePicker.setTimeToTextView(it, startTimeButton)
                DatePicker.setDateToTextView(it, startDateButton)
            }
        }

        // Any interaction with a start picker ticks the checkbox, so a value the user picks is
        // also saved.
        startDateButton.setOnClickListener {
                startTimeCheckBox.isChecked = true
                DatePicker.showDatePickerDialog(observerActivity, startTime, ZonedDateTime.now())
        }

        startTimeButton.setOnClickListener {
            startTimeCheckBox.isChecked = true
            DatePicker.showTimePickerDialog(observerActivity, startTime, ZonedDateTime.now())
        }

        startNowButton.setOnClickListener {
            startTimeCheckBox.isChecked = true

            // with(LocalDateTime.now()) swaps in the current date and time but keeps the existing
            // zone; if startTime has no value, nothing changes.
            startTime.value = startTime.value?.with(LocalDateTime.now())
        }

        val endTimeCheckBox: CheckBox = findViewById(R.id.routePointEditingCheckBoxEndTime)
        endTimeCheckBox.isChecked = tmpRoutePoint.endTime != null


        endTime.observe(observerActivity){ endTimeValue ->
            endTimeValue?.let {
                DatePicker.setTimeToTextView(it, endTimeButton)
                DatePicker.setDateToTextView(it, endDateButton)
            }
        }

        endDateButton.setOnClickListener {
            endTimeCheckBox.isChecked = true
            DatePicker.showDatePickerDialog(observerActivity, endTime, ZonedDateTime.now())
        }

        endTimeButton.setOnClickListener {
            endTimeCheckBox.isChecked = true
            DatePicker.showTimePickerDialog(observerActivity, endTime, ZonedDateTime.now())
        }

        endNowButton.setOnClickListener {
            endTimeCheckBox.isChecked = true

            // Same as the start "now" button: keeps endTime's zone and does nothing while endTime
            // is null.
            endTime.value = endTime.value?.with(LocalDateTime.now())
        }

        //field for the driver note
        val noteBox: EditText = findViewById(R.id.routePointEditingNoteBox)
        noteBox.setText(tmpRoutePoint.driverNote)

        findViewById<TextView>(R.id.routeDetailsAddress).text = tmpRoutePoint.address
        // The distance is shown as is with " km" appended, for example 12.5 becomes "12.5 km".
        findViewById<TextView>(R.id.routeDetailsDistance).text =  "${tmpRoutePoint.distance} km"
        findViewById<TextView>(R.id.routeDetailsStopType).text = tmpRoutePoint.routePointType
        findViewById<TextView>(R.id.routeDetailsArrivalTime).text = tmpRoutePoint.agreedArrivalTime

        findViewById<TextView>(R.id.routeDetailsGuideText).text = tmpRoutePoint.guide

        val r = findViewById<View>(R.id.scrollContainer)
        Deliverable.updateDeliverableView(this, routePoint_m, r)


        // TODO move visible states into xml layout for reuse
        if (Property.simpleRoutePointStopTime.getBoolean(this)) {
            // In simple stop mode the arrival section is hidden and the end time alone stands for
            // the visit, matching getSelectedStartTime.
            findViewById<View>(R.id.arrivedHeader).visibility = View.GONE
            findViewById<View>(R.id.arrivedContainer).visibility = View.GONE
            val tvDeliv = findViewById<TextView>(R.id.textViewDelivered)
            tvDeliv.setText(getString(R.string.Visited))
        }

        findViewById<CheckBox>(R.id.checkBoxFailed).isChecked = tmpRoutePoint.deliveryFailed

        if (Property.failedDeliveries.getBoolean(this)) {
            findViewById<View>(R.id.failedHeaderRow).visibility = View.VISIBLE
           findViewById<View>(R.id.failedRow).visibility = View.VISIBLE
        }

        // Defaults to 0 when the extra is absent. The link is shown only for a route point tied to
        // another shift, e.g. route point shift 12 while current shift 7.
        val currentShiftId = intent.getIntExtra("current_shift_id", 0)
        val linkedShiftContainer = findViewById<View>(R.id.shiftLink)!!
        val linkedShiftTitle = linkedShiftContainer.findViewById<TextView>(R.id.title)
        val linkedShift = tmpRoutePoint.shift
        if (linkedShift != null && linkedShift.shiftId != currentShiftId) {
             // TODO make title text consistent if possible
            linkedShiftTitle.text = getString(R.string.shift_title_placeholder, linkedShift.title, linkedShift.shiftId)  // TODO get rid of hard coded format
            linkedShiftContainer.visibility = View.VISIBLE

            linkedShiftContainer.setOnClickListener(ShiftLinkListener(this, linkedShift.shiftId))  // TODO relocate click callback
        } else {
            linkedShiftContainer.visibility = View.GONE
        }

    }

    /**
     * In simple stop mode the start mirrors the end selection, so both times are saved equal or
     * both null.
     */
    private fun getSelectedStartTime():ZonedDateTime?{
        if (Property.simpleRoutePointStopTime.getBoolean(this)) {
            // If using simpleRoutePointStopTime mode, then use end date as that is used for arrival time
            return getSelectedEndTime()
        }

        val startTimeCheckBox: CheckBox = findViewById(R.id.routePointEditingCheckBoxStartTime)

        return if (startTimeCheckBox.isChecked) {
                startTime.value
            } else
                null
    }

    /**
     * Returns null when the end checkbox is unticked, whatever endTime holds.
     */
    private fun getSelectedEndTime():ZonedDateTime? {
        val endTimeCheckBox: CheckBox = findViewById(R.id.routePointEditingCheckBoxEndTime)

        return if (endTimeCheckBox.isChecked)
                endTime.value
            else
                null
    }

    /** Validates the entered times and note, then sends the updated route point to the server. */
    fun onSaveButtonClicked(view: View) {
        // Checks run in order and stop at the first failure: end before start, missing times, then
        // a missing note for a failed delivery.
        val proposedStartTime = getSelectedStartTime()
        val proposedEndTime = getSelectedEndTime()
        val isMarkedAsFailed = findViewById<CheckBox>(R.id.checkBoxFailed).isChecked
        val note = findViewById<EditText>(R.id.routePointEditingNoteBox).text.toString()

        // check if we should use simple stop mode
        val settingSimpleStops = Property.simpleRoutePointStopTime.getBoolean(this)

        val editedRoutePoint = routePoint_m ?: return

        // For example start 10:00 and end 09:30 gives the error; equal times pass, since isBefore
        // is strict.
        if (proposedStartTime != null && proposedEndTime != null && proposedEndTime.isBefore(proposedStartTime)) {
            AlertDialog.Builder(this)
                    .setTitle(R.string.Error)
                    .setMessage(R.string.End_date_before_start_date)
                    .setPositiveButton(R.string.ok, null)
                    .show()
        } else if ((editedRoutePoint.hasDeliveries() || isMarkedAsFailed) && (proposedStartTime == null || proposedEndTime == null)) {
            // Times are needed only when the route point has deliveries or is marked failed;
            // simple stop mode shows its own message because only the visit time is entered there.
            val builder: AlertDialog.Builder = AlertDialog.Builder(this)

            builder.setTitle(R.string.Times_missing)

            if(settingSimpleStops){
                builder.setMessage(R.string.Visiting_time_required)
            } else {
                builder.setMessage(R.string.Time_data_required)
            }
            builder.setPositiveButton(R.string.ok, null)
            builder.show()
        } else if (isMarkedAsFailed && Util.isEmpty(note)) {
            // A failed delivery needs a note, judged by Util.isEmpty.
            AlertDialog.Builder(this)
                    .setMessage(R.string.Note_required)
                    .setPositiveButton(R.string.ok, null)
                    .show()
        } else {
            // routePoint_m itself is changed before the request is sent, so a later save or
            // instance-state save carries these values even if the request fails.
            editedRoutePoint.setStartTime(proposedStartTime)
            editedRoutePoint.setEndTime(proposedEndTime)
            editedRoutePoint.driverNote = note
            editedRoutePoint.deliveryFailed = isMarkedAsFailed
            // Visited only when both times are set; in simple stop mode that means the end
            // checkbox is ticked.
            editedRoutePoint.visited = proposedStartTime != null && proposedEndTime != null

            // If save request has worked (e.g. the response returns data that we saved, then return to update page)
            val updateRoutePointRequest = UpdateRoutePointRequest(this, editedRoutePoint)

            // The outcome is delivered to onRequestComplete or onRequestException, which close the
            // activity.
            makeRemoteRequest(updateRoutePointRequest)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The route point is stored as JSON and the times separately, because times changed in the
        // pickers are not yet written into routePoint_m.
        routePoint_m?.let { outState.putString("route_point", it.toJson()) }

        outState.putSerializable("start_time", startTime.value)
        outState.putSerializable("end_time", endTime.value)
    }

    /**
     * An unsuccessful update request leaves the activity open, so the user can try again.
     */
    override fun onRequestComplete(request: RemoteRequest) {
        if (request is UpdateRoutePointRequest && request.isSuccess) {
            val resultIntent = Intent()
            // The caller gets the route point held by the request, which may be null, in which
            // case the extra is null.
            resultIntent.putExtra("route_point", request.routePoint?.toJson());

            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

    override fun onRequestException(request: RemoteRequest, ex: Exception) {
        // A connection error still finishes with RESULT_OK: the request is queued for background
        // retry and the caller gets the request's originalRoutePoint.
        if (ex is RemoteRequest.ConnectionErrorException && request is UpdateRoutePointRequest) {
            // Save current request so that it can be made when there is some kind of network connection
            BackgroundRequest.enqueueWork(this, request)

            val resultIntent = Intent()
            resultIntent.putExtra("route_point", request.originalRoutePoint.toJson());

            setResult(RESULT_OK, resultIntent)
            finish()
        } else {
            // Every other exception, or a connection error on any other request type, goes to the
            // base activity's handling.
            super.onRequestException(request, ex)
        }
    }
}
