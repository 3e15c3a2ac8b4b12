/*
 * Adapts a TimedShift collector so it can collect CounterState values: each incoming state is
 * converted with getShift and emitted downstream.
 */
package com.welnevik.logiapps.utilities

import com.welnevik.logiapps.CounterState
import com.welnevik.logiapps.application.TimedShift
import com.welnevik.logiapps.database.getShift

import kotlinx.coroutines.flow.FlowCollector

internal class ShiftCollector(private val collector: FlowCollector<TimedShift>) : FlowCollector<CounterState> {
    override suspend fun emit(value: CounterState) {
        value.getShift().run { collector.emit(this) }
    }
}
