package com.welnevik.logiapps

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.view.View
import com.welnevik.logiapps.logger.ListenerService
import com.welnevik.logiapps.logger.TrackingService
import com.welnevik.logiapps.utilities.TrackingMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import stubs.server.StubServer

/**
 * Background uploads (jobs.md 21, 53, 56): what the driver saves while the back end cannot be reached goes there later
 * through WorkManager; a failed form upload is shown for editing; a tracking mode forced by the office is asked for.
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundWorkTest {
    private lateinit var menu: Activity
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private var port = 0

    @Before
    fun start() {
        ServerLog.record()
        Host.startServer()
        port = StubServer.port()
    }

    @After
    fun stop() {
        Host.stopServer()
        ServerLog.stop()
    }

    private fun login(user: String = "kuljettaja") {
        menu = Host.login(user = user) ?: throw AssertionError("the login did not reach the main menu")
    }

    /**
     * The device loses its network and the back end is out of reach; when it comes back, the back end (started again at
     * the same address, from its seed data) has forgotten the app's session.
     */
    private fun network(up: Boolean) {
        if (up) StubServer.start(port) else StubServer.stop()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (up) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        val network = connectivity.activeNetwork
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
        val state = if (up) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
        @Suppress("DEPRECATION")
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            if (up) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, state))
        for (callback in shadowOf(connectivity).networkCallbacks) {
            if (up) callback.onCapabilitiesChanged(network!!, capabilities) else callback.onLost(network!!)
        }
        Host.idleUntil(200) { false }
    }

    private fun inProgress() = ShiftUi.openShift(menu, R.id.buttonTransportsInProgress, "Construction site deliveries")

    @Test
    fun formSavedOfflineIsSentByTheWorkerAndItsRejectionOpensTheFormAgain() {
        login()
        inProgress()
        ShiftUi.tap("Delivery receipt")
        ShiftUi.open(FormEditingActivity::class.java)
        ShiftUi.waitFor("Delivered amount")
        network(false)
        ShiftUi.fieldOf("Delivered amount").setText("12")
        ShiftUi.click(R.id.buttonSave)
        ShiftUi.back()

        // Back online, the worker sends the form; the back end wants the receiver too, and the driver is asked on the
        // screen at hand (the shift screen closed when it could not fetch its shift).
        network(true)
        ServerLog.waitFor("save_form.htm")
        ShiftUi.waitForDialog("Delivery receipt: " + menu.getString(R.string.Invalid_input))
        ShiftUi.waitForDialog("Required fields missing: Receiver")
        ShiftUi.tapInDialog(menu.getString(R.string.Edit_form))
        ShiftUi.open(FormEditingActivity::class.java)
        ShiftUi.waitFor("Receiver")
        assertTrue(Host.idleUntil { ShiftUi.fieldOf("Delivered amount").text.toString() == "12" })
        ShiftUi.fieldOf("Receiver").setText("Maija Vastaanottaja")
        ShiftUi.click(R.id.buttonSave)
        ShiftUi.back()

        inProgress()
        ShiftUi.tap("Delivery receipt")
        ShiftUi.open(FormEditingActivity::class.java)
        ShiftUi.waitFor("Receiver")
        assertTrue(Host.idleUntil { ShiftUi.fieldOf("Receiver").text.toString() == "Maija Vastaanottaja" })
        assertEquals("12", ShiftUi.fieldOf("Delivered amount").text.toString())
    }

    @Test
    fun routePointSavedOfflineIsSentByTheWorker() {
        login()
        inProgress()
        val point = "Satamatie 1, 00980 Helsinki"
        ShiftUi.openRoute(point)
        network(false)
        ShiftUi.editRoutePoint(point, "Left at the gate")
        network(true)
        ServerLog.waitFor("update_route_point.htm")
        ShiftUi.backTo(menu)
        inProgress()
        ShiftUi.openRoute("Left at the gate")
        assertFalse(ShiftUi.inRow(point, R.id.eventButton).isShown)
    }

    @Test
    fun trackingModeForcedByTheOfficeIsAskedAndTakenIntoUse() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        login("seurattava")
        val ask = menu.getString(R.string.Change_state_of_tracking_to) + ": " + TrackingMode.ACCURATE.getDescription(menu)
        ShiftUi.waitForDialog(ask)
        assertEquals(TrackingMode.OFF, TrackingService.getTrackingModeBlocking(context))
        ServerLog.lines.clear()
        ShiftUi.tapInDialog(menu.getString(R.string.accept))

        assertTrue(Host.idleUntil { TrackingService.getTrackingModeBlocking(context) == TrackingMode.ACCURATE })
        val started = generateSequence { shadowOf(context as Application).nextStartedService }.map { it.component?.className }.toList()
        assertTrue(started.toString(), ListenerService::class.java.name in started || TrackingService::class.java.name in started)
        assertTrue(Host.idleUntil { menu.findViewById<View>(R.id.trackingIcon).visibility == View.VISIBLE })
        // The login is made again; the office still forces the same mode, which is now in use: nothing more is asked.
        ServerLog.waitFor("login.htm")
        Host.idleUntil(500) { false }
        assertTrue(ShiftUi.dialog()?.let { ShiftUi.find(ask, it.window!!.decorView) } == null)
    }

    @Test
    fun declinedForcedTrackingModeIsNotAskedAgainUntilTheNextLogin() {
        login("seurattava")
        val ask = menu.getString(R.string.Change_state_of_tracking_to) + ": " + TrackingMode.ACCURATE.getDescription(menu)
        ShiftUi.waitForDialog(ask)
        ShiftUi.tapInDialog(menu.getString(R.string.decline))
        Host.idleUntil(300) { false }

        // Other screens and the menu again: the question does not come back, and tracking stays off.
        shadowOf(menu).clickMenuItem(R.id.menu_settings)
        val settings = Screens.follow<SettingsActivity>()
        Host.idleUntil(500) { false }
        assertTrue(ShiftUi.dialog()?.let { ShiftUi.find(ask, it.window!!.decorView) } == null)
        settings.finish()
        Host.follow()
        Host.idleUntil(500) { false }
        assertTrue(ShiftUi.dialog()?.let { ShiftUi.find(ask, it.window!!.decorView) } == null)
        assertEquals(TrackingMode.OFF, TrackingService.getTrackingModeBlocking(context))
        assertEquals(View.GONE, menu.findViewById<View>(R.id.trackingIcon).visibility)
    }
}
