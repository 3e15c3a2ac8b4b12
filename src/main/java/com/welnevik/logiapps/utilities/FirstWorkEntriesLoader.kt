/*
 * Suspends until the counter's work entry flow emits, then stores that first list in the shared
 * Ref and stops collecting.
 */
package com.welnevik.logiapps.utilities

import com.welnevik.logiapps.application.WorkEntry
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first

internal class FirstWorkEntriesLoader(private val workEntries: Ref.ObjectRef<List<WorkEntry>>,
                             private val counter: WorkHourCounter) {
    suspend operator fun invoke() {
        workEntries.element = counter.workEntryFlow.first()
    }
}
