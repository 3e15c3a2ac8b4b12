/*
 * Exercises the Util helpers behind the server settings, XML replies, login and list formatting.
 * Server addresses go through setUrl into preferences and come back through getServerUrl,
 * getBaseUrl and getLocationServerUrl. An XML reply is parsed by RemoteRequest and then read with
 * XPath lookups and node searches. The remaining tests check text clean-up, time ranges, decimal
 * parsing and printing, the waste-only menu rule, the device id and logging out.
 */
package com.welnevik.logiapps.utilities

import androidx.preference.PreferenceManager
import com.welnevik.logiapps.Property
import com.welnevik.logiapps.application.DropItem
import com.welnevik.logiapps.request.RemoteRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDate
import java.time.LocalTime

/** The Util rules that requests, the login screen and the shift and vacation lists rest on. */
@RunWith(RobolectricTestRunner::class)
class UtilTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun serverUrlsEndInSlashAndLocationsFallBackToBase() {
        // As the login screen's hidden fields store them.
        Util.setUrl(context, Constants.PREF_KEY_BASE_URL, " https://logi.example/app ")
        // The base URL above loses its surrounding spaces and gains a trailing slash; an empty
        // location URL is stored so that the fallback can be checked.
        Util.setUrl(context, Constants.PREF_KEY_LOCATION_URL, "")
        assertEquals("https://logi.example/app/", Util.getServerUrl(context))
        assertEquals("https://logi.example/app/", Util.getBaseUrl(context).toString())
        // With no location URL set, the base URL is returned in its place.
        assertEquals("https://logi.example/app/", Util.getLocationServerUrl(context))

        Util.setUrl(context, Constants.PREF_KEY_LOCATION_URL, "https://gps.example")
        // A location URL of its own gets a trailing slash too, and the base URL stays as it was.
        assertEquals("https://gps.example/", Util.getLocationServerUrl(context))
        assertEquals("https://logi.example/app/", Util.getServerUrl(context))
    }

    @Test
    fun xmlListReplyIsReadItemByItem() {
        // The shape fetch_drop_items.htm answers with: compact XML, a <doc> whose children are the items.
        val doc = RemoteRequest.parseDocument("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><status>OK</status><doc>" +
            "<drop_item><id>5</id><name>Lava 5</name><state>DROPPED</state><coord_lat>60.17</coord_lat>" +
            "<coord_lng>24.94</coord_lng><street_address>Satamakatu 1</street_address></drop_item>" +
            "<drop_item><id>6</id><name>Lava 6</name><state>ON_TRUCK</state></drop_item></doc></response>")
        assertEquals("OK", Util.getElementValue(doc, "//status"))
        // A path that matches nothing gives null unless a default is passed, as the next line
        // does.
        assertNull(Util.getElementValue(doc, "//message"))
        assertEquals("Error", Util.getElementValue(doc, "//message", "Error"))

        val items = Util.findNodeByName("doc", doc)!!.childNodes
        // The XML has no whitespace between tags, so doc has exactly two child nodes, both drop
        // items.
        assertEquals(2, items.length)
        val dropped = DropItem(items.item(0))
        val onTruck = DropItem(items.item(1))
        // The id is read as a Long, while the coordinates stay strings.
        assertEquals(listOf(5L, "Lava 5", DropItem.State.DROPPED, "60.17", "24.94", "Satamakatu 1"),
            listOf(dropped.dropItemId, dropped.name, dropped.state, dropped.coordLat, dropped.coordLng, dropped.streetAddress))
        // Each item reads its own children, not the first match in the document.
        assertEquals(listOf(6L, "Lava 6", DropItem.State.ON_TRUCK), listOf(onTruck.dropItemId, onTruck.name, onTruck.state))
        // The second item has no street_address even though the first one has, so the lookup stays
        // inside the given node.
        assertNull(Util.parseString("street_address", items.item(1)))
        assertNull(Util.findNodeByName("missing", doc))
    }

    @Test
    fun loginCompanyKeepsOnlyLettersDigitsAndUnderscores() {
        // The space and the exclamation mark are removed; letters, the digit and the underscore
        // stay.
        assertEquals("ACMEOy_2", Util.charactersOrNumbersOrUnderscore("ACME Oy_2!"))
    }

    @Test
    fun timeIntervals() {
        assertEquals("1.2.2024 08:00 - 1.2.2024 16:00", Util.formatTimeInterval("1.2.2024 08:00", "1.2.2024 16:00"))
        // When start and end are equal, the time is shown only once.
        assertEquals("1.2.2024 08:00", Util.formatTimeInterval("1.2.2024 08:00", "1.2.2024 08:00"))
        // A blank start leaves only the end time.
        assertEquals("1.2.2024 16:00", Util.formatTimeInterval(" ", "1.2.2024 16:00"))
        assertEquals("", Util.formatTimeInterval(null, null))

        val day = LocalDate.of(2024, 1, 31)
        // When both ends fall on the same day, the date is shown once and the end shows only its
        // time.
        assertEquals("31.1.2024 08:00 - 16:00", Util.formatTimeInterval(day, LocalTime.of(8, 0), day, LocalTime.of(16, 0)))
        // An interval past midnight shows the full date on both ends.
        assertEquals("31.1.2024 22:00 - 1.2.2024 06:00",
            Util.formatTimeInterval(day, LocalTime.of(22, 0), day.plusDays(1), LocalTime.of(6, 0)))
        // A vacation of whole days: one day shows once.
        assertEquals("31.1.2024", Util.formatTimeInterval(day, null, day, null))
        assertEquals("31.1.2024 - 2.2.2024", Util.formatTimeInterval(day, null, day.plusDays(2), null))
    }

    @Test
    fun decimalsAcceptCommaAndPrintWithoutTrailingZeros() {
        // Surrounding spaces are trimmed, and a comma works as the decimal separator; a delta of
        // 0.0 requires an exact match.
        assertEquals(12.5, Util.doubleOrNull(" 12,5 ")!!, 0.0)
        // The trailing zero of 12,50 is dropped when printed.
        assertEquals("12.5", Util.formatBigDecimal(Util.bigDecimalOrNull("12,50")))
        // Any text besides the number, such as a unit, gives null.
        assertNull(Util.bigDecimalOrNull("12 kg"))
        assertEquals("2", Util.formatDouble(2.0))
    }

    @Test
    fun wasteOnlyUserHasNoOtherMainMenuPart() {
        assertFalse(Util.onlyWaste(context))
        // Waste transfer documents alone make the user waste-only.
        Property.showWasteTransferDocuments.set(context, true)
        assertTrue(Util.onlyWaste(context))
        Property.showFuelLog.set(context, true)
        // Turning on any other part, here the fuel log, ends waste-only.
        assertFalse(Util.onlyWaste(context))
    }

    @Test
    fun deviceIdStaysTheSame() {
        val id = Util.getDeviceId(context)
        assertTrue(id.isNotEmpty())
        // A second call returns the same id as the first.
        assertEquals(id, Util.getDeviceId(context))
    }

    @Test
    fun clearedCredentialsEndTheLogin() {
        // The keys LoginRequest stores a successful login under.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("preference_key_company", "testi")
            .putString("preference_key_username", "kuljettaja").putString("preference_key_password", "salasana").commit()
        // All three stored values together count as logged in.
        assertTrue(Util.isLoggedIn(context))
        Util.clearCredentials(context)
        assertFalse(Util.isLoggedIn(context))
    }
}
