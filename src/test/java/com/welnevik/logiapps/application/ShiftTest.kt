/*
 * Checks how Shift is read from server JSON with the app's own Gson setup, which states
 * ShiftViewModel offers as choices, and which buttons each shift state turns on. Each action check
 * builds a fresh ShiftViewModel, keeps its flag LiveData observed, hands it a shift through
 * setShift, then runs the main looper before reading the flags, so queued updates have landed.
 */
package com.welnevik.logiapps.application

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.welnevik.logiapps.request.gsonBuilder
import com.welnevik.logiapps.viewmodels.ShiftViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The shift rules the shift screens rest on: a shift read as FetchShiftRequest reads it, and what each state lets the
 * details screen do (ShiftViewModel's flags, which show its accept, complete and save buttons).
 */
@RunWith(RobolectricTestRunner::class)
class ShiftTest {
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Uses the same gsonBuilder the requests use, so field names and defaults match what the app
     * reads.
     */
    private fun parse(json: String): Shift = gsonBuilder.create().fromJson(json, Shift::class.java)

    @Test
    fun aShiftReadFromTheServer() {
        val shift = parse("""{"shift_id": 12, "version": 3, "title": "Kuljetus", "state": "IN_PROGRESS", "shift_type": "DROP_ITEM",
            "route_points": [{"visited": true}, {"visited": false}]}""")
        assertEquals(12, shift.shiftId)
        assertEquals(Shift.State.IN_PROGRESS, shift.state)
        assertTrue(shift.shiftType.isDropItemShift)
        assertFalse(shift.shiftType.isBusShift)
        // One of the two route points has visited false, so the shift as a whole counts as not
        // visited.
        assertFalse(shift.routePointsVisited)
        // Keys the server leaves out keep their defaults.
        val bare = parse("""{"shift_id": 13, "state": "CONFIRMED"}""")
        assertEquals(Shift.Type.DEFAULT, bare.shiftType)
        assertEquals("", bare.trailer)
        // With no route_points key there is nothing left to visit, so the shift counts as visited.
        assertTrue(bare.routePointsVisited)
        // An object with no state key reads as ERROR.
        assertEquals(Shift.State.ERROR, parse("{}").state)
    }

    @Test
    fun stateChoicesLeaveOutErrorAndPool() {
        val model = ShiftViewModel(context, SavedStateHandle())
        // ERROR and IN_POOL are absent, and the order of the remaining states is checked too.
        assertEquals(listOf(Shift.State.CONFIRMED, Shift.State.IN_PROGRESS, Shift.State.COMPLETED, Shift.State.BILLED,
            Shift.State.HANDLED), model.possibleStates.now()!!.toList())
    }

    @Test
    fun eachStateAllowsItsActions() {
        // Setting shiftId to 12 keeps these shifts apart from the bare Shift() that
        // aNewShiftIsEditedButNotAccepted uses.
        val allowed = Shift.State.values().associateWith { state ->
            actions(Shift().apply { shiftId = 12; this.state = state })
        }
        // Each list follows the order of the flags in actions, so IN_PROGRESS yields complete,
        // save, feedback in that order.
        assertEquals(mapOf(
            Shift.State.ERROR to emptyList(),
            Shift.State.IN_POOL to listOf("accept"),
            Shift.State.CONFIRMED to listOf("accept"),
            Shift.State.IN_PROGRESS to listOf("complete", "save", "feedback"),
            Shift.State.COMPLETED to listOf("save", "feedback"),
            Shift.State.BILLED to emptyList(),
            Shift.State.HANDLED to emptyList(),
        ), allowed)
    }

    @Test
    fun aNewShiftIsEditedButNotAccepted() {
        // A bare Shift() turns on editing, state and customer changes, but not accept.
        assertEquals(listOf("save", "feedback", "state", "customer"), actions(Shift()))
    }

    /** What the details screen offers for [shift], as set by FetchShiftRequest's reply (ShiftViewModel.setShift). */
    private fun actions(shift: Shift): List<String> {
        // A new model for each call keeps flags from one shift out of the next.
        val model = ShiftViewModel(context, SavedStateHandle())
        val flags = listOf("accept" to model.getCanAccept(), "complete" to model.getCanComplete(), "save" to model.getCanSave(),
            "feedback" to model.getCanEditFeedback(), "state" to model.getCanChangeState(),
            "customer" to model.getCanChangeCustomer())
        // Transformed LiveData does not update its value without an active observer, so every flag
        // is observed before setShift runs.
        flags.forEach { it.second.observeForever { } }
        // On the main thread, as the details screen's lifecycleScope runs it.
        runBlocking { model.setShift(shift) }
        // Only flags whose value is exactly true count; false or unset flags drop out.
        return flags.filter { it.second.now() == true }.map { it.first }
    }

    private fun <T> LiveData<T>.now(): T? {
        // Runs the work queued on the main looper, such as posted values, before value is read.
        shadowOf(Looper.getMainLooper()).idle()
        return value
    }
}
