/*
 * Asks the server to start an RDL for one truck by sending truck_id as a form field, then reads
 * the new id from the response.
 */
package com.welnevik.logiapps.request

import android.content.Context

class StartRdlRequest(
    ctx: Context,
    val truckId: Int
) : JsonRequest(ctx) {

    override fun getPage(): String = "start_rdl.htm"

    var rdlId: Long? = null

    override fun getMediaType(): String =
        RemoteRequest.mediaTypeForm

    override fun getParameters(parameters: MutableMap<String, String>) {
        parameters["truck_id"] = truckId.toString()
    }

    override fun handleResponse(jsonString: String) {
        super.handleResponse(jsonString)
        // rdlId stays null when the response, its content or rdl_id is missing.
        rdlId = response?.content?.asJsonObject?.get("rdl_id")?.asLong
    }
}
