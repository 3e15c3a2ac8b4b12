package com.welnevik.logiapps.utilities

import com.welnevik.logiapps.CounterState
import kotlinx.coroutines.flow.FlowCollector

class WorkHourCounterSpecialTransform1Collector<T>(private val collector: FlowCollector<T>) : FlowCollector<CounterState> {
    /**
     * Forwards every state unchanged, one emit per state; T must be CounterState or a supertype.
     */
    override suspend fun emit(value: CounterState) {
        @Suppress("UNCHECKED_CAST")
        collector.emit(value as T)
    }
}
