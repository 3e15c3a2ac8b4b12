/*
 * Replaces the counter's workTypes with each emitted list, mapped by workTypeId.
 */
package com.welnevik.logiapps.utilities

import com.welnevik.logiapps.application.WorkType
import kotlinx.coroutines.flow.FlowCollector

internal class WorkTypeMapCollector(private val counter: WorkHourCounter) :
    FlowCollector<List<WorkType>> {
    override suspend fun emit(value: List<WorkType>) {
        // If two work types share an id, the later one in the list is kept.
        counter.workTypes = value.associateBy { it.workTypeId }
    }
}
