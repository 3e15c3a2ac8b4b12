/*
 * Fills a CounterState builder from captured values: shift, project number, country, work class
 * and the forcing settings held in a shared Ref. Each value is written only when non-null. The
 * country and work class may instead be reset to id 0, depending on the counter's properties and
 * what the builder already holds.
 */
package com.welnevik.logiapps.utilities

import com.welnevik.logiapps.CounterState
import com.welnevik.logiapps.Property
import com.welnevik.logiapps.application.AllowanceCountry
import com.welnevik.logiapps.application.ProjectNumber
import com.welnevik.logiapps.application.TimedShift
import com.welnevik.logiapps.application.WorkClass
import com.welnevik.logiapps.database.ForcingSettings
import com.welnevik.logiapps.database.setCountry
import com.welnevik.logiapps.database.setForcingSettings
import com.welnevik.logiapps.database.setProjectNumber
import com.welnevik.logiapps.database.setShift
import com.welnevik.logiapps.database.setWorkClass
import kotlin.jvm.internal.Ref

internal class BuildCounterStateAction(private val shift: TimedShift?,
                              private val project: ProjectNumber?,
                              private val counter: WorkHourCounter,
                              private val country: AllowanceCountry?,
                              private val workClass: WorkClass?,
                              private val forcingSettings: Ref.ObjectRef<ForcingSettings?>) {
    suspend operator fun invoke(builder: CounterState.Builder): CounterState.Builder {
        shift?.let { builder.setShift(it) }
        project?.let { builder.setProjectNumber(it) }
        // A stored country is cleared when no default country is configured
        val toBe =
            if (Property.defaultCountryId.getInt(counter.ctx) == 0
                && builder.countryId > 0
            ) AllowanceCountry(0)
            else country
        // toBe is null only when no reset applies and country is null, and then the builder's
        // country is left as it is; with defaultCountryId 0 and builder.countryId 3,
        // AllowanceCountry(0) is written even if country is non-null.
        toBe?.let { builder.setCountry(it) }
        // A stored work class is cleared when work hour classes are disabled
        val toBe2 =
            if (!Property.workHourClasses.getBoolean(counter.ctx)
                && builder.workClassId > 0
            ) WorkClass(0)
            else workClass
        toBe2?.let { builder.setWorkClass(it) }
        // The Ref is read when the action is invoked, so a value put into it after construction
        // still gets applied.
        forcingSettings.element?.let { builder.setForcingSettings(it) }
        return builder
    }
}
