/*
 * Asks the server to add a form to a shift from a form template and keeps the form id it returns.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.JsonObject

class AddFormRequest(
    ctx: Context,
    val shiftId: Int,
    val formTemplateId: Int,
): JsonRequest(ctx) {

    override fun getPage() = "add_form.htm"

    override fun getRequestBody(): String {
        val obj = JsonObject()
        obj.addProperty("shift_id", shiftId)
        obj.addProperty("form_template_id", formTemplateId)
        return obj.toString()
    }

    var formId = -1

    override fun handleResponse(body: String) {
        super.handleResponse(body)

        val content = response?.content
        // A response with no content or no form_id sets -1, marking that no form id was received.
        formId = content?.asJsonObject?.get("form_id")?.asInt ?: -1
    }

}
