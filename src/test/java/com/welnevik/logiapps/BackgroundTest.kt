/*
 * Drives the logged-in app under Robolectric and checks what reaches the server. ServerLog records
 * the server's request lines by swapping System.out. Screens reads, taps and follows views on the
 * top activity of Host's task. BackgroundTest combines the two to check menu screens, push
 * messages, clock drift and location upload. setUp starts recording before the server starts and
 * then logs in, so every request from the login on is captured; tearDown stops the server before
 * System.out is put back. Calls to Host.idleUntil whose condition is { false } can never succeed
 * early, so they only let the app run for the given milliseconds.
 */
package com.welnevik.logiapps

import android.app.Activity
import android.app.NotificationManager
import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.app.AlarmManager
import android.app.job.JobScheduler
import android.content.Intent
import androidx.core.app.JobIntentService
import com.welnevik.logiapps.logger.ListenerService
import com.welnevik.logiapps.logger.LoggerJobIntentService
import com.welnevik.logiapps.logger.LoggingService
import com.welnevik.logiapps.utilities.Util
import android.widget.EditText
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.welnevik.logiapps.utilities.TrackingMode
import com.welnevik.logiapps.logger.TrackingService
import com.welnevik.logiapps.utilities.TimeManager
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import kotlin.math.abs
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.welnevik.logiapps.notification.FcmService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.PrintStream
import java.util.Collections

/** The stand-in's request log ("POST /page.htm 200"), as it prints it. */
internal object ServerLog {
    /**
     * Synchronized because the server's thread adds lines while the test thread reads them;
     * readers search a toList() copy, not the live list.
     */
    val lines: MutableList<String> = Collections.synchronizedList(ArrayList())
    /**
     * The real stdout, taken when the object is first used; stop() puts it back, and the wrapping
     * stream prints through to it.
     */
    private val out = System.out

    /** Run with each line on the stand-in's thread, before it answers. */
    @Volatile var onLine: (String) -> Unit = {}

    /** Starts recording. */
    fun record() {
        // The object lives across tests, so lines and the handler left by an earlier test are
        // dropped here.
        lines.clear()
        onLine = {}
        // Only println(String?) is overridden, so text written through print or other println
        // overloads is passed on but never recorded.
        System.setOut(object : PrintStream(out, true) {
            override fun println(x: String?) {
                if (x != null) {
                    lines.add(x)
                    // Called before the line is printed onward, on whichever thread printed it.
                    onLine(x)
                }
                super.println(x)
            }
        })
    }

    fun stop() = System.setOut(out)

    /** Runs the app until the stand-in has answered [page] with [status]. */
    fun waitFor(page: String, status: Int = 200, timeoutMs: Long = 15000) {
        // For "current_time.htm" with the default status this is "/current_time.htm 200", which
        // matches a log line such as "POST /current_time.htm 200" by its ending.
        val line = "/$page $status"
        // Any matching line recorded since record() counts, including one from earlier in the
        // test; clear lines first to wait for a new request.
        assertTrue("no '$line' in ${lines.toList()}", Host.idleUntil(timeoutMs) { lines.toList().any { it.endsWith(line) } })
    }
}

/** Texts, taps and waits on the top screen of the task. */
internal object Screens {
    /**
     * The last entry of Host.task, unwrapped with get().
     */
    val top: Activity get() = Host.task.last().get()

    fun texts(root: View = top.window.decorView): List<String> {
        // Fixed exact size of 480 by 2400 px, so views have been measured and laid out before
        // visibleTexts reads them.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 2400)
        return Host.visibleTexts(root)
    }

    fun waitFor(text: String) =
        assertTrue("'$text' not shown; shown: ${texts()}", Host.idleUntil { texts().any { it.contains(text) } })

    /**
     * Searches depth-first for the first visible TextView whose text equals text exactly, skipping
     * hidden subtrees. It then climbs to the nearest ancestor that has a click listener, so a
     * label inside a clickable row clicks the row.
     */
    fun tap(text: String) {
        val root = top.window.decorView
        texts(root)
        fun find(view: View): View? {
            if (view.visibility != View.VISIBLE) return null
            if (view is TextView && view.text.toString() == text) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        var view = find(root) ?: throw AssertionError("no '$text' to tap; shown: ${texts(root)}")
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        assertTrue("'$text' cannot be tapped", view.performClick())
        // Lets the app run 200 ms so the click's effects have happened before the caller checks
        // them.
        Host.idleUntil(200) { false }
    }

    /**
     * Inline and reified so that T can be checked at run time; fails the test if the next activity
     * is of another class.
     */
    inline fun <reified T : Activity> follow(): T {
        val next = Host.follow()
        assertTrue("expected ${T::class.simpleName}, got $next", next is T)
        return next as T
    }
}

/** Menu screens, push messages and background work, with the app logged in. */
@RunWith(RobolectricTestRunner::class)
class BackgroundTest {
    private lateinit var menu: Activity
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ServerLog.record()
        Host.startServer()
        // Host.login returns null when the main menu is not reached, which fails every test here
        // before it runs.
        menu = Host.login() ?: throw AssertionError("login did not reach the main menu")
    }

