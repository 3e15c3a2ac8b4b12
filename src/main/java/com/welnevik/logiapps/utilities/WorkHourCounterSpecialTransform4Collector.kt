/*
 * Adapts CounterState to AllowanceCountry by resolving each state with getCountry and passing the
 * result straight to the wrapped collector.
 */
package com.welnevik.logiapps.utilities

import com.welnevik.logiapps.CounterState
import com.welnevik.logiapps.application.AllowanceCountry
import com.welnevik.logiapps.database.getCountry
import kotlinx.coroutines.flow.FlowCollector

class WorkHourCounterSpecialTransform4Collector(private val collector: FlowCollector<AllowanceCountry>) : FlowCollector<CounterState> {
    override suspend fun emit(value: CounterState) {
        // Resolved on every emission with no caching or dedup, so repeated states produce repeated
        // countries.
        val country = value.getCountry()
        collector.emit(country)
    }
}
