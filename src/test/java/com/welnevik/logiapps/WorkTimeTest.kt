package com.welnevik.logiapps

import android.app.Activity
import android.app.AlarmManager
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.google.gson.JsonObject
import com.welnevik.logiapps.application.WorkHour
import com.welnevik.logiapps.request.FetchVacationsRequest
import com.welnevik.logiapps.request.FetchWorkHoursRequest
import com.welnevik.logiapps.utilities.TimeManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import java.io.File
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/** What the work-time tests share: a fresh start of the app against the stand-in, and a person's taps on its screens. */
abstract class WorkTimeScreens {
    protected val context get() = RuntimeEnvironment.getApplication()
    protected val menu: Activity by lazy { Host.login()!! }

    @Before
    fun start() {
        // A spinner tells its listener of a selection after layout, and never while its adapter is empty, as on a device
        // (Robolectric's own way calls the listener at once, whatever the adapter holds).
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        // The counter stores work of any length (the setting defaults to 60 s).
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("preference_key_work_hour_tolerance", "0").apply()
        Host.startServer()
    }

    @After
    fun stop() = Host.stopServer()

    protected fun click(activity: Activity, id: Int) = assertTrue(activity.findViewById<View>(id).performClick())

    /** Taps the visible text [text] (a list item, a radio button). */
    protected fun clickText(activity: Activity, text: String) {
        var found: View? = null
        assertTrue("no \"$text\" on ${activity.javaClass.simpleName}: ${Host.visibleTexts(activity)}", Host.idleUntil {
            found = views(activity.window.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
            found != null
        })
        found!!.performClick()
    }

    /** The clickable row around the visible text [text]. */
    protected fun rowOf(activity: Activity, text: String) = rowOf(activity.window.decorView, text)

    protected fun rowOf(root: View, text: String): View {
        var row: View? = null
        assertTrue("no \"$text\" in ${views(root).filter { it is TextView && it.isShown }.map { (it as TextView).text }}", Host.idleUntil {
            row = views(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
            while (row != null && !row!!.hasOnClickListeners()) row = row!!.parent as? View
            row != null
        })
        return row!!
    }

    protected fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    protected fun shows(activity: Activity, text: String) = Host.idleUntil { Host.visibleTexts(activity).any { it.contains(text) } }

    /** The window of the dialog on top, once one shows. */
    protected fun latestDialogView(): View {
        var dialog: Dialog? = null
        assertTrue("no dialog", Host.idleUntil { dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }; dialog != null })
        return dialog!!.window!!.decorView
    }

    protected fun dialogButton(which: Int) {
        assertTrue(Host.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        ShadowLooper.idleMainLooper()
    }

    protected fun setTime(activity: Activity, card: Int, hour: Int, minute: Int) {
        click(activity, card)
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(hour, minute)
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick()
    }

    /** Today's work hours as the server lists them. */
    protected fun serverHours() = Host.send(FetchWorkHoursRequest(context, LocalDate.now(), ZoneId.systemDefault(), null)).workHours!!

    /** Picks [type] on the work-type screen that [button] of the [counter] opens, and waits for the counter to show it. */
    protected fun pickType(counter: WorkHourCounterActivity, button: Int, type: String) {
        click(counter, button)
        clickText(Host.follow() as WorkTypeSelectActivity, type)
        Host.follow()
        assertTrue(Host.visibleTexts(counter).toString(), shows(counter, type))
    }

    /** Stops the running counter (showing [running]) from its screen, opened from [from]'s counter button. */
    protected fun stopCounter(from: Activity, running: String) {
        click(from, R.id.buttonWorkHourCounter)
        val counter = Host.follow() as WorkHourCounterActivity
        assertTrue(Host.visibleTexts(counter).toString(), shows(counter, running))
        click(counter, R.id.buttonWorkHourStopWork)
        dialogButton(AlertDialog.BUTTON_POSITIVE)
        assertTrue(Host.idleUntil { counter.findViewById<View>(R.id.buttonWorkHourStartWork).isShown })
    }
}

/**
 * Work time from the main menu against the back-end stand-in: the counter and its work types, browsing
 * and the calendar, work-hour entries and their sync, daily allowances and vacation requests.
 */
@RunWith(RobolectricTestRunner::class)
class WorkTimeTest : WorkTimeScreens() {

    @Test
    fun counterWorkTypeAndNoteReachServer() {
        click(menu, R.id.buttonWorkHourCounter)
        val counter = Host.follow() as WorkHourCounterActivity
        pickType(counter, R.id.buttonWorkHourStartWork, "Loading")
        assertTrue(shows(counter, "Finland"))
        click(counter, R.id.countryCard)
        // A second tap reaches the card through the open chooser, which stays the only one.
        assertTrue(shows(counter, "Sweden"))
        click(counter, R.id.countryCard)
        rowOf(counter, "Sweden").performClick()
        assertTrue(Host.idleUntil { counter.findViewById<TextView>(R.id.country).text == "Sweden" })
        click(counter, R.id.noteCard)
        latestDialogView().findViewById<EditText>(R.id.note).setText("Pallets from dock 4")
        dialogButton(AlertDialog.BUTTON_POSITIVE)
        assertTrue(shows(counter, "Pallets from dock 4"))
        click(counter, R.id.buttonWorkHourStopWork)
        dialogButton(AlertDialog.BUTTON_POSITIVE)
        assertTrue(Host.idleUntil { counter.findViewById<View>(R.id.buttonWorkHourStartWork).isShown })

        counter.onBackPressedDispatcher.onBackPressed()
        Host.follow()
        click(menu, R.id.buttonWorkHours)
        val hours = Host.follow()!!
        assertTrue(Host.visibleTexts(hours).toString(), shows(hours, "Pallets from dock 4"))
        assertTrue(Host.idleUntil { serverHours().any { it.workType.name == "Loading" && it.note == "Pallets from dock 4" && it.countryId == 2 } })
    }

    /**
     * A work type with a reminder (Break, after 45 s) sets an alarm as it starts; when the alarm goes off the reminder
     * names the type, and its tap opens the counter with the reminder's message.
     */
    @Test
    fun breakReminderAlarmPostsANotification() {
        click(menu, R.id.buttonWorkHourCounter)
        val counter = Host.follow() as WorkHourCounterActivity
        val before = System.currentTimeMillis()
        pickType(counter, R.id.buttonWorkHourStartWork, "Break")
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        var alarm: ShadowAlarmManager.ScheduledAlarm? = null
        assertTrue(Host.idleUntil { alarm = alarms.scheduledAlarms.firstOrNull {
            shadowOf(it.operation).savedIntent.component?.className == CounterAlarmReceiver::class.java.name }; alarm != null })
        assertTrue(alarm!!.triggerAtTime in before + 45_000..System.currentTimeMillis() + 45_000)

        ShadowLooper.idleMainLooper(45, TimeUnit.SECONDS)
        alarms.fireAlarm(alarm)
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        assertTrue(Host.idleUntil { notifications.allNotifications.isNotEmpty() })
        val reminder = notifications.allNotifications.single()
        assertEquals("Break", reminder.extras.getString(Notification.EXTRA_TITLE))
        reminder.contentIntent.send()
        Host.follow() as WorkHourCounterActivity
        assertTrue(Host.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        assertTrue(views(latestDialogView()).any { it is TextView && it.text == "Work hour counter is running" })
    }

    /**
     * Closes the app and ends its process (Host.newProcess), which also frees the files its DataStores held (a new process
     * starts with no DataStore open; the ended one's are still registered in this JVM).
     */
    private fun endProcess() {
        Host.finish()
        Host.newProcess()
        val stores = Class.forName("androidx.datastore.core.SingleProcessDataStore")
        fun field(name: String) = stores.getDeclaredField(name).apply { isAccessible = true }.get(null)
        synchronized(field("activeFilesLock")) { (field("activeFiles") as MutableSet<*>).clear() }
    }

    /** The counter outlives the app's process: started, the app closed and its process ended, it runs on when the app starts again. */
    @Test
    fun counterRunsOnAfterTheAppRestarts() {
        click(menu, R.id.buttonWorkHourCounter)
        val counter = Host.follow() as WorkHourCounterActivity
        pickType(counter, R.id.buttonWorkHourStartWork, "Unloading")
        endProcess()
        val restarted = TimeManager.currentTimeMillis()

        stopCounter(Host.launch(MainActivity::class.java).also { assertFalse("the menu, without a new login", it.isFinishing) }, "Unloading")
        var hour: WorkHour? = null
        assertTrue(Host.idleUntil { hour = serverHours().firstOrNull { it.workType.name == "Unloading" }; hour != null })
        assertTrue(hour!!.startTime.toEpochMilli() < restarted && hour!!.endTime.toEpochMilli() >= restarted)
    }

    /** A type kept for less than the tolerance (60 s) is not stored: the next type's work hour starts where it started. */
    @Test
    fun typeShorterThanTheToleranceGoesToTheNext() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("preference_key_work_hour_tolerance").apply()
        click(menu, R.id.buttonWorkHourCounter)
        val counter = Host.follow() as WorkHourCounterActivity
        val before = TimeManager.currentTimeMillis()
        pickType(counter, R.id.buttonWorkHourStartWork, "Loading")
        val switched = TimeManager.currentTimeMillis()
        pickType(counter, R.id.workTypeCard, "Unloading")
        ShadowLooper.idleMainLooper(90, TimeUnit.SECONDS)
        click(counter, R.id.buttonWorkHourStopWork)
        dialogButton(AlertDialog.BUTTON_POSITIVE)

        assertTrue(Host.idleUntil { serverHours().any { it.workType.name == "Unloading" } })
        val hours = serverHours()
        assertTrue(hours.none { it.workType.name == "Loading" })
        assertTrue(hours.single { it.workType.name == "Unloading" }.startTime.toEpochMilli() in before until switched)
    }

    /** Taps [day] in the calendar's grid of its month. */
    private fun tapDay(activity: Activity, day: LocalDate) {
        val title = SimpleDateFormat("LLLL yyyy", Locale.getDefault())
            .format(Date.from(day.withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toInstant()))
            .replaceFirstChar { it.uppercase() }
        var cell: View? = null
        assertTrue("no $day in the calendar", Host.idleUntil {
            val calendar = activity.findViewById<ViewGroup>(R.id.calendarView)
            val month = (0 until calendar.childCount).map { calendar.getChildAt(it) as ViewGroup }
                .firstOrNull { it.findViewById<TextView>(R.id.headerTextView)?.text == title }
            cell = month?.let { views(it).firstOrNull { v -> v.id == R.id.calendarDayText && v.isShown
                && (v as TextView).text == day.dayOfMonth.toString() } }?.parent as View?
            cell != null
        })
        assertTrue(cell!!.performClick())
        Host.idleUntil(200) { false }
    }

    /** Opens the work hours of yesterday (the seed's day) through the calendar. */
    private fun yesterdaysHours(): WorkHourBrowsingActivity {
        click(menu, R.id.buttonWorkHours)
        val hours = Host.follow() as WorkHourBrowsingActivity
        click(hours, R.id.workHourListCurrentDate)
        val yesterday = LocalDate.now().minusDays(1)
        tapDay(hours, yesterday)
        tapDay(hours, yesterday)
        return hours
    }

    @Test
    fun calendarDayShowsItsHours() {
        val hours = yesterdaysHours()
        assertTrue(Host.visibleTexts(hours).toString(), shows(hours, "Traffic jam on Ring III"))
        assertTrue(shows(hours, "Loading"))
        assertTrue(shows(hours, "5 h 15 min"))
    }

    @Test
    fun entryAddEditDeleteReachServer() {
        click(menu, R.id.buttonWorkHours)
        val hours = Host.follow() as WorkHourBrowsingActivity
        click(hours, R.id.workHourNewEntryButton)
        val entry = Host.follow() as WorkHourEntryEditingActivity
        assertTrue(shows(entry, "Driving"))
        entry.findViewById<EditText>(R.id.workHourEditingNoteBox).setText("Fuel stop")
        click(entry, R.id.workHourEditingSaveButton)
        Host.follow()
        assertTrue(Host.idleUntil { serverHours().any { it.note == "Fuel stop" } })

        rowOf(hours, "Fuel stop").performClick()
        val edit = Host.follow() as WorkHourEntryEditingActivity
        setTime(edit, R.id.workHourEditingEndTimeButton, 16, 45)
        edit.findViewById<EditText>(R.id.workHourEditingNoteBox).setText("Fuel stop and wash")
        click(edit, R.id.workHourEditingSaveButton)
        Host.follow()
        assertTrue(Host.idleUntil { serverHours().any { it.note == "Fuel stop and wash" && it.endTime.atZone(ZoneId.systemDefault()).hour == 16 } })

        rowOf(hours, "Fuel stop and wash").performClick()
        val delete = Host.follow() as WorkHourEntryEditingActivity
        click(delete, R.id.workHourEditingDeleteButton)
        dialogButton(AlertDialog.BUTTON_POSITIVE)
        Host.follow()
        assertTrue(Host.idleUntil { serverHours().none { it.note.startsWith("Fuel stop") } })
        assertTrue(Host.visibleTexts(hours).toString(), Host.idleUntil { Host.visibleTexts(hours).none { it.startsWith("Fuel stop") } })
    }

    /** The back end's rows of [table], which someone in the office changes there (it has no office screen here). */
    private fun stored(table: String): List<JsonObject> {
        val store = StubServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(null)
        val db = store.javaClass.getDeclaredField("db").apply { isAccessible = true }.get(store) as JsonObject
        return db.getAsJsonArray(table).map { it.asJsonObject }
    }

    /** Someone in the office changes a work hour on the back end: a new version. */
    private fun officeChanges(uuid: String, note: String) {
        val hour = stored("work_hours").single { it["uuid"].asString == uuid }
        hour.addProperty("version", hour["version"].asInt + 1)
        hour.addProperty("note", note)
    }

    /**
     * Opens the entry [row] of [hours], which shows the server's [message] and the resolving [button], presses it, and
     * waits for the list to show [restored].
     */
    private fun resolve(hours: Activity, row: String, message: String, button: String, restored: String) {
        rowOf(hours, row).performClick()
        val entry = Host.follow() as WorkHourEntryEditingActivity
        assertTrue(Host.visibleTexts(entry).toString(), shows(entry, message))
        assertTrue(shows(entry, button))
        click(entry, R.id.workHourEditingResolveConflictButton)
        Host.follow()
        assertTrue(Host.visibleTexts(hours).toString(), shows(hours, restored))
    }

    /**
     * The server refuses an entry (an error, state 5) or finds the office changed it first (a conflict, state 6): the list
     * warns, the entry shows the server's message, and undoing or resolving brings back the server's copy.
     */
    @Test
    fun refusedAndConflictingEntriesShowTheServersCopyAgain() {
        val hours = yesterdaysHours()
        rowOf(hours, "Traffic jam on Ring III").performClick()
        val invalid = Host.follow() as WorkHourEntryEditingActivity
        setTime(invalid, R.id.workHourEditingEndTimeButton, 5, 0)
        click(invalid, R.id.workHourEditingSaveButton)
        Host.follow()
        rowOf(hours, "Loading").performClick()
        val late = Host.follow() as WorkHourEntryEditingActivity
        officeChanges("0b3a43e2-5f7d-4a3e-9a51-1c2d3e4f5a01", "Checked by the office")
        late.findViewById<EditText>(R.id.workHourEditingNoteBox).setText("Pallets were wet")
        click(late, R.id.workHourEditingSaveButton)
        Host.follow()
        assertTrue(Host.idleUntil { hours.findViewById<View>(R.id.workHourErrors).isShown
            && !hours.findViewById<View>(R.id.unsynchronizedWorkHours).isShown })

        resolve(hours, "Traffic jam on Ring III", "Invalid work type or times", "Undo changes", "11:30")
        resolve(hours, "Pallets were wet", "The work hour has been changed in the office", "Resolve conflict", "Checked by the office")
        assertTrue(Host.idleUntil { !hours.findViewById<View>(R.id.workHourErrors).isShown })
        assertTrue(Host.visibleTexts(hours).none { it.contains("05:00") || it.contains("Pallets were wet") })
    }

    @Test
    fun allowanceSaveAndDeleteReachServer() {
        click(menu, R.id.buttonWorkHours)
        val hours = Host.follow() as WorkHourBrowsingActivity
        assertTrue(shows(hours, "None selected"))
        click(hours, R.id.workHourNewAllowanceButton)
        val allowance = Host.follow() as AllowanceActivity
        clickText(allowance, "Meal allowance")
        allowance.findViewById<EditText>(R.id.note).setText("Lunch in Turku")
        click(allowance, R.id.saveButton)
        assertTrue(Host.idleUntil { Host.follow() === hours })
        assertTrue(shows(hours, "Meal allowance"))
        val today = { Host.send(FetchWorkHoursRequest(context, LocalDate.now(), ZoneId.systemDefault(), null)).allowance }
        assertEquals(listOf(3, "Lunch in Turku"), today()!!.let { listOf(it.typeId, it.note) })

        click(hours, R.id.workHourNewAllowanceButton)
        val again = Host.follow() as AllowanceActivity
        click(again, R.id.deleteButton)
        assertTrue(Host.idleUntil { Host.follow() === hours })
        assertTrue(shows(hours, "None selected"))
        assertNull(today())
    }

    /** The phone's document picker: it offers one file, a scanned note. */
    class PickedFiles : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf("dentist_note.pdf")) }
        override fun getType(uri: Uri) = "application/pdf"
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(context!!.cacheDir, "dentist_note.pdf").apply { writeText("%PDF-1.4 appointment") },
                ParcelFileDescriptor.MODE_READ_ONLY)
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun vacationRequestWithAttachmentReachesServer() {
        click(menu, R.id.buttonWorkHours)
        val hours = Host.follow() as WorkHourBrowsingActivity
        hours.binding.tabs.getTabAt(1)!!.view.performClick()
        assertTrue(Host.idleUntil { hours.findViewById<View>(R.id.addNewButton)?.isShown == true })
        click(hours, R.id.addNewButton)
        rowOf(latestDialogView(), "Time off in lieu").performClick()
        Host.idleUntil(300) { false }
        click(hours, R.id.startDateCard)
        latestDialogView().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        setTime(hours, R.id.startTimeCard, 8, 0)
        setTime(hours, R.id.endTimeCard, 12, 0)
        hours.findViewById<EditText>(R.id.description).setText("Dentist")
        Robolectric.setupContentProvider(PickedFiles::class.java, "picker.documents")
        click(hours, R.id.addFileButton)
        val picker = shadowOf(hours).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(hours).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://picker.documents/1")))
        assertTrue(shows(hours, "dentist_note.pdf"))
        click(hours, R.id.saveButton)

        val saved = { Host.send(FetchVacationsRequest(context)).vacationData!!.vacationRequests.firstOrNull { it.description == "Dentist" } }
        assertTrue(Host.idleUntil { saved()?.attachments?.any { it.name == "dentist_note.pdf" } == true })
        assertEquals(listOf(LocalDate.now(), LocalTime.of(8, 0), LocalTime.of(12, 0)),
            saved()!!.let { listOf(it.startDate, it.startTime, it.endTime) })
        assertTrue(Host.visibleTexts(hours).toString(), shows(hours, "Time off in lieu"))

        // The office accepts it before the driver's next change: the refused save keeps the editor and its edits.
        stored("vacation_requests").single { it["description"].asString == "Dentist" }.addProperty("state", "ACCEPTED")
        rowOf(hours, "Pending review").performClick()
        assertTrue(Host.idleUntil { hours.findViewById<View>(R.id.saveButton)?.isShown == true })
        hours.findViewById<EditText>(R.id.description).setText("Dentist, 2 h")
        click(hours, R.id.saveButton)
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == "A reviewed request cannot be changed" })
        assertTrue(hours.findViewById<View>(R.id.saveButton).isShown)
        assertEquals("Dentist, 2 h", hours.findViewById<EditText>(R.id.description).text.toString())
    }
}
