package com.welnevik.logiapps.utilities

import android.app.Activity
import android.app.TimePickerDialog
import android.content.Context
import android.util.TypedValue
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment
import com.google.android.material.datepicker.MaterialDatePicker
import com.welnevik.logiapps.R
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoField
import java.time.temporal.Temporal
import java.util.Calendar

/**
 * Helpers that show a date or time in a TextView and open a picker that writes the chosen value
 * back into a MutableLiveData.
 */
object DatePicker {
    private const val TAG = "datePicker"

    // ---------- helpers for classes using Calendar live data --------------------------------------------------------

    /**
     * associate buttons using live data with particular buttons
     * @param activity the need by most apis for context in fragments
     * @param liveData live datas
     * @param dateButton button to pressed to change local date
     * @param timeButton button to pressed to change local time
     * @param setTimeButton button to pressed to set the timer time to now
     */
    fun associateButtons(
        activity: FragmentActivity, liveData: MutableLiveData<Any?>,
        dateButton: TextView, timeButton: TextView, setTimeButton: TextView
    ) {
        // Two observers on the same live data, so every change refreshes both the date and the
        // time text. The value must be a non-null Calendar whenever it is dispatched.
        liveData.observe(activity) { it: Any? ->
            setDateToTextView(
                activity,
                it as Calendar?,
                dateButton
            )
        }
        // Passing no calendar makes the picker edit the Calendar held by the live data, in place.
        dateButton.setOnClickListener { showDatePickerDialog(activity, null, null, liveData) }
        liveData.observe(activity) { it: Any? ->
            setTimeToTextView(
                activity,
                it as Calendar?,
                timeButton
            )
        }
        timeButton.setOnClickListener { showTimePickerDialog(activity, null, null, liveData) }
        setTimeButton.setOnClickListener {
            // The held Calendar is changed in place and set again, so observers still fire. The
            // value must already be non-null.
            val c = liveData.value as Calendar?
            c!!.timeInMillis = System.currentTimeMillis()
            liveData.value = c
        }
    }

    /**
     * show the current date inside a button and open a date picker dialog when clicking the button
     * @param activity the need by most apis for context in fragments
     * @param liveData live data
     * @param fallback date to use if live data value is null
     * @param tv button that change date
     */
    fun <T: Temporal> bindDate(activity: FragmentActivity, liveData: MutableLiveData<in T>,
                                fallback: T,
                                tv: TextView, enable:Boolean ) {
        // An unchecked cast to T; a null value clears the text.
        liveData.observe(activity) { it: Any? ->
            if (it != null)
                setDateToTextView(it as T,tv)
            else
                tv.text=""
        }
        if ( enable)
            // When enable is false the view only displays the value.
            tv.setOnClickListener { showDatePickerDialog(activity, liveData, fallback) }
    }

    /**
     * show the current time inside a button and open a time  picker dialog when clicking the button
     * @param activity the need by most apis for context in fragments
     * @param liveData live data
     * @param fallback time to use if live data value is null
     * @param tv button that show time picker
     */
    fun <T : Temporal> bindTime(activity: FragmentActivity, liveData: MutableLiveData<in T>,
                                 fallback: T,
                                 tv: TextView, enable:Boolean ) {
        liveData.observe(activity) { it: Any? ->
            if (it != null)
                setTimeToTextView(it as T,tv)
            else
                tv.text=""
        }
        if ( enable)
        tv.setOnClickListener { showTimePickerDialog(activity, liveData, fallback) }

    }

    /**
     * set the live data to the current date and time when the button is pressed
     */
    fun <T: Temporal> bindSetTimeButton(liveTime: MutableLiveData<in T>, now: T, textView: Button) {
        textView.setOnClickListener {
            // with(LocalDateTime) sets both epoch day and time of day, so T must support both, as
            // LocalDateTime or ZonedDateTime do. A ZonedDateTime keeps its zone.
            val c = liveTime.value as T? ?: now
            val cc=c.with(LocalDateTime.now())
            liveTime.value = cc as T
        }
    }

