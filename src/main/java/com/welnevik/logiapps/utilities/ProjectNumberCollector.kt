/*
 * Adapts a ProjectNumber collector so it can collect CounterState values: each incoming state is
 * converted with getProjectNumber and emitted downstream.
 */
package com.welnevik.logiapps.utilities

import com.welnevik.logiapps.CounterState
import com.welnevik.logiapps.application.ProjectNumber
import com.welnevik.logiapps.database.getProjectNumber

import kotlinx.coroutines.flow.FlowCollector

internal class ProjectNumberCollector(private val collector: FlowCollector<ProjectNumber>) : FlowCollector<CounterState> {
    override suspend fun emit(value: CounterState) {
        value.getProjectNumber().run { collector.emit(this) }
    }
}
