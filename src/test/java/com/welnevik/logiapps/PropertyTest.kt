/*
 * Checks that Property entries parse the fields of a login reply's JSON into one SharedPreferences
 * editor and that the typed getters read them back. Every call to login passes all five fields to
 * parse, whether or not the reply holds them. The second test expects that a reply with a field
 * left out or null ends with that setting at its default, not at the earlier value. The default
 * preferences belong to the Robolectric application, which each test gets fresh.
 */
package com.welnevik.logiapps

import androidx.preference.PreferenceManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.welnevik.logiapps.startstop.StartStopSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The settings of a login reply, stored as LoginRequest stores them (Property.parse into one editor, then apply) and read
 * back through the getters the screens call.
 */
@RunWith(RobolectricTestRunner::class)
class PropertyTest {
    private val context get() = RuntimeEnvironment.getApplication()

    /** Stores [content] (the reply's "content") under the names LoginRequest reads. */
    private fun login(content: String) {
        // The cast assumes the content is a JSON object; any other JSON value fails with
        // ClassCastException.
        val json = JsonParser.parseString(content) as JsonObject
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        Property.userLevel.parse(json, "user_level", editor)
        Property.truckId.parse(json, "truck_id", editor)
        Property.automaticStopGracePeriod.parse(json, "automatic_stop_grace_period", editor)
        Property.showFuelLog.parse(json, "fuel_log", editor)
        Property.automaticCounterStopsSource.parse(json, "automatic_counter_stops_source", editor)
        // apply updates the in-memory preferences at once, so getters called right after it see
        // the new values.
        editor.apply()
    }

    @Test
    fun eachTypeReadsBackWhatTheReplySent() {
        login("""{"user_level": "TRUCK", "truck_id": 7, "automatic_stop_grace_period": 3000000000, "fuel_log": true,
            "automatic_counter_stops_source": "GPS_SERIAL"}""")
        assertEquals("TRUCK", Property.userLevel.getString(context))
        assertEquals(7, Property.truckId.getInt(context))
        // 3000000000 is above Int.MAX_VALUE (2147483647), so this checks that the long setting
        // keeps a value an Int could not hold.
        assertEquals(3000000000L, Property.automaticStopGracePeriod.getLong(context))
        assertTrue(Property.showFuelLog.getBoolean(context))
        assertEquals(StartStopSource.GPS_SERIAL, Property.automaticCounterStopsSource.getEnum(context))
    }

    @Test
    fun aSettingLeftOutOrNullFallsBackToItsDefault() {
        login("""{"user_level": "TRUCK", "truck_id": 7, "automatic_stop_grace_period": 60, "fuel_log": true,
            "automatic_counter_stops_source": "GPS_SERIAL"}""")
        // The second reply holds only a null truck_id, and every setting is expected to read its
        // default: "NONE", 0, 0L, false and UNKNOWN.
        login("""{"truck_id": null}""")
        assertEquals("NONE", Property.userLevel.getString(context))
        assertEquals(0, Property.truckId.getInt(context))
        assertEquals(0L, Property.automaticStopGracePeriod.getLong(context))
        assertFalse(Property.showFuelLog.getBoolean(context))
        assertEquals(StartStopSource.UNKNOWN, Property.automaticCounterStopsSource.getEnum(context))
    }

    @Test
    fun anUnknownEnumNameReadsAsTheDefault() {
        login("""{"automatic_counter_stops_source": "CAN_SERIAL"}""")
        // Whatever the first reply stored, a name that matches no StartStopSource constant is
        // expected to read back as UNKNOWN.
        login("""{"automatic_counter_stops_source": "SATELLITE"}""")
        assertEquals(StartStopSource.UNKNOWN, Property.automaticCounterStopsSource.getEnum(context))
    }
}
