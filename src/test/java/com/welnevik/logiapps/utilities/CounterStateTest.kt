package com.welnevik.logiapps.utilities

import androidx.datastore.dataStoreFile
import com.welnevik.logiapps.CounterState
import com.welnevik.logiapps.Property
import com.welnevik.logiapps.application.AllowanceCountry
import com.welnevik.logiapps.application.ProjectNumber
import com.welnevik.logiapps.application.TimedShift
import com.welnevik.logiapps.application.WorkClass
import com.welnevik.logiapps.application.WorkType
import com.welnevik.logiapps.database.CounterStateSerializer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The work-hour counter keeps its shift, project, country, class and pending forced change in the CounterState
 * DataStore (counter_state.pb), so they outlive the counter object and the process.
 */
@RunWith(RobolectricTestRunner::class)
class CounterStateTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private val shift = TimedShift(12, "Kuljetus", "1.2.2024 08:00", "1.2.2024 16:00", "ABC-123")

    /**
     * Starts as a new process: no counter yet, and the store's singleton (an app-wide delegate an earlier test in this
     * JVM may have bound to its own files) is made again from this test's files.
     */
    @Before
    fun newProcess() {
        WorkHourCounter.destroy()
        val delegate = Class.forName("com.welnevik.logiapps.LogiAppsApplicationBaseKt")
            .getDeclaredField("counterStateStore\$delegate").apply { isAccessible = true }.get(null)
        delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
        Property.defaultCountryId.set(context, 246)
        Property.workHourClasses.set(context, true)
    }

    /** The counter's settings launch their writes; waits until [done] holds for what the store holds. */
    private fun WorkHourCounter.waitUntil(done: WorkHourCounter.() -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("the counter state was not stored")
            Thread.sleep(20)
        }
    }

    private fun WorkHourCounter.stored() = runBlocking {
        listOf(shiftFlow.first().shiftId, projectNumberFlow.first().projectNumberId, countryFlow.first().allowanceCountryId,
            workClassFlow.first().workClassId)
    }

    @Test
    fun theStateOutlivesTheCounterAndTheProcess() {
        val counter = WorkHourCounter.getInstance(context)
        counter.set(shift = shift, project = ProjectNumber(4, "P-4"), country = AllowanceCountry(246, "Suomi"),
            workClass = WorkClass(2, "Raskas"))
        counter.setDelayedChange(WorkType(5, "Tauko"), 3_600_000)
        counter.waitUntil { stored() == listOf(12, 4, 246, 2) && runBlocking { forcingSettingsFlow.first().workTypeId } == 5 }

        // A new counter reads the store.
        WorkHourCounter.destroy()
        val next = WorkHourCounter.getInstance(context)
        runBlocking {
            val shown = next.shiftFlow.first()
            assertEquals(listOf("Kuljetus", "1.2.2024 08:00", "1.2.2024 16:00", "ABC-123"),
                listOf(shown.title, shown.startTime, shown.endTime, shown.truck))
            assertEquals("P-4", next.projectNumberFlow.first().name)
            assertEquals("Suomi", next.countryFlow.first().name)
            assertEquals("Raskas", next.workClassFlow.first().name)
        }

        // A new process reads the file.
        val file: CounterState = runBlocking {
            context.dataStoreFile("counter_state.pb").inputStream().use { CounterStateSerializer.readFrom(it) }
        }
        assertEquals(listOf(12, "Kuljetus", 4, 246, 2, 5), listOf(file.shiftId, file.shiftTitle, file.projectNumberId,
            file.countryId, file.workClassId, file.forceWorkTypeId))
    }

    @Test
    fun aStoredCountryAndClassAreDroppedOnceTheirSettingsAreOff() {
        val counter = WorkHourCounter.getInstance(context)
        counter.set(country = AllowanceCountry(246, "Suomi"), workClass = WorkClass(2, "Raskas"))
        counter.waitUntil { stored().takeLast(2) == listOf(246, 2) }
        Property.defaultCountryId.set(context, 0)
        Property.workHourClasses.set(context, false)
        counter.set(shift = shift)
        counter.waitUntil { stored() == listOf(12, 0, 0, 0) }
    }

    @Test
    fun stoppingWithResetClearsTheState() {
        val counter = WorkHourCounter.getInstance(context)
        counter.set(shift = shift, project = ProjectNumber(4, "P-4"), country = AllowanceCountry(246, "Suomi"),
            workClass = WorkClass(2, "Raskas"))
        counter.waitUntil { stored() == listOf(12, 4, 246, 2) }
        // As logging out does (LogiAppsFragmentActivity).
        counter.stopWork(true)
        counter.waitUntil { stored() == listOf(0, 0, 0, 0) }
    }
}