    @After
    fun tearDown() {
        Host.stopServer()
        ServerLog.stop()
    }

    /** Hands [data] to the app's messaging service, as Firebase does with a data message. */
    private fun push(vararg data: Pair<String, String>) {
        // A new service instance is built and created for every push.
        val service = Robolectric.buildService(FcmService::class.java).create().get()
        val bundle = Bundle()
        // The default pairs come first, so a pair in data with the same key replaces one;
        // "company" to "muu" turns the push into one for another account.
        mapOf("company" to "testi", "userid" to "kuljettaja", *data).forEach { (k, v) -> bundle.putString(k, v) }
        service.onMessageReceived(RemoteMessage(bundle))
        Host.idleUntil(300) { false }
    }

    /**
     * Every notification the app has posted so far, read from the NotificationManager's shadow.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun settingsLicencesAndHelpOpenFromTheMenu() {
        shadowOf(menu).clickMenuItem(R.id.menu_settings)
        Screens.follow<SettingsActivity>()
        Screens.waitFor("Location tracking")
        Screens.tap("Open source licences")
        Screens.follow<OpenSourceActivity>()
        Screens.waitFor("Apache License")
        // Each finish() is followed by a follow so that Screens.top moves back down the task,
        // ending at the menu.
        Screens.top.finish()
        Screens.follow<SettingsActivity>()
        Screens.top.finish()
        Host.follow()

        shadowOf(Screens.top).clickMenuItem(R.id.menu_help)
        val help = Screens.follow<HelpActivity>()
        // The help page is loaded by the WebView after the activity opens, so the test waits until
        // a URL has been recorded.
        val loaded = Host.idleUntil { shadowOf(help.findViewById<WebView>(R.id.webView)).lastLoadedUrl != null }
        assertTrue(loaded)
        assertTrue(shadowOf(help.findViewById<WebView>(R.id.webView)).lastLoadedUrl.endsWith("user_manual.htm"))
    }

    @Test
    fun pushedNotificationIsShownAndItsDismissalReachesTheServer() {
        push("action" to "SHOW", "notification_id" to "41", "message" to "New shift for tomorrow")
        val shown = notifications.single()
        assertEquals("New shift for tomorrow", shown.extras.getString("android.text"))

        // Sends the notification's delete intent, as the system does when the user dismisses it.
        shown.deleteIntent.send()
        ServerLog.waitFor("dismiss_gcm_notification.htm")
    }

    @Test
    fun pushedAlertMessageOpensOverTheAppAndIsMarkedRead() {
        push("action" to "MESSAGE", "notification_id" to "42", "logiapps_message_id" to "2")
        Screens.follow<MessageActivity>()
        Screens.follow<AlertActivity>()
        ServerLog.waitFor("mark_message_read.htm")
    }

    @Test
    fun pushedNormalMessageWaitsInTheNotificationBarAndOpensFromIt() {
        push("action" to "MESSAGE", "notification_id" to "45", "message" to "Payslips are ready", "logiapps_message_id" to "3")
        val shown = notifications.single()
        assertEquals("Office", shown.extras.getString("android.title"))
        shown.contentIntent.send()
        Screens.follow<MessageActivity>()
        Screens.waitFor("Payslips for this month are in the document archive.")
        ServerLog.waitFor("mark_message_read.htm")
    }

    @Test
    fun pushForAnotherAccountUnregistersThisDevice() {
        // The "company" pair replaces "testi", so no notification may be shown and the app must
        // call register_gcm_id.htm.
        push("action" to "SHOW", "company" to "muu", "notification_id" to "43", "gcm_id" to "token-1")
        assertTrue(notifications.isEmpty())
        ServerLog.waitFor("register_gcm_id.htm")
    }

    @Test
    fun deviceClockDriftIsWarnedUntilTheTimeSyncCorrectsIt() {
        // Once the sync the app queued at its start is done, the device clock turns out 20 minutes off.
        Host.idleUntil(1000) { false }
        // Puts the app's clock 20 × 60 × 1000 = 1,200,000 ms ahead of the device clock.
        TimeManager.setCurrentTime(System.currentTimeMillis() + 20 * 60 * 1000)
        // Opening and closing settings returns the menu to the front, where the indicator is then
        // read.
        shadowOf(menu).clickMenuItem(R.id.menu_settings)
        Screens.follow<SettingsActivity>().finish()
        Host.follow()
        val indicator = menu.findViewById<View>(R.id.deviceTimeError)
        assertEquals(View.VISIBLE, indicator.visibility)
        indicator.performClick()
        Host.idleUntil(200) { false }
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.startsWith("The time on this device differs") })
        ShadowDialog.getLatestDialog().dismiss()

        // The time sync asks the server again and takes its clock.
        ServerLog.lines.clear()
        // Without the clear above, the current_time.htm line from the app's start would satisfy
        // the wait below at once.
        TimeManager.startSync(context)
        ServerLog.waitFor("current_time.htm")
        // Within 60,000 ms, which is 1 minute, well under the 20-minute drift, so the server's
        // clock has been taken.
        assertTrue(Host.idleUntil { abs(TimeManager.currentTimeMillis() - System.currentTimeMillis()) < 60000 })
        shadowOf(menu).clickMenuItem(R.id.menu_settings)
        Screens.follow<SettingsActivity>().finish()
        Host.follow()
        assertEquals(View.GONE, indicator.visibility)
    }

    @Test
    fun trackingConnectionIsCreatedAndTurnsAccurateTrackingOn() {
        // Fine location is granted before tracking is turned on.
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        menu.findViewById<View>(R.id.trackingIcon).performClick()
        val tracking = Screens.follow<TrackingConnectionsActivity>()
        Screens.waitFor("testi")
        val switch = tracking.findViewById<SwitchCompat>(R.id.connectionEnabled)
        assertFalse(switch.isChecked)
        // Turning the switch on opens a dialog that asks for the device name before the connection
        // is created.
        switch.isChecked = true
        Host.idleUntil(200) { false }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.deviceName)!!.setText("Van 7")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ServerLog.waitFor("create_tracking_connection.htm")
        // The list fetched again from the server holds the connection, and tracking is accurate.
        assertTrue(Host.idleUntil { tracking.findViewById<SwitchCompat>(R.id.connectionEnabled).isChecked })
        assertTrue(Host.idleUntil { tracking.findViewById<RadioButton>(R.id.radioTrackingAccurate).isChecked })
        assertEquals(TrackingMode.ACCURATE, TrackingService.getTrackingModeBlocking(context))

        // Without Play services the app tracks through the platform's location manager (ListenerService) and uploads
        // on LoggingService's alarm. The system starts the services the app asked for.
        val app = shadowOf(context as Application)
        // The sequence ends when nextStartedService returns null; if a service was started more
        // than once, associateBy keeps the last intent for it.
        val services = generateSequence { app.nextStartedService }.associateBy { it.component!!.className }
        // Each service is created with the intent the app used and then started with flags 0 and
        // startId 1.
        Robolectric.buildService(ListenerService::class.java, services[ListenerService::class.java.name]!!).create().startCommand(0, 1)
        Robolectric.buildService(LoggingService::class.java, services[LoggingService::class.java.name]!!).create().startCommand(0, 1)
        // A GPS fix with 5 m accuracy, stamped with the current time, so it is recent when the
        // upload runs.
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 60.17; longitude = 24.94; time = System.currentTimeMillis(); accuracy = 5f }
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        Host.idleUntil(300) { false }

        // The alarm goes off; OnAlarmReceiver queues the upload job, which the system then runs.
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .first { it.operation != null && shadowOf(it.operation).savedIntent.action == "com.welnevik.logiapps.LOG" }
        // Fires the alarm's PendingIntent as the system would.
        alarm.operation!!.send()
        Host.idleUntil(300) { false }
        val jobs = context.getSystemService(JobScheduler::class.java).allPendingJobs
        // The upload must be pending as job 1000 for LoggerJobIntentService.
        assertTrue(jobs.toString(), jobs.any { it.id == 1000 && it.service.className == LoggerJobIntentService::class.java.name })
        // The work intent is built from the device id and the truck registration carried by the
        // alarm's intent.
        val work = Intent(context, LoggerJobIntentService::class.java).putExtra("IMEI", Util.getDeviceId(context))
            .putExtra("logiapps.intent.extra.TRUCK_REG_NR", shadowOf(alarm.operation).savedIntent.getStringExtra("logiapps.intent.extra.TRUCK_REG_NR"))
        val logger = Robolectric.buildService(LoggerJobIntentService::class.java).create().get()
        // onHandleWork is protected in JobIntentService, so it is called through reflection on the
        // created service.
        JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }.invoke(logger, work)
        ServerLog.waitFor("store_multiple_locations.htm")
    }

    @Test
    fun pushedWorkTypeChangeAsksTheDriver() {
        // Both timestamps are the current time, and the work type is passed as a JSON string.
        push("action" to "CHANGE_WORK_TYPE", "notification_id" to "44",
            "work_type" to """{"workTypeId":2,"name":"Loading"}""",
            "work_hour_timestamp" to System.currentTimeMillis().toString(),
            "realization_timestamp" to System.currentTimeMillis().toString(), "event_type" to "1")
        Screens.follow<RemoteCounterChangeActivity>()
        Screens.waitFor("Work type is about to change")
        // Compared ignoring case, so the test passes whatever case the screen uses for the name.
        assertTrue(Screens.texts().any { it.equals("Loading", ignoreCase = true) })
    }
}
