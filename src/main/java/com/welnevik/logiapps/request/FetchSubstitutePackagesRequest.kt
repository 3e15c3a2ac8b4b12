/*
 * Requests the substitute packages for packageId, sending only package_id in the JSON body. The
 * response content is read as a JSON array, and each element is decoded into a Package and added
 * to packages.
 */
package com.welnevik.logiapps.request

import android.content.Context

import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Package

class FetchSubstitutePackagesRequest(ctx: Context, val shiftId: Int, val packageId: Int) : JsonRequest(ctx) {

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_substitute_packages)
    }

    override fun getRequestBody(): String {
        return JsonObject().apply {
            addProperty("package_id", packageId)
        }.toString()
    }

    /**
     * The list starts empty and stays empty when content is null.
     */
    var packages = ArrayList<Package>()

    override fun handleResponse(responseBody: String) {
        super.handleResponse(responseBody)
        val gson = gsonBuilder.create()
        response?.content?.asJsonArray?.let {
            // Elements are appended in response order.
            it.forEach { e ->
                packages.add(gson.fromJson(e, Package::class.java))
            }
        }
    }

}
