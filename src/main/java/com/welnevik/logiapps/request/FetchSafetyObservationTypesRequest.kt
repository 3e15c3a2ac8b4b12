/*
 * Fetches the lookup data used to classify safety observations: risk classes, projects and safety
 * observation classes. The base class parses the raw response in handleResponse, and this override
 * then reads three arrays from the content object into three public lists. Each element goes
 * through the inherited converter for its kind, and elements for which the converter returns null
 * are left out. Once the lists are filled, an unsuccessful result is turned into an exception.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.welnevik.logiapps.application.Project
import com.welnevik.logiapps.application.RiskClass
import com.welnevik.logiapps.application.SafetyObservationClass

class FetchSafetyObservationTypesRequest(ctx: Context): SafetyObservationRequest(ctx) {

    /**
     * Stays null when the response has no "risk_classes" array. Otherwise it holds only the
     * entries that converted.
     */
    var riskClasses: MutableList<RiskClass>? = null

    var projects: MutableList<Project>? = null

    var safetyObservationClasses: MutableList<SafetyObservationClass>? = null

    override fun getPage(): String {
        return "safety_observation_types.htm"
    }

    /**
     * The request sends no parameters, so the server gets the same query every time.
     */
    override fun getParameters(parameters: MutableMap<String, String>) {

    }

    override fun getMediaType(): String {
        return mediaTypeForm
    }

    override fun handleResponse(s: String) {
        super.handleResponse(s)

        // Everything below runs only when the content is a JSON object. If it is missing, no list
        // is set and no exception is thrown, even on failure.
        response?.content?.asJsonObject?.let {
            it["risk_classes"]?.asJsonArray?.let {
                // The capacity is the array size, but the list can end up shorter because entries
                // whose converter returns null are skipped.
                riskClasses = ArrayList<RiskClass>(it.size()).apply {
                    it.forEach { risk_class ->
                        getRiskClass(risk_class)?.also { rc ->
                            add(rc)
                        }
                    }
                }
            }

            it["projects"]?.asJsonArray?.let {
                projects = ArrayList<Project>(it.size()).apply {
                    it.forEach { project ->
                        getProject(project)?.also { p ->
                            add(p)
                        }
                    }
                }
            }

            it["safety_observation_classes"]?.asJsonArray?.let {
                safetyObservationClasses = ArrayList<SafetyObservationClass>(it.size()).apply {
                    it.forEach { safety_observation_class ->
                        getSafetyObservationClass(safety_observation_class)?.also { r ->
                            add(r)
                        }
                    }
                }
            }

            // The lists are assigned before this check, so a failed response can still leave
            // partly filled lists on the request when the exception is thrown.
            if (!isSuccess) {
                throw InvalidRequestException(applicationContext)
            }
        }
    }
}
