/*
 * Adapts a ForcingSettings collector so it can collect CounterState values: each incoming state is
 * converted with getForcingSettings and emitted downstream.
 */
package com.welnevik.logiapps.utilities

import com.welnevik.logiapps.CounterState
import com.welnevik.logiapps.database.ForcingSettings
import com.welnevik.logiapps.database.getForcingSettings

import kotlinx.coroutines.flow.FlowCollector

internal class ForcingSettingsCollector(private val collector: FlowCollector<ForcingSettings>) : FlowCollector<CounterState> {
    override suspend fun emit(value: CounterState) {
        value.getForcingSettings().run { collector.emit(this) }
    }
}
