/*
 * Drives the skip-location screen end to end under Robolectric. Before each test, the server is
 * started on this machine, the app logs in, and the list is opened from the main menu. Each list
 * row is read back as its visible texts joined by spaces. Helpers tap a row's buttons, answer the
 * app's dialogs through WasteUi, and pass control to Host.follow so that whatever activity the app
 * starts or finishes becomes the current one. What the server holds is checked by refreshing and
 * waiting for the stored sync time to change. The map drop gets a GoogleMap built on reflection
 * proxies.
 */
package com.welnevik.logiapps

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * Skip locations: the list from the server, its search and refresh, picking up a skip, dropping one at a place
 * picked on the map or at a saved address, and navigating to a dropped one.
 */
@RunWith(RobolectricTestRunner::class)
class DropItemsTest {
    /**
     * The list activity that Host.follow put on top in start; every helper reads its views from
     * it.
     */
    private lateinit var screen: Activity

    @Before
    fun start() {
        // startServer also resets the app's static state, so it has to run before login.
        Host.startServer()
        // login returns null when the app stays on the login screen, and the !! then fails the
        // setup.
        val menu = Host.login()!!
        menu.findViewById<View>(R.id.buttonDropItems).performClick()
        screen = Host.follow()!!
        // The rows arrive with the server's reply; the tests address these three rows by position
        // 0 to 2.
        assertTrue(WasteUi.until { rows().size == 3 })
    }

    @After
    fun stop() = Host.stopServer()

    private fun rows(): List<String> {
        val list = screen.findViewById<LinearLayout>(R.id.dropItemListContainer)
        // For example, the first row reads "Skip 8 m3 #101 Kauppakatu 1, Espoo Pick": name,
        // address, then the button label.
        return (0 until list.childCount).map { WasteUi.texts(list.getChildAt(it)).joinToString(" ") }
    }

    private fun row(name: String): View {
        val list = screen.findViewById<LinearLayout>(R.id.dropItemListContainer)
        // Matches only a row's first text, so the name must be exact; first throws when no row
        // carries it.
        return (0 until list.childCount).map { list.getChildAt(it) }.first { WasteUi.texts(it).first() == name }
    }

    /** Refreshes the list from the server, as the Refresh button does. */
    private fun refresh(): List<String> {
        // The tests take a change in this stored time as the sign that the server's reply has been
        // applied.
        val synchronized = { PreferenceManager.getDefaultSharedPreferences(screen).getString("DROP_ITEMS_SYNC_TIME", null) }
        val before = synchronized()
        screen.findViewById<View>(R.id.DropItemsUpdateListButton).performClick()
        // Without this wait, rows would still return the list as it was before the click.
        assertTrue(WasteUi.until { synchronized() != before })
        return rows()
    }

    private fun search(text: String): List<String> {
        screen.findViewById<EditText>(R.id.DropItemKey).setText(text)
        screen.findViewById<View>(R.id.DropItemSearchButton).performClick()
        return rows()
    }

    /** Taps the item's Drop button and answers where the drop location comes from ([which] button). */
    private fun drop(name: String, which: Int): Activity? {
        row(name).findViewById<View>(R.id.dropItemButton).performClick()
        // As the tests use it, the positive button opens the map picker, the negative one the
        // saved addresses, and the neutral one cancels.
        WasteUi.press(WasteUi.dialog(screen, "Select drop location"), which)
        // Gives the dialog's click time to start an activity before follow collects it; follow
        // returns null when nothing was started.
        WasteUi.settle(300)
        return Host.follow()
    }

    /** Taps the item's details and agrees to navigate there; returns what the app asks the system to show. */
    private fun navigateTo(name: String): Intent {
        row(name).findViewById<View>(R.id.dropItemDetails).performClick()
        WasteUi.press(WasteUi.dialog(screen, "Navigate to"), AlertDialog.BUTTON_POSITIVE)
        var intent: Intent? = null
        // Polls the screen's started-activity record until an intent shows up; the intent is taken
        // out of that record as it is read.
        assertTrue(WasteUi.until { intent = shadowOf(screen).nextStartedActivity; intent != null })
        return intent!!
    }

