/*
 * Recomputes forcing settings from the counter's current entry and writes them into a counter
 * state builder.
 */
package com.welnevik.logiapps.utilities

import com.welnevik.logiapps.CounterState
import com.welnevik.logiapps.database.setForcingSettings

internal class ForcingSettingsUpdate(private val counter: WorkHourCounter) {
    suspend operator fun invoke(builder: CounterState.Builder) =
        builder.setForcingSettings(
            counter.getForcingSettings(
                counter.currentEntry?.workTypeId ?: 0,
                counter.currentEntry?.ongoingWorkStart ?: 0L
            )
        )
}
