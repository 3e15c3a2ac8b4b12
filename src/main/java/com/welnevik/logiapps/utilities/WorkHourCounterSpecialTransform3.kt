/*
 * Emits the note of each nullable WorkEntry in the flow into this collector, one value per entry.
 */
package com.welnevik.logiapps.utilities

import com.welnevik.logiapps.application.WorkEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<String?>.workHourCounterSpecialTransform3(flow: Flow<WorkEntry?>) = flow.collect(WorkHourCounterSpecialTransform3Collector(this))