    /**
     * write the date  to a text view according to android local date format
     * @param calendar
     * @param tv
     */
    fun setDateToTextView(context: Context?, calendar: Calendar?, tv: TextView) {
        // Uses the device's locale date pattern. The formatter's zone is set to the calendar's so
        // the text matches the calendar's own fields.
        val dateFormat= android.text.format.DateFormat.getDateFormat(context)
        dateFormat.timeZone= calendar!!.timeZone
        tv.text=dateFormat.format(calendar.time)
    }

    fun <T: Temporal> setDateToTextView(date: T, tv: TextView) {
        // Fixed pattern of a two-digit day and month and a four-digit year, separated by dots,
        // whatever the locale. T must have those fields.
        val dateFormat=DateTimeFormatter.ofPattern("dd.MM.yyyy")
        tv.text=dateFormat.format(date)
    }

    fun setTimeToTextView(context: Context?, calendar: Calendar?, tv: TextView) {
        val timeFormat= android.text.format.DateFormat.getTimeFormat(context)
        timeFormat.timeZone= calendar!!.timeZone
        tv.text=timeFormat.format(calendar.time)
    }

    fun <T:Temporal> setTimeToTextView(time: T, tv: TextView) {
        // 24-hour, zero padded: 9:05 becomes "09:05". T must have hour and minute fields.
        val timeFormat=DateTimeFormatter.ofPattern("HH:mm")
        tv.text=timeFormat.format(time)
    }

    /**
     * show the date picker dialog
     * @param activity Activity
     * @param localCalendar Calendar to edit, the live data value if null
     * @param dateButton button to display the date for cosmetic purpose
     * @param data live data
     */

    fun showDatePickerDialog(activity: FragmentActivity, localCalendar: Calendar?, dateButton: TextView?, data: MutableLiveData<Any?>?) {
        val theme = TypedValue()
        activity.theme.resolveAttribute(R.attr.datePickerStyle, theme, true)
        // With no calendar given, the live data must hold a Calendar.
        val localCalendar2 = localCalendar ?: (data!!.value as Calendar)
        // 2 is Calendar.MONDAY, so weeks start on Monday.
        val cdp = CalendarDatePickerDialogFragment()
            .setFirstDayOfWeek(Calendar.MONDAY)
            .setPreselectedDate(
                localCalendar2[Calendar.YEAR],
                localCalendar2[Calendar.MONTH],
                localCalendar2[Calendar.DAY_OF_MONTH]
            )
            .setDoneText(activity.getText(R.string.ok).toString())
            .setCancelText(activity.getText(R.string.cancel).toString())
            .setThemeCustom(theme.resourceId)
            .setOnDateSetListener { dialog, year, month, day ->
                localCalendar2[Calendar.DAY_OF_MONTH] = day
                // Calendar months and the picker's months are both 0-based, so the value is copied
                // unchanged.
                localCalendar2[Calendar.MONTH] = month
                localCalendar2[Calendar.YEAR] = year
                if (dateButton != null) setDateToTextView(activity, localCalendar2, dateButton)
                // The same Calendar instance is set again, so observers see an object that was
                // already changed.
                data?.value = localCalendar2

            }
        cdp.show(activity.supportFragmentManager, "date_picker_fragment")

    }

    /**
     * show the date picker dialog with java temporal object
     * @param activity
     * @param liveData live data
     * @param fallback default to use if data value is null
     */

    fun <T:Temporal> showDatePickerDialog(activity: FragmentActivity,  liveData: MutableLiveData<in T>, fallback: T) {

        val theme = TypedValue()
        activity.theme.resolveAttribute(R.attr.datePickerStyle, theme, true)
        // An unchecked cast. The value is read through ChronoField, so T must carry year, month
        // and day.
        val localDate: T = (liveData.value as T? ?: fallback)

        // MONTH_OF_YEAR is 1-based and the picker is 0-based, so month 1 is passed as 0. The
        // listener adds the 1 back.
        val cdp = CalendarDatePickerDialogFragment()
            .setFirstDayOfWeek(Calendar.MONDAY)
            .setPreselectedDate(
                localDate[ChronoField.YEAR],
                localDate[ChronoField.MONTH_OF_YEAR] - 1,
                localDate[ChronoField.DAY_OF_MONTH]
            )
            .setDoneText(activity.getText(R.string.ok).toString())
            .setCancelText(activity.getText(R.string.cancel).toString())
            .setThemeCustom(theme.resourceId)
            .setOnDateSetListener { dialog, year, month, day ->
                val t= localDate.with(LocalDate.of(year, month+1, day))
                // with(LocalDate) replaces only the date, so a LocalDateTime keeps its time of
                // day.
                liveData.value=t as T
            }
        cdp.show(activity.supportFragmentManager, "date_picker_fragment")

    }

