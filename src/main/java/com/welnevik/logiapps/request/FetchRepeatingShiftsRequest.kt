/*
 * Fetches one page of repeating shifts, sending start_index and result_size as a JSON body. After
 * handleResponse it exposes the shifts and whether another page follows.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.RepeatingShift

class FetchRepeatingShiftsRequest(ctx: Context, val startIndex : Int, val resultSize : Int) : JsonRequest(ctx) {

    val TAG = "repeatingShifts"

    /**
     * The list starts empty and is only appended to, so handling a second response on the same
     * instance adds to the shifts already held.
     */
    var repeatingShifts: MutableList<RepeatingShift> = ArrayList()
    var isMore = false
        private set

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_repeating_shifts)
    }

    override fun getRequestBody(): String {
        val req = JsonObject()
        req.addProperty("start_index", startIndex)
        req.addProperty("result_size", resultSize)
        return req.toString()
    }

    @Throws(RequestException::class)
    override fun handleResponse(s: String) {
        super.handleResponse(s)

        val gson = gsonBuilder.create()

        response?.content?.asJsonObject?.let { jsonResponse ->

            jsonResponse.get("repeating_shifts")?.let { s ->
                s.asJsonArray?.let { a ->
                    for (c in a) {
                        val rs = gson.fromJson(c, RepeatingShift::class.java)
                        repeatingShifts.add(rs)
                    }
                }
            }

            // A response without is_more gives false. Only this class can set isMore.
            isMore = jsonResponse.get("is_more")?.asBoolean ?: false
        }
    }
}
