/*
 * Asks the server for the shipping document of one shift, sending only shift_id as a JSON body. On
 * a successful response the content object is parsed into a ShippingDocument, kept in document for
 * the caller and saved locally in a coroutine.
 */
package com.welnevik.logiapps.request

import android.content.Context

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.welnevik.logiapps.LogiAppsApplicationBase
import com.welnevik.logiapps.application.ShippingDocument
import com.welnevik.logiapps.database.ShippingDocumentRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShippingDocumentFromShiftRequest(ctx: Context, val shiftId: Int) : JsonRequest(ctx) {

    override fun getPage(): String {
        return "waste_document_from_shift.htm"
    }

    var document: ShippingDocument? = null

    override fun getRequestBody(): String {
        val json = JsonObject()
        json.addProperty("shift_id", shiftId)
        return json.toString()
    }

    val TAG = "wasteDocumentFromShift"

    val gson: Gson = gsonBuilder.create()

    val applicationScope: CoroutineScope =
        (applicationContext as LogiAppsApplicationBase).applicationScope

    override fun handleResponse(jsonString: String) {
        super.handleResponse(jsonString)
        // document stays null unless the response reports success == true, and a null response
        // counts as failure.
        if (response?.success == true) {
            response?.content?.asJsonObject?.let { json ->
                document = gson.fromJson(json, ShippingDocument::class.java)
                document?.let { document ->
                    applicationScope.launch {
                        ShippingDocumentRepository(applicationContext).save(document)
                    }
                }
            }
        }
    }
}