    /**
     * show the time picker dialog
     * @param activity
     * @param localCalendar the calendar to edit, the live data value if null
     * @param timeButton button that displays the chosen time
     * @param data MutableLiveData holding a Calendar, set to the edited calendar
     */
    fun showTimePickerDialog(activity: Activity?, localCalendar: Calendar?, timeButton: TextView?, data: MutableLiveData<Any?>?) {
        // With no calendar given, the live data must hold a Calendar.
        val localCalendar2 = localCalendar ?: (data!!.value as Calendar)
        val time = TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
            localCalendar2[Calendar.HOUR_OF_DAY] = hourOfDay
            localCalendar2[Calendar.MINUTE] = minute
            // The picker has no seconds, so they are zeroed. Milliseconds are left as they were.
            localCalendar2[Calendar.SECOND] = 0
            if (timeButton != null) setTimeToTextView(activity, localCalendar2, timeButton)
            data?.value=localCalendar2
        }
        // true selects the 24-hour view.
        val timePickerDialog = TimePickerDialog(
            activity, time,
            localCalendar2[Calendar.HOUR_OF_DAY], localCalendar2[Calendar.MINUTE], true
        )
        timePickerDialog.show()
    }

    /**
     * @param activity
     * @param liveData live data
     * @param fallback default to use if data value is null
     */
    fun <T : Temporal> showTimePickerDialog(activity: Activity?, liveData: MutableLiveData<in T>, fallback: T) {

        val localTime: T = (liveData.value as T? ?: fallback)
        val time = TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
            val t=localTime.with(LocalTime.of(hourOfDay,minute,0,0))
            // with(LocalTime) replaces the time of day with seconds and nanos at zero, and keeps
            // any date part.
            liveData.value=t as T
        }
        val timePickerDialog = TimePickerDialog(
            activity, time,
            localTime[ChronoField.HOUR_OF_DAY], localTime[ChronoField.MINUTE_OF_HOUR], true
        )
        timePickerDialog.show()
    }


    //material date picker

    /**
     * @param fm FragmentManager
     * @param initialDate the date preselected in the picker, today if null
     * @param onSet called with the LocalDate chosen by user
     */
    fun selectDate(fm:FragmentManager, initialDate: LocalDate?, onSet:(LocalDate)->Unit ) {
        // MaterialDatePicker selections are milliseconds at UTC midnight. Using UTC in both
        // directions keeps the date stable; reading the result in a zone west of UTC would give
        // the previous day.
        val timeZone= ZoneId.of("UTC")
        val idate= initialDate ?: LocalDate.now()
        val begin=idate.atStartOfDay(timeZone)
            .toInstant().toEpochMilli()
        val picker= MaterialDatePicker.Builder.datePicker()
            .setSelection(begin)
            .build()
        picker.show(fm ,"date_picker")
        picker.addOnPositiveButtonClickListener { utc->
                val date= Instant.ofEpochMilli(utc)
                    .atZone(timeZone)
                    .toLocalDate()
                onSet(date)
        }
    }

    /**
     * @param context
     * @param initialTime the time preselected in the picker, now if null
     * @param onSet called with the LocalTime chosen by user
     */
    fun selectTime(context: Context, initialTime: LocalTime?, onSet:(LocalTime)->Unit ){
        // now() uses the system default zone.
        val time= initialTime ?: LocalTime.now()
        val dialog= TimePickerDialog (context, { _, hour, min ->
            val result= LocalTime.of(hour,min,0,0)
            onSet(result)
        },time[ChronoField.HOUR_OF_DAY],time[ChronoField.MINUTE_OF_HOUR],true)
            .show()
    }

}