    @Test
    fun listComesFromServerAndSearchNarrowsIt() {
        assertEquals(listOf("Skip 8 m3 #101 Kauppakatu 1, Espoo Pick", "Skip 10 m3 #102 Drop", "Container 20 ft #201 Drop"), rows())
        // The search ignores case: "SKIP" keeps both skips, and "espoo" keeps only the row whose
        // address has Espoo.
        assertEquals(listOf("Skip 8 m3 #101 Kauppakatu 1, Espoo Pick", "Skip 10 m3 #102 Drop"), search("SKIP"))
        assertEquals(listOf("Skip 8 m3 #101 Kauppakatu 1, Espoo Pick"), search("espoo"))
        // Refreshing keeps the search; back first clears it and only then leaves the list.
        assertEquals(listOf("Skip 8 m3 #101 Kauppakatu 1, Espoo Pick"), refresh())
        screen.onBackPressed()
        assertFalse(screen.isFinishing)
        assertEquals(3, rows().size)
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun pickedSkipIsPickedOnServer() {
        row("Skip 8 m3 #101").findViewById<View>(R.id.dropItemButton).performClick()
        val confirm = WasteUi.dialog(screen, "Pick up")
        // The dialog's first visible text is its question, which names the item.
        assertEquals("Pick up Skip 8 m3 #101?", WasteUi.texts(confirm.window!!.decorView).first())
        WasteUi.press(confirm, AlertDialog.BUTTON_POSITIVE)
        // The row's button changes from Pick to Drop once the reply is applied; the refresh below
        // shows that the server kept the change.
        assertTrue(WasteUi.until { rows()[0] == "Skip 8 m3 #101 Drop" })
        assertEquals("Skip 8 m3 #101 Drop", refresh()[0])
    }

    @Test
    fun skipDroppedAtPlaceOnMapCanBeNavigatedTo() {
        shadowOf(WasteUi.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val picker = drop("Skip 10 m3 #102", AlertDialog.BUTTON_POSITIVE) as PlacePickerActivity
        // The picker is handed the map directly, and the map's camera reports (60.25, 24.8); the
        // navigation query below shows that this centre became the drop place.
        picker.onMapReady(map(LatLng(60.25, 24.8)))
        picker.findViewById<View>(R.id.buttonSelectLocation).performClick()
        // Selecting a location finishes the picker, and follow, with nothing new started, destroys
        // it and brings the list back on top.
        assertTrue(Host.follow() === screen)
        assertTrue(WasteUi.until { rows()[1] == "Skip 10 m3 #102 Pick" })
        assertEquals("Skip 10 m3 #102 Pick", refresh()[1])
        assertEquals("google.navigation:q=60.25,24.8", navigateTo("Skip 10 m3 #102").data.toString())
    }

    @Test
    fun skipDroppedAtSavedAddress() {
        val addresses = drop("Container 20 ft #201", AlertDialog.BUTTON_NEGATIVE)!!
        // The saved addresses load after the screen opens, so the test waits for "Harbour" to
        // appear before tapping it.
        assertTrue(WasteUi.until { WasteUi.text(addresses).contains("Harbour") })
        WasteUi.tap(addresses.window.decorView, "Harbour")
        assertTrue(Host.follow() === screen)
        assertTrue(WasteUi.until { rows()[2] == "Container 20 ft #201 Pick" })
        refresh()
        assertEquals("google.navigation:q=60.2090,25.1860", navigateTo("Container 20 ft #201").data.toString())
    }

    @Test
    fun onlyDroppedSkipsNavigateAndCancelledDropSendsNothing() {
        // #102 has not been dropped yet (its button says Drop), so tapping its details must open
        // no navigation dialog.
        row("Skip 10 m3 #102").findViewById<View>(R.id.dropItemDetails).performClick()
        WasteUi.settle(300)
        assertNull(WasteUi.dialog(screen))
        // With the neutral button no activity starts, so drop returns null, and the refresh shows
        // that the server still lists the skip as not dropped.
        assertNull(drop("Skip 10 m3 #102", AlertDialog.BUTTON_NEUTRAL))
        assertEquals("Skip 10 m3 #102 Drop", refresh()[1])
        // #101, dropped from the start, still offers navigation to its stored place.
        assertEquals("google.navigation:q=60.2055,24.6559", navigateTo("Skip 8 m3 #101").data.toString())
    }

    /** The map Google Play services hands the picker (not on this host), centred on [centre]. */
    private fun map(centre: LatLng): GoogleMap {
        // Reflection proxies must not return null for a primitive return type, since unboxing it
        // throws NullPointerException; void and object types get null.
        fun default(type: Class<*>): Any? = when (type) {
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            java.lang.Float.TYPE -> 0f
            else -> null
        }
        // Every call on the UI settings gets a default answer, so the picker's changes to the
        // settings have no effect.
        val settings = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IUiSettingsDelegate::class.java)) { _, m, _ ->
            default(m.returnType)
        }
        // Only the camera position (zoom 17, tilt 0, bearing 0) and the UI settings carry values;
        // all other map calls get defaults.
        val delegate = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IGoogleMapDelegate::class.java)) { _, m, _ ->
            when (m.name) {
                "getCameraPosition" -> CameraPosition(centre, 17f, 0f, 0f)
                "getUiSettings" -> settings
                else -> default(m.returnType)
            }
        }
        return GoogleMap(delegate as IGoogleMapDelegate)
    }
}
