/*
 * Turns each nullable WorkEntry from the flow into a WorkTypeBase emitted here, one output per
 * input, so null entries are never dropped.
 */
package com.welnevik.logiapps.utilities

import com.welnevik.logiapps.application.WorkEntry
import com.welnevik.logiapps.application.WorkTypeBase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<WorkTypeBase>.workHourCounterSpecialTransform2(flow: Flow<WorkEntry?>) = flow.collect(WorkHourCounterSpecialTransform2Collector(this))
