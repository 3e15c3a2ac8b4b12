/*
 * Runs the session flows through real activities under Robolectric. Each test starts the server,
 * reaches a screen through Host, acts on its views, and waits with Host.idleUntil for the
 * asynchronous reply before asserting. Host.follow returns the next activity that was started, or
 * null when none was, and that is how the tests tell whether a screen moved on.
 */
package com.welnevik.logiapps

import android.app.Activity
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.welnevik.logiapps.request.LogoutRequest
import com.welnevik.logiapps.utilities.PINManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Session jobs from the app's start: log in, a wrong password, the driver PIN gate, log out. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        Host.startServer()
    }

    @After
    fun stop() = Host.stopServer()

    /**
     * Reads the view's real visibility; the test checks it alongside the activity's own isVisible
     * answer, so the decision and the layout must agree.
     */
    private fun visible(activity: MainActivity, button: MainActivityBase.MenuButton) =
        activity.findViewById<View>(button.resId).visibility == View.VISIBLE

    @Test
    fun loginReachesMainMenuWithFlaggedButtons() {
        val main = Host.login() as MainActivity
        assertTrue(Property.showTransports.getBoolean(context))
        // Every button follows the flag the login stored for it; the seed user has them all on.
        for (button in MainActivityBase.MenuButton.values()) {
            assertTrue(button.name, main.isVisible(button))
            assertTrue(button.name, visible(main, button))
        }
        // The counts come from FetchShiftCountRequest: 2 confirmed, 1 in progress.
        assertTrue(Host.idleUntil { main.findViewById<TextView>(R.id.buttonFutureTransports).text.contains("(2)") })
        assertEquals("Transports in progress\u00A0(1)", main.findViewById<TextView>(R.id.buttonTransportsInProgress).text.toString())
    }

    @Test
    fun wrongPasswordStaysOnLoginWithError() {
        Host.launch(MainActivity::class.java)
        val login = Host.follow() as LoginActivity
        login.findViewById<EditText>(R.id.loginCompanyName).setText("testi")
        login.findViewById<EditText>(R.id.loginDriverName).setText("kuljettaja")
        login.findViewById<EditText>(R.id.loginPassword).setText("wrong")
        login.findViewById<View>(R.id.loginButton).performClick()
        assertTrue(Host.idleUntil { ShadowToast.getLatestToast() != null })
        assertEquals(context.getString(R.string.login_error_dialog_message), ShadowToast.getTextOfLatestToast())
        // A null here means the failed login started no other screen, and the login activity is
        // still the last one in the task.
        assertNull(Host.follow())
        assertTrue(Host.task.last().get() === login)
    }

    @Test
    fun pinGateReturnsToMainMenu() {
        // The truck user's login turns driver PINs on: the menu asks for a PIN, which first asks for the driver.
        val select = Host.login(user = "auto1") as DriverSelectActivity
        assertTrue(Property.driverPINEnabled.getBoolean(context))
        val list = select.findViewById<ViewGroup>(R.id.driverList)
        assertTrue(Host.idleUntil { list.childCount > 0 })
        // The rows are searched by the name they show, since the test does not rely on the order
        // in which drivers are listed.
        val maija = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.driverName).text.startsWith("Maija") }
        maija.performClick()
        val pin = Host.follow() as PINActivity
        assertTrue(pin.findViewById<TextView>(R.id.driverName).text.startsWith("Maija"))
        // The four keys are pressed in this order: 4, 3, 2 and then 1.
        for (key in listOf(R.id.pinButton4, R.id.pinButton3, R.id.pinButton2, R.id.pinButton1)) {
            pin.findViewById<View>(key).performClick()
        }
        var next: Activity? = null
        // Each pass calls follow until some activity has been started, and the lambda stores that
        // activity in next for the checks below.
        assertTrue(Host.idleUntil { next = Host.follow(); next != null })
        assertTrue(next is MainActivity)
        assertTrue(PINManager.getInstance(context).isPINValid())
        // A valid PIN also stores the selected driver's user id as the active driver.
        assertEquals("maija", Property.activeDriverUserid.getString(context))
    }

    @Test
    fun logoutReturnsToLogin() {
        val main = Host.login() as MainActivity
        main.initiateLogout(LogoutRequest.LogoutScope.ALL)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        var next: Activity? = null
        assertTrue(Host.idleUntil { next = Host.follow(); next != null })
        assertTrue(next is LoginActivity)
        // After logout, no saved password is left in the default shared preferences.
        assertNull(PreferenceManager.getDefaultSharedPreferences(context).getString("preference_key_password", null))
    }
}
