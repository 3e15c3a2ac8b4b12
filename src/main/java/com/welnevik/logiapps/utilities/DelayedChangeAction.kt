/*
 * Schedules a forced switch to the given work type delay milliseconds from now by writing forcing
 * settings into the counter's state.
 */
package com.welnevik.logiapps.utilities

import com.welnevik.logiapps.application.WorkType

internal class DelayedChangeAction(private val wt: WorkType, private val delay: Long,
                          private val counter: WorkHourCounter) {
    suspend operator fun invoke() {
        val workTypeId = wt.workTypeId
        // One reading feeds both times, so now 1000 and delay 500 give 1500.
        val now = TimeManager.currentTimeMillis()
        counter.updateState(ForcingSettingsApply(workTypeId, now + delay, now)::invoke)
    }
}
