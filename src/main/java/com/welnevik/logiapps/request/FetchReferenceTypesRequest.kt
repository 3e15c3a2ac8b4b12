/*
 * Fetches reference types and, instead of keeping them on the request, publishes them to the shift
 * view model's referenceTypes.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.ReferenceType
import com.welnevik.logiapps.viewmodels.ShiftViewModel

class FetchReferenceTypesRequest(ctx : Context, val viewModel : ShiftViewModel) : JsonRequest(ctx) {

    val TAG = "reference"

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_reference_types)
    }

    @Throws(RequestException::class)
    override fun handleResponse(s: String) {
        super.handleResponse(s)

        val gson = gsonBuilder.create()

        val list = object : TypeToken<List<ReferenceType?>?>() {}.type

        response?.content?.asJsonObject?.let { jsonResponse ->

            jsonResponse.get("reference_types")?.let { l ->
                val rt = gson.fromJson<List<ReferenceType>>(l, list)
                // Nothing is posted when reference_types is absent, so observers keep whatever
                // value they already had.
                viewModel.referenceTypes.postValue(rt)
            }
        }
    }
}
