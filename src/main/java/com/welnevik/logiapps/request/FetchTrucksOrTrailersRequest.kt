/*
 * Searches trucks or trailers by a search term with paging, sending its inputs as form parameters
 * instead of a JSON body, to a fixed page name. The response's "vehicles" element is decoded as a
 * list of Truck or a list of Trailer, depending on type. is_more is read afterwards.
 */
package com.welnevik.logiapps.request

import android.content.Context

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.application.Trailer
import com.welnevik.logiapps.application.Truck
import com.welnevik.logiapps.application.Vehicle

class FetchTrucksOrTrailersRequest(ctx: Context, val type: Vehicle.Type, val searchTerm: String,
                                   val start: Int, val length: Int) : JsonRequest(ctx) {

    override fun getPage(): String {
        return "trucks_or_trailers.htm"
    }

    override fun getMediaType(): String {
        // The form media type goes with getParameters below, which supplies the fields search,
        // start, length and type.
        return RemoteRequest.mediaTypeForm
    }

    override fun getParameters(parameters: MutableMap<String, String>) {
        parameters["search"] = searchTerm
        parameters["start"] = start.toString()
        parameters["length"] = length.toString()
        // The vehicle type is sent by enum constant name, for example "TRUCK".
        parameters["type"] = type.name
    }

    var vehicles: List<Vehicle>? = null
    var isMore = false

    override fun handleResponse(responseBody: String) {
        super.handleResponse(responseBody)
        // This local builder shadows the inherited gsonBuilder, so decoding here uses only
        // underscore field naming.
        val gsonBuilder = GsonBuilder()
        val gson = gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        val vehicleList = response?.content?.asJsonObject?.get("vehicles")
        // Any type other than TRUCK is decoded as Trailer. When "vehicles" is missing, Gson
        // returns null for the null element, so vehicles becomes null.
        vehicles = if (type == Vehicle.Type.TRUCK) {
            val listType = object : TypeToken<List<Truck?>?>() {}.type
            gson.fromJson(vehicleList, listType)
        } else {
            val listType = object : TypeToken<List<Trailer?>?>() {}.type
            gson.fromJson(vehicleList, listType)
        }
        // When is_more is absent, isMore keeps its previous value.
        response?.content?.asJsonObject?.get("is_more")?.let {
            isMore = it.asBoolean
        }
    }
}
