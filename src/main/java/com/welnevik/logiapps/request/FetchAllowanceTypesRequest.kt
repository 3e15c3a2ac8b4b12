/*
 * Fetches the allowance types and keeps them in allowanceTypes, which the caller reads after the
 * response has been handled.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.FieldNamingPolicy
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Allowance
import com.welnevik.logiapps.utilities.Util

class FetchAllowanceTypesRequest(val ctx: Context) : JsonRequest(ctx) {
    /**
     * This stays null until a response with an "allowance_types" array arrives. An empty array
     * gives an empty list, not null.
     */
    var allowanceTypes: MutableList<Allowance.Type>? = null

    override fun getPage(): String {
        return ctx.getString(R.string.page_allowance_types)
    }

    override fun handleResponse(s: String) {
        super.handleResponse(s)
        response?.content?.asJsonObject?.get("allowance_types")?.asJsonArray?.let {
            allowanceTypes = ArrayList<Allowance.Type>(it.size())
            // JSON keys are matched in lower_case_with_underscores form; for example, a key
            // allowance_id would fill a field named allowanceId.
            val gson = Util.gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
            for (node in it) {
                allowanceTypes?.add(gson.fromJson(node, Allowance.Type::class.java))
            }
        }
    }
}
