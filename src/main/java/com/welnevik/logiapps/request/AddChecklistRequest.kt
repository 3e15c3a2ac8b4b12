/*
 * Asks the server to create a checklist on a shift from a template checklist and makes the created
 * checklist available through a public property. The body carries only the two ids.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Checklist

class AddChecklistRequest(
    ctx: Context,
    val shiftId: Int,
    val templateChecklistId: Int
): JsonRequest(ctx) {

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_add_checklist)
    }

    override fun getRequestBody(): String {
        val obj = JsonObject()
        obj.addProperty("shift_id", shiftId)
        obj.addProperty("template_checklist_id", templateChecklistId)
        return obj.toString()
    }

    /**
     * Stays null until a handled response contains a checklist object under "checklist"; a
     * response without one leaves the earlier value.
     */
    var checklist: Checklist? = null

    override fun handleResponse(body: String) {
        super.handleResponse(body)

        val gson = gsonBuilder.create()
        response?.content?. let {
            it.asJsonObject?.get("checklist")?.asJsonObject?.let {
                checklist = gson.fromJson(it, Checklist::class.java)
            }
        }
    }

}
