/*
 * Asks the backend to return a shift to the pool by posting the shift's id and version as JSON to
 * a fixed page.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.JsonObject

/** [JsonRequest] instance for returning a shift to the shift pool. */
class ReturnToPoolRequest(ctx: Context, val shiftId: Int, val version: Int) : JsonRequest(ctx) {
    override fun getPage(): String {
        return "return_to_pool.htm"
    }

    override fun getRequestBody(): String {
        // Example: shiftId 12 and version 3 give the body {"shift_id":12,"version":3}.
        val json = JsonObject()
        json.addProperty("shift_id", shiftId)
        json.addProperty("version", version)
        return json.toString()
    }
}
