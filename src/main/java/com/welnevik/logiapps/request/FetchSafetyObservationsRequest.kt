/*
 * Loads one page of safety observations, using a start offset and page length sent as form
 * parameters. handleResponse turns each JSON element into a SafetyObservation, reading required
 * and optional fields separately and deserializing attached pictures. A second pass over the same
 * content object reads the "is_more" flag, which tells the caller whether another page is
 * available.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.welnevik.logiapps.application.Picture
import com.welnevik.logiapps.application.SafetyObservation

/**
 * start and length are sent unchanged as "start" and "length". For example, start 40 with length
 * 20 asks for the 20 observations that begin at offset 40.
 */
class FetchSafetyObservationsRequest(ctx: Context, val start: Int, val length: Int): SafetyObservationRequest(ctx) {

    private val TAG: String = "safety"

    var observations: MutableList<SafetyObservation>? = null

    /**
     * Stays false unless the response carries "is_more", so a response without the flag reads as
     * the last page.
     */
    var isMore = false

    init {
        // Marks this request as low priority, unlike the types request, which keeps the base class
        // default.
        requestPriority = RequestPriority.LOW
    }

    override fun getPage(): String {
        return "safety_observations.htm"
    }

    override fun getParameters(parameters: MutableMap<String, String>) {
        parameters["start"] = start.toString()
        parameters["length"] = length.toString()
    }

    override fun getMediaType(): String {
        return mediaTypeForm
    }

    override fun handleResponse(s: String) {
        super.handleResponse(s)

        // A single deserializer is made for each response and shared by every picture of every
        // observation.
        val deserializer = PictureDeserializer(applicationContext)

        response?.content?.asJsonObject?.let {

            it["safety_observations"]?.asJsonArray?.let {

                // An empty array gives an empty list, while a missing array leaves the list null.
                observations = ArrayList<SafetyObservation>(it.size())
                it.forEach {

                    it.asJsonObject.let { obj ->

                        val id = obj["safety_observation_id"]?.asInt ?: return@forEach
                        // Each return@forEach skips only the current element and moves on to the
                        // next. An observation missing any of these six required fields is left
                        // out of the list entirely.
                        val reportDate = obj["report_date"]?.asLong ?: return@forEach
                        val description = obj["description"]?.asString ?: return@forEach
                        val suggestedCorrection = obj["suggested_correction"]?.asString ?: return@forEach
                        val safety_observation_class = getSafetyObservationClass(obj["safety_observation_class"]) ?: return@forEach
                        val riskClass = getRiskClass(obj["risk_class"]) ?: return@forEach
                        // Project and shift are optional and are passed on even when their
                        // converters give null.
                        val project = getProject(obj["project"])
                        val shift = getShift(obj["shift"])

                        // These four fields are optional, so each is null when its key is absent.
                        val state = obj["state"]?.asInt
                        val stateName = obj["state_name"]?.asString
                        val handler = obj["handler"]?.asString
                        val correctiveMeasures = obj["corrective_measures"]?.asString

                        val pictures = mutableListOf<Picture>()
                        obj["pictures"]?.asJsonArray?.forEach {
                            pictures.add(deserializer.deserialize(it))
                        }

                        observations?.add(SafetyObservation(id, reportDate, riskClass, safety_observation_class, project, shift, description, suggestedCorrection, pictures, state, stateName, handler, correctiveMeasures))
                    }
                }
            }
        }

        // The flag is read in its own pass, so it is set even when "safety_observations" is
        // missing.
        response?.content?.asJsonObject?.let {

            it["is_more"]?.let {
                isMore = it.asBoolean
            }

        }
    }
}
