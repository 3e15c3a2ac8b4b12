/*
 * Forwards each WorkEntry's note to the wrapped collector; a null entry and a null note both emit
 * null rather than being skipped.
 */
package com.welnevik.logiapps.utilities

import com.welnevik.logiapps.application.WorkEntry
import kotlinx.coroutines.flow.FlowCollector

class WorkHourCounterSpecialTransform3Collector(private val collector: FlowCollector<String?>) : FlowCollector<WorkEntry?> {
    override suspend fun emit(value: WorkEntry?) {
        val note = value?.note
        collector.emit(note)
    }
}
