/*
 * Adds a salary extra of a given type to a shift. When the response content is a JSON object, it
 * is deserialized as a SalaryExtra and added to the shift view model.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.SalaryExtra
import com.welnevik.logiapps.viewmodels.ShiftViewModel

class AddSalaryExtraRequest(
    ctx: Context,
    val shiftId: Int,
    val salaryExtraTypeId: Int,
    val viewModel: ShiftViewModel
): JsonRequest(ctx) {

    val TAG = "salaryExtra"
    override fun getPage(): String {
        return applicationContext.getString(R.string.page_add_salary_extra)
    }

    override fun getRequestBody(): String {
        val obj = JsonObject()
        obj.addProperty("shift_id", shiftId)
        obj.addProperty("salary_extra_type_id", salaryExtraTypeId)
        return obj.toString()
    }

    override fun handleResponse(body: String) {
        super.handleResponse(body)

        val gson = gsonBuilder.create()
        response?.content?.asJsonObject?.let {
            // If Gson yields null, the method returns without touching the view model.
            val salaryExtra = gson.fromJson(it, SalaryExtra::class.java) ?: return
            viewModel.addSalaryExtra(salaryExtra)
        }
    }
}
