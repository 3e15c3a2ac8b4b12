/*
 * Bridges a CounterState flow to a ProjectNumber collector: invoking it collects the wrapped flow
 * through ProjectNumberCollector, so each state emits one project number.
 */
package com.welnevik.logiapps.utilities

import com.welnevik.logiapps.CounterState
import com.welnevik.logiapps.application.ProjectNumber

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ProjectNumberTransform(private val flow: Flow<CounterState>) {
    suspend operator fun invoke(collector: FlowCollector<ProjectNumber>) {
        flow.collect(ProjectNumberCollector(collector))
    }
}
