/*
 * Maps each CounterState in the flow to a WorkClass and emits it into this collector until the
 * flow completes.
 */
package com.welnevik.logiapps.utilities

import com.welnevik.logiapps.CounterState
import com.welnevik.logiapps.application.WorkClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<WorkClass>.workHourCounterSpecialTransform5(flow: Flow<CounterState>) = flow.collect(WorkHourCounterSpecialTransform5Collector(this))
