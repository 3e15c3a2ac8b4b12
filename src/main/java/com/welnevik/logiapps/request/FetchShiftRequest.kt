/*
 * Requests one shift by id and, once a response arrives, decodes its "shift" object into shift
 * with a Gson that handles Picture values through PictureDeserializer, which is given the
 * application context. Each form in the decoded shift is then restored through a FormDataSource
 * that is opened before the loop and closed after it. shift stays null when the response has no
 * "shift" object.
 */
package com.welnevik.logiapps.request

import android.content.Context
import android.util.Log

import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Picture
import com.welnevik.logiapps.application.Shift
import com.welnevik.logiapps.database.FormDataSource

class FetchShiftRequest(
    ctx: Context,
    val shiftId: Int
) : JsonRequest(ctx) {

    private val TAG = "fetchShift"

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_shift)
    }

    override fun getRequestBody(): String {
        return JsonObject().apply {
            addProperty("shift_id", shiftId)
        }.toString()
    }

    var shift: Shift? = null

    override fun handleResponse(responseBody: String) {
        // The base handling runs first, and only after it is response read below.
        super.handleResponse(responseBody)
        val gson = gsonBuilder.registerTypeAdapter(
            Picture::class.java, PictureDeserializer(
                applicationContext
            )
        ).create()
        // If any link in this chain is null, the whole block is skipped: no forms are restored and
        // shift keeps its previous value.
        response?.content?.asJsonObject?.get("shift")?.asJsonObject?.let { shiftObj ->
            shift = gson.fromJson(shiftObj, Shift::class.java)
            Log.d(TAG, "shift type ${shift?.shiftType}")

            val formsDataSource = FormDataSource(applicationContext)
            formsDataSource.open()

            // A shift with null forms restores nothing, but the data source is still opened and
            // closed.
            shift?.forms?.let {
                for (form in it) {
                    formsDataSource.restore(form)
                }
            }

            formsDataSource.close()

            shift?.freightBills?.let {
                for (freightBill in it){

                }
            }
        }
    }
}
