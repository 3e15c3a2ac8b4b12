package com.welnevik.logiapps.utilities

import com.welnevik.logiapps.application.WorkEntry
import com.welnevik.logiapps.application.WorkTypeBase
import kotlinx.coroutines.flow.FlowCollector

class WorkHourCounterSpecialTransform2Collector(private val collector: FlowCollector<WorkTypeBase>) : FlowCollector<WorkEntry?> {
    /**
     * Emits exactly once per value, even for null, so downstream receives one work type per entry.
     */
    override suspend fun emit(value: WorkEntry?) {
        // Missing entry or work type falls back to an empty work type
        val workType = value?.workType ?: WorkTypeBase(0, "")
        collector.emit(workType)
    }
}
