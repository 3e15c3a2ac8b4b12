/*
 * Maps each CounterState in the flow to an AllowanceCountry and emits it into this collector,
 * suspending until the upstream flow completes.
 */
package com.welnevik.logiapps.utilities

import com.welnevik.logiapps.CounterState
import com.welnevik.logiapps.application.AllowanceCountry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<AllowanceCountry>.workHourCounterSpecialTransform4(flow: Flow<CounterState>) = flow.collect(WorkHourCounterSpecialTransform4Collector(this))
