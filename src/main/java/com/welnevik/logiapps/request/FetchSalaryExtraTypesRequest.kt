/*
 * Fetches the salary extra types and passes them straight to the shift view model instead of
 * keeping them on the request. The "salary_extra_types" element is turned into a list with the
 * inherited Gson configuration, and the result is posted to the model's salaryExtraTypes LiveData.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.SalaryExtraType
import com.welnevik.logiapps.viewmodels.ShiftViewModel

class FetchSalaryExtraTypesRequest(ctx: Context, val viewModel: ShiftViewModel) : JsonRequest(ctx) {

    val TAG: String = "salaryExtra"

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_salary_extra_types)
    }

    override fun handleResponse(s: String) {
        super.handleResponse(s)

        val gson = gsonBuilder.create()
        val type = object : TypeToken<List<SalaryExtraType>>() {}.type

        response?.content?.asJsonObject?.let {
            it["salary_extra_types"]?.also {
                val l: MutableList<SalaryExtraType> = gson.fromJson(it, type)
                // postValue can be called from a background thread, and observers get the value
                // later on the main thread. Nothing is posted when the key is absent.
                viewModel.salaryExtraTypes.postValue(l)
            }

        }

    }
}
