/*
 * Bridges a CounterState flow to a TimedShift collector: invoking it collects the wrapped flow
 * through ShiftCollector, so each state emits one shift.
 */
package com.welnevik.logiapps.utilities

import com.welnevik.logiapps.CounterState
import com.welnevik.logiapps.application.TimedShift

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ShiftTransform(private val flow: Flow<CounterState>) {
    suspend operator fun invoke(collector: FlowCollector<TimedShift>) {
        flow.collect(ShiftCollector(collector))
    }
}
