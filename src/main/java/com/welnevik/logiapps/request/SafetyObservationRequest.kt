package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.JsonElement
import com.welnevik.logiapps.application.Project
import com.welnevik.logiapps.application.RiskClass
import com.welnevik.logiapps.application.SafetyObservationClass
import com.welnevik.logiapps.application.TitledShift

/** Extends [JsonRequest] with features for safety-observation-related web requests. */
abstract class SafetyObservationRequest(ctx: Context) : JsonRequest(ctx) {

    /**
     * Builds a value only when both id and name are present. A missing element or field yields
     * null instead of a partial object.
     */
    private fun <T> getObject(element: JsonElement?, function: (id: Int, name: String) -> T): T? {
        // asJsonObject, asInt and asString throw if the JSON has another shape, e.g. id given as
        // an object.
        val id: Int? = element?.asJsonObject?.get("id")?.asInt
        val name: String? = element?.asJsonObject?.get("name")?.asString
        return if (id != null && name != null) {
            function.invoke(id, name)
        } else {
            null
        }
    }

    /** Convenience function for creating a [RiskClass] instance from json. */
    protected fun getRiskClass(element: JsonElement?): RiskClass? {
        return getObject(element) { id: Int, name: String -> RiskClass(id, name) }
    }

    /** Convenience function for creating a [Project] instance from json. */
    protected fun getProject(element: JsonElement?): Project? {
        return getObject(element) { id: Int, name: String -> Project(id, name) }
    }

    /** Convenience function for creating a [SafetyObservationClass] instance from json. */
    protected fun getSafetyObservationClass(element: JsonElement?): SafetyObservationClass? {
        return getObject(element) { id: Int, name: String -> SafetyObservationClass(id, name) }
    }

    /** Convenience function for creating a [TitledShift] instance from json. */
    protected fun getShift(element: JsonElement?): TitledShift? {
        // Follows the same rule as getObject, but reads title instead of name.
        val id: Int? = element?.asJsonObject?.get("id")?.asInt
        val title: String? = element?.asJsonObject?.get("title")?.asString
        return if (id != null && title != null) {
            TitledShift(id, title)
        } else {
            null
        }
    }
}
