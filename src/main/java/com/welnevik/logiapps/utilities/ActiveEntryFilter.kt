package com.welnevik.logiapps.utilities

import com.welnevik.logiapps.application.WorkEntry
import kotlinx.coroutines.flow.FlowCollector

// Emits the only active entry, or null when there is none or more than one
class ActiveEntryFilter(private val collector: FlowCollector<WorkEntry?>) :
    FlowCollector<List<WorkEntry>> {
    override suspend fun emit(value: List<WorkEntry>) {
        // An empty list also yields null, which is still forwarded to the collector.
        collector.emit(value.singleOrNull { it.isActive })
    }
}
