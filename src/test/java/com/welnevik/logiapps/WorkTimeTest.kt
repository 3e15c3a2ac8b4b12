package com.welnevik.logiapps

import android.app.Activity
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.ContentProvider
import android.content.ComponentName
import android.content.ContentValues
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.nfc.NfcAdapter
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.hoho.android.usbserial.driver.FedSerialDriver
import com.google.firebase.messaging.RemoteMessage
import com.welnevik.logiapps.application.MotionEvent
import com.welnevik.logiapps.application.Shift
import com.welnevik.logiapps.application.WorkHour
import com.welnevik.logiapps.notification.FcmService
import com.welnevik.logiapps.request.FetchShiftRequest
import com.welnevik.logiapps.request.FetchVacationsRequest
import com.welnevik.logiapps.request.FetchWorkHoursRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.RequestManager
import com.welnevik.logiapps.startstop.SerialService
import com.welnevik.logiapps.utilities.TimeManager
import com.welnevik.logiapps.utilities.WorkHourCounter
import java.io.File
import java.lang.reflect.Proxy
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalTime
import java.util.Date
import java.util.Locale
import java.time.ZoneId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Work time (jobs 31-38) from the main menu, against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class WorkTimeTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private val menu: Activity by lazy { Host.login()!! }

    @Before
    fun start() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        // A spinner tells its listener of a selection after layout, and never while its adapter is empty, as on a device
        // (Robolectric's own way calls the listener at once, whatever the adapter holds).
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        WorkHourCounter.destroy()
        MotionEvent.latestEvent = MotionEvent.NONE
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("preference_key_work_hour_tolerance", "0").apply()
        Host.startServer()
    }

    @After
    fun stop() {
        Host.stopServer()
        WorkHourCounter.destroy()
    }

    private fun click(activity: Activity, id: Int) = assertTrue(activity.findViewById<View>(id).performClick())

    private fun clickText(activity: Activity, text: String) {
        var found: View? = null
        fun walk(view: View) {
            if (view is TextView && view.text.toString() == text && view.isShown) found = view
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        assertTrue("no \"$text\" on ${activity.javaClass.simpleName}: ${Host.visibleTexts(activity)}",
            Host.idleUntil { walk(activity.window.decorView); found != null })
        found!!.performClick()
    }

    private fun dialogButton(which: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(which).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Sends [request] as a screen does and waits for its reply. */
    private fun <T : RemoteRequest> send(request: T): T {
        RequestManager.getInstance(context).enqueueRequest(request)
        assertTrue("no reply to ${request.javaClass.simpleName}", Host.idleUntil { !request.isPending })
        return request
    }

    /** Today's work hours as the server lists them. */
    private fun serverHours() = send(FetchWorkHoursRequest(context, LocalDate.now(), ZoneId.systemDefault(), null)).workHours!!

    private fun shows(activity: Activity, text: String) = Host.idleUntil { Host.visibleTexts(activity).any { it.contains(text) } }

    @Test
    fun counterStartStopReachesWorkHours() {
        click(menu, R.id.buttonWorkHourCounter)
        val counter = Host.follow() as WorkHourCounterActivity
        click(counter, R.id.buttonWorkHourStartWork)
        val types = Host.follow() as WorkTypeSelectActivity
        clickText(types, "Loading")
        Host.follow()
        assertTrue(Host.visibleTexts(counter).toString(), shows(counter, "Loading"))
        click(counter, R.id.buttonWorkHourStopWork)
        dialogButton(AlertDialog.BUTTON_POSITIVE)
        assertTrue(Host.idleUntil { counter.findViewById<View>(R.id.buttonWorkHourStartWork).isShown })
        counter.onBackPressedDispatcher.onBackPressed()
        Host.follow()
        click(menu, R.id.buttonWorkHours)
        val hours = Host.follow()!!
        assertTrue(Host.visibleTexts(hours).toString(), shows(hours, "Loading"))
        assertTrue(Host.idleUntil { serverHours().any { it.workType.name == "Loading" } })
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

    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    @Test
    fun calendarDayShowsItsHours() {
        click(menu, R.id.buttonWorkHours)
        val hours = Host.follow() as WorkHourBrowsingActivity
        click(hours, R.id.workHourListCurrentDate)
        val yesterday = LocalDate.now().minusDays(1)
        tapDay(hours, yesterday)
        tapDay(hours, yesterday)
        assertTrue(Host.visibleTexts(hours).toString(), shows(hours, "Traffic jam on Ring III"))
        assertTrue(shows(hours, "Loading"))
    }

    /** The clickable row around the visible text [text]. */
    private fun rowOf(activity: Activity, text: String) = rowOf(activity.window.decorView, text)

    private fun rowOf(root: View, text: String): View {
        var row: View? = null
        assertTrue("no \"$text\" in ${views(root).filter { it is TextView && it.isShown }.map { (it as TextView).text }}", Host.idleUntil {
            row = views(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
            while (row != null && !row!!.hasOnClickListeners()) row = row!!.parent as? View
            row != null
        })
        return row!!
    }

    private fun setTime(activity: Activity, button: Int, hour: Int, minute: Int) {
        click(activity, button)
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(hour, minute)
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick()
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

    @Test
    fun refusedEntryShowsTheServersErrorAndUndoRestoresIt() {
        click(menu, R.id.buttonWorkHours)
        val hours = Host.follow() as WorkHourBrowsingActivity
        click(hours, R.id.workHourListCurrentDate)
        val yesterday = LocalDate.now().minusDays(1)
        tapDay(hours, yesterday)
        tapDay(hours, yesterday)
        rowOf(hours, "Traffic jam on Ring III").performClick()
        val edit = Host.follow() as WorkHourEntryEditingActivity
        setTime(edit, R.id.workHourEditingEndTimeButton, 5, 0)
        click(edit, R.id.workHourEditingSaveButton)
        Host.follow()
        assertTrue(Host.idleUntil { hours.findViewById<View>(R.id.workHourErrors).isShown })

        rowOf(hours, "Traffic jam on Ring III").performClick()
        val refused = Host.follow() as WorkHourEntryEditingActivity
        assertTrue(Host.visibleTexts(refused).toString(), shows(refused, "Invalid work type or times"))
        click(refused, R.id.workHourEditingResolveConflictButton)
        Host.follow()
        assertTrue(Host.visibleTexts(hours).toString(), shows(hours, "11:30"))
        assertTrue(Host.idleUntil { !hours.findViewById<View>(R.id.workHourErrors).isShown })
        assertTrue(Host.visibleTexts(hours).none { it.contains("05:00") })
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
        val today = { send(FetchWorkHoursRequest(context, LocalDate.now(), ZoneId.systemDefault(), null)).allowance }
        assertEquals(listOf(3, "Lunch in Turku"), today()!!.let { listOf(it.typeId, it.note) })

        click(hours, R.id.workHourNewAllowanceButton)
        val again = Host.follow() as AllowanceActivity
        click(again, R.id.deleteButton)
        assertTrue(Host.idleUntil { Host.follow() === hours })
        assertTrue(shows(hours, "None selected"))
        assertNull(today())
    }

    /** The phone's document picker: it offers one file, a scanned sick note. */
    class PickedFiles : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf("sick_note.pdf")) }
        override fun getType(uri: Uri) = "application/pdf"
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(context!!.cacheDir, "sick_note.pdf").apply { writeText("%PDF-1.4 doctor's note") },
                ParcelFileDescriptor.MODE_READ_ONLY)
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** The window of the dialog on top, once one shows. */
    private fun latestDialogView(): View {
        var dialog: Dialog? = null
        assertTrue("no dialog", Host.idleUntil { dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }; dialog != null })
        return dialog!!.window!!.decorView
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
        click(hours, R.id.startTimeCard)
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(8, 0) }.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick()
        click(hours, R.id.endTimeCard)
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(12, 0) }.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick()
        hours.findViewById<EditText>(R.id.description).setText("Dentist")
        Robolectric.setupContentProvider(PickedFiles::class.java, "picker.documents")
        click(hours, R.id.addFileButton)
        val picker = shadowOf(hours).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(hours).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://picker.documents/1")))
        assertTrue(shows(hours, "sick_note.pdf"))
        click(hours, R.id.saveButton)

        val saved = { send(FetchVacationsRequest(context)).vacationData!!.vacationRequests.firstOrNull { it.description == "Dentist" } }
        assertTrue(Host.idleUntil { saved()?.attachments?.any { it.name == "sick_note.pdf" } == true })
        assertEquals(listOf(LocalDate.now(), LocalTime.of(8, 0), LocalTime.of(12, 0)), saved()!!.let { listOf(it.startDate, it.startTime, it.endTime) })
        assertTrue(Host.visibleTexts(hours).toString(), shows(hours, "Time off in lieu"))
    }

    /** Stops the running counter from its screen, opened from the main menu; returns the counter screen. */
    private fun stopCounter(from: Activity, shown: String): Activity {
        click(from, R.id.buttonWorkHourCounter)
        val counter = Host.follow() as WorkHourCounterActivity
        assertTrue(Host.visibleTexts(counter).toString(), shows(counter, shown))
        click(counter, R.id.buttonWorkHourStopWork)
        dialogButton(AlertDialog.BUTTON_POSITIVE)
        assertTrue(Host.idleUntil { counter.findViewById<View>(R.id.buttonWorkHourStartWork).isShown })
        return counter
    }

    /** An Aplicom D record from the GPS unit on the serial line: speed only (selector 0x10). */
    private fun dRecord(speed: Int) = byteArrayOf('D'.code.toByte(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 7, 0, 0, 0x10,
        1, 0, speed.toByte(), speed.toByte(), 0, 0, 1)

    @Test
    fun motionOnTheSerialLineChangesTheWorkType() {
        val device = ReflectionHelpers.callConstructor(UsbDevice::class.java,
            ClassParameter.from(String::class.java, "/dev/bus/usb/001/002"), ClassParameter.from(Int::class.java, 1027),
            ClassParameter.from(Int::class.java, 24577), ClassParameter.from(Int::class.java, 0), ClassParameter.from(Int::class.java, 0),
            ClassParameter.from(Int::class.java, 0), ClassParameter.from(String::class.java, "FTDI"),
            ClassParameter.from(String::class.java, "FT232R"), ClassParameter.from(String::class.java, "1.0"),
            ClassParameter.from(Array<UsbConfiguration>::class.java, arrayOf<UsbConfiguration>()),
            Class.forName("android.hardware.usb.IUsbSerialReader").let { reader ->
                ClassParameter.from(reader, Proxy.newProxyInstance(reader.classLoader, arrayOf(reader)) { _, _, _ -> null }) },
            ClassParameter.from(Boolean::class.java, false), ClassParameter.from(Boolean::class.java, false),
            ClassParameter.from(Boolean::class.java, false), ClassParameter.from(Boolean::class.java, false),
            ClassParameter.from(Boolean::class.java, false))
        shadowOf(context.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(device, true)
        val menu = Host.login(user = "automaatti")!!
        // The system starts the services the app asked for and binds the app's screens to them.
        val started = generateSequence { shadowOf(context).nextStartedService }.toList()
        val serial = started.last { it.component?.className == SerialService::class.java.name }
        val service = Robolectric.buildService(SerialService::class.java, serial).create().startCommand(0, 1).get()
        shadowOf(context).setComponentNameAndServiceForBindService(ComponentName(context, SerialService::class.java), service.onBind(serial))
        Host.idleUntil(500) { false }

        val moved = TimeManager.currentTimeMillis()
        FedSerialDriver.feed(dRecord(speed = 50))
        var shown: Activity? = null
        assertTrue(Host.idleUntil { shown = Host.follow(); shown != null })
        val countdown = shown as StartStopActivity
        assertTrue(Host.visibleTexts(countdown).toString(), shows(countdown, "Driving"))
        assertTrue(Host.idleUntil { countdown.binder != null })
        Host.idleUntil(1000) { false }
        val pressed = TimeManager.currentTimeMillis()
        click(countdown, R.id.buttonOk)
        assertTrue(Host.idleUntil { Host.follow() === menu })

        stopCounter(menu, "Driving")
        var start = 0L
        assertTrue(Host.idleUntil { serverHours().firstOrNull { it.workType.name == "Driving" }?.also { start = it.startTime.toEpochMilli() } != null })
        assertTrue("$moved <= $start < $pressed", start in moved until pressed)
    }

    @Test
    fun pushedWorkTypeChangeStartsAtThePushedTime() {
        val menu = menu
        val at = TimeManager.currentTimeMillis() / 1000 * 1000 - 120_000
        val push = RemoteMessage.Builder("logiapps@fcm.googleapis.com").setData(mapOf("action" to "CHANGE_WORK_TYPE",
            "company" to "testi", "userid" to "kuljettaja", "message" to "Loading begins at the terminal",
            "work_type" to """{"workTypeId":2,"name":"Loading"}""", "work_hour_timestamp" to "$at",
            "realization_timestamp" to "${at + 420_000}", "event_type" to "0")).build()
        Robolectric.buildService(FcmService::class.java).create().get().onMessageReceived(push)
        val change = Host.follow() as RemoteCounterChangeActivity
        assertTrue(Host.visibleTexts(change).toString(), shows(change, "LOADING"))
        assertTrue(shows(change, "Loading begins at the terminal"))
        click(change, R.id.buttonOK)
        assertTrue(Host.idleUntil { Host.follow() === menu })

        stopCounter(menu, "Loading")
        assertTrue(Host.idleUntil { serverHours().any { it.workType.name == "Loading" && it.startTime.toEpochMilli() == at } })
    }

    @Test
    fun simplifiedCounterStartsByQrAndStopsByNfcTag() {
        val menu = Host.login(user = "leimaaja")!!
        click(menu, R.id.buttonWorkHourCounter)
        val nfc = Host.follow() as NfcHandlerActivity
        click(nfc, R.id.buttonReadQR)
        val camera = Host.follow() as BarcodeActivity
        camera.findViewById<EditText>(R.id.barcodeEdit).apply { setText("1001") }.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertTrue(Host.idleUntil { Host.follow() === nfc })
        var types: Activity? = null
        assertTrue(Host.idleUntil { types = Host.follow(); types is WorkTypeSelectActivity })
        clickText(types!!, "Driving")
        assertTrue(Host.idleUntil { Host.follow() === nfc })
        assertTrue(Host.visibleTexts(nfc).toString(), shows(nfc, "Stop allocation using QR"))
        assertEquals(Shift.State.IN_PROGRESS, send(FetchShiftRequest(context, 102)).shift!!.state)

        // The phone reads the project's NFC tag and hands it to the app's tag screen.
        context.startActivity(Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setClass(context, NfcHandlerActivity::class.java)
            .putExtra(NfcAdapter.EXTRA_ID, byteArrayOf(0x04, 0xA1.toByte(), 0xB2.toByte(), 0xC3.toByte(), 0xD4.toByte(), 0xE5.toByte(), 0xF6.toByte()))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        val tagged = Host.follow() as NfcHandlerActivity
        assertTrue(Host.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        dialogButton(AlertDialog.BUTTON_POSITIVE)
        assertTrue(Host.idleUntil { Host.follow() is MainActivity })

        var hour: WorkHour? = null
        assertTrue(Host.idleUntil { hour = serverHours().firstOrNull { it.workType.name == "Driving" }; hour != null })
        assertEquals(listOf(1, 102), listOf(hour!!.projectNumberId, hour!!.shift?.shiftId))
        assertEquals(Shift.State.COMPLETED, send(FetchShiftRequest(context, 102)).shift!!.state)
    }
}
