/*
 * Adapts CounterState to WorkClass by resolving each state with getWorkClass and passing the
 * result straight to the wrapped collector.
 */
package com.welnevik.logiapps.utilities

import com.welnevik.logiapps.CounterState
import com.welnevik.logiapps.application.WorkClass
import com.welnevik.logiapps.database.getWorkClass
import kotlinx.coroutines.flow.FlowCollector

class WorkHourCounterSpecialTransform5Collector(private val collector: FlowCollector<WorkClass>) : FlowCollector<CounterState> {
    override suspend fun emit(value: CounterState) {
        // Resolved on every emission with no caching or dedup, so repeated states produce repeated
        // work classes.
        val workClass = value.getWorkClass()
        collector.emit(workClass)
    }
}
