/*
 * Fetches the latest temperature measurements, optionally for one shift, and parses them into
 * measurements.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.FieldNamingPolicy
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.utilities.Util

class FetchLatestTemperaturesRequest(val ctx: Context, val shiftId:Int?): JsonRequest(ctx){

    protected override fun getPage() = "latest_temperatures.htm"

    override fun getMediaType() = mediaTypeForm

    protected override fun getParameters(parameters: MutableMap<String, String>){
        // A null shiftId sends no shift_id parameter at all.
        shiftId?.let{ parameters.put("shift_id", it.toString()) }
    }

    var measurements: List<Measurement>? = null

    protected override fun handleResponse(s: String){
        super.handleResponse(s)
        // Underscore-separated JSON keys are matched to camel-case Measurement fields.
        val gson = Util.gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        // The TypeToken keeps the List element type at runtime, so Gson builds Measurement objects
        // rather than generic maps.
        val type = object: TypeToken<List<Measurement>>(){}.type
        response?.content?.asJsonObject?.let{
            it.get("measurements")?.let{
                measurements = gson.fromJson(it, type)
            }
        }
    }
}
