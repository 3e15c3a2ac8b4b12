/*
 * Bridges a CounterState flow to a ForcingSettings collector: invoking it collects the wrapped
 * flow through ForcingSettingsCollector, so each state emits one settings value.
 */
package com.welnevik.logiapps.utilities

import com.welnevik.logiapps.CounterState
import com.welnevik.logiapps.database.ForcingSettings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ForcingSettingsTransform(private val flow: Flow<CounterState>) {
    suspend operator fun invoke(collector: FlowCollector<ForcingSettings>) {
        flow.collect(ForcingSettingsCollector(collector))
    }
}
