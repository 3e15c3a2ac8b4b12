/*
 * Feeds each CounterState of the flow to a WorkHourCounterSpecialTransform1Collector wrapping this
 * collector, suspending until the flow completes.
 */
package com.welnevik.logiapps.utilities

import com.welnevik.logiapps.CounterState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun <T> FlowCollector<T>.workHourCounterSpecialTransform1(flow: Flow<CounterState>) = flow.collect(WorkHourCounterSpecialTransform1Collector(this))
