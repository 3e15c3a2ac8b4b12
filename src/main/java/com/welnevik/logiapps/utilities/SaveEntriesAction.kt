/*
 * Saves the current entry, if there is one, and then the new entry through the counter's
 * repository.
 */
package com.welnevik.logiapps.utilities

import com.welnevik.logiapps.application.WorkEntry

internal class SaveEntriesAction(
    private val current: WorkEntry?, private val entry: WorkEntry,
    private val counter: WorkHourCounter
) {
    suspend operator fun invoke() {
        current?.let { counter.repo.saveWorkEntry(it) }
        // When entry equals current, the second save is skipped.
        if (entry != current) counter.repo.saveWorkEntry(entry)
    }
}
