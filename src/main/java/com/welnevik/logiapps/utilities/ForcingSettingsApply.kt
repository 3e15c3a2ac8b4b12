/*
 * Writes ForcingSettings made from a work type id, a change time and a current time into a counter
 * state builder.
 */
package com.welnevik.logiapps.utilities

import com.welnevik.logiapps.CounterState
import com.welnevik.logiapps.database.ForcingSettings
import com.welnevik.logiapps.database.setForcingSettings

internal class ForcingSettingsApply(private val forceWorkTypeId: Int,
                           private val forceChangeAt: Long,
                           private val now: Long) {
    /**
     * The three values are fixed at construction, so each call passes the same settings whatever
     * the builder already holds.
     */
    suspend operator fun invoke(builder: CounterState.Builder) =
        builder.setForcingSettings(
            ForcingSettings(
                forceWorkTypeId,
                forceChangeAt,
                now
            )
        )
}
