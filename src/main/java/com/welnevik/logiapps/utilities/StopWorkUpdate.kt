/*
 * Clears the work data on a CounterState builder. The shift and the project number are reset to
 * zero with empty text, and all three forcing settings fields are set to null. The builder chain
 * is returned for further edits or building.
 */
package com.welnevik.logiapps.utilities

import com.welnevik.logiapps.CounterState
import com.welnevik.logiapps.application.ProjectNumber
import com.welnevik.logiapps.application.TimedShift
import com.welnevik.logiapps.database.ForcingSettings
import com.welnevik.logiapps.database.setForcingSettings
import com.welnevik.logiapps.database.setProjectNumber
import com.welnevik.logiapps.database.setShift

internal class StopWorkUpdate {
    operator fun invoke(builder: CounterState.Builder): CounterState.Builder =
        builder
            .setShift(TimedShift(0, ""))
            .setProjectNumber(ProjectNumber(0, ""))
            .setForcingSettings(ForcingSettings(null, null, null))
}
