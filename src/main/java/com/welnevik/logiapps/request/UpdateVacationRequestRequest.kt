/*
 * Saves a vacation request and reads back both the stored request and the resulting vacation
 * balance. Its Gson instance registers a VacationTypeAdapter built from the given vacationTypes.
 * That adapter therefore handles VacationType values both when the body is written and when the
 * reply is parsed. The page name is resolved through ctx instead of applicationContext.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.Gson
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.VacationBalance
import com.welnevik.logiapps.application.VacationRequest
import com.welnevik.logiapps.application.VacationType

class UpdateVacationRequestRequest(
    val ctx: Context,
    val vacationRequest: VacationRequest,
    vacationTypes: List<VacationType>
) : JsonRequest(ctx) {
    var updatedVacationRequest: VacationRequest? = null
    var updatedBalance: VacationBalance? = null
    private val gson: Gson = gsonBuilder
        .registerTypeAdapter(VacationType::class.java, VacationTypeAdapter(vacationTypes))
        .create()

    private val TAG = "vacationRequest"

    override fun getPage(): String {
        return ctx.getString(R.string.page_update_vacation_request)
    }

    override fun getRequestBody(): String {
        return gson.toJson(vacationRequest)
    }

    override fun handleResponse(s: String) {
        super.handleResponse(s)

        // Each part of the reply is read on its own, so a missing vacation_request leaves
        // updatedVacationRequest null while the balance can still be set.
        response?.content?.asJsonObject
            ?.get("vacation_request")?.asJsonObject
            ?.let { value ->
                updatedVacationRequest = gson.fromJson(value, VacationRequest::class.java)
            }
        // The balance is parsed with the same adapter-aware Gson and stays null when the reply has
        // no balance object.
        response?.content?.asJsonObject
            ?.get("balance")?.asJsonObject
            ?.let { value ->
                updatedBalance = gson.fromJson(value, VacationBalance::class.java)
            }
    }
}
