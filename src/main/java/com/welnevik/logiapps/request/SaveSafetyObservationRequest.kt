/*
 * Posts a safety observation as form data and reads back the id the server gives it. Only picture
 * file names are sent, not their bytes.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.welnevik.logiapps.application.SafetyObservation

class SaveSafetyObservationRequest(
	ctx: Context,
	val observation: SafetyObservation
) : JsonRequest(ctx) {

	override fun getPage() = "save_safety_observation.htm"

	override fun getMediaType() = mediaTypeForm

	override fun getParameters(parameters: MutableMap<String, String>) {
		// The id is copied to safetyObservationId before the request goes out; an id of 0 or less
		// is not sent.
		observation.safetyObservationId.let {
			this.safetyObservationId = it
			if (it > 0) {
				parameters["safety_observation_id"] = it.toString()
			}
		}
		parameters["risk_class_id"] = observation.riskClass.riskClassId.toString()
		parameters["safety_observation_class_id"] = observation.safetyObservationClass.safetyObservationClassId.toString()
		observation.project?.let {
			parameters["project_number_id"] = it.projectNumberId.toString()
		}
		observation.shift?.let {
			parameters["shift_id"] = it.shiftId.toString()
		}
		parameters["problem_description"] = observation.problemDescription
		parameters["suggested_correction"] = observation.suggestedCorrection
		val pictures = observation.pictures
		parameters["picture_count"] = pictures.size.toString()
		for (i in pictures.indices) {
			val picture = pictures[i]
			parameters["picture_filename_$i"] = picture.fileName
		}
	}

	/**
	 * A reply whose JSON content has safety_observation_id replaces the id copied in
	 * getParameters; otherwise that copy stays.
	 */
	override fun handleResponse(response: String) {
		super.handleResponse(response)
		this.response?.content?.asJsonObject?.let {
			it.get("safety_observation_id")?.let {
				safetyObservationId = it.asInt
			}
		}
	}

	var safetyObservationId: Int = 0
}
