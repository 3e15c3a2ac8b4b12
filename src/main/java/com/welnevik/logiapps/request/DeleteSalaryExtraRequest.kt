/*
 * Deletes one salary extra on the server by sending its id as JSON and, only once the server
 * reports success, drops the same object from the shift view model.
 */
package com.welnevik.logiapps.request

import android.content.Context

import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.SalaryExtra
import com.welnevik.logiapps.viewmodels.ShiftViewModel

class DeleteSalaryExtraRequest(ctx: Context, val salaryExtra: SalaryExtra, val viewModel: ShiftViewModel): JsonRequest(ctx) {
    val TAG = "salaryExtra"
    override fun getPage(): String {
        return applicationContext.getString(R.string.page_delete_salary_extra)
    }

    public override fun getRequestBody(): String? {
        val list = JsonObject()
        list.addProperty("salary_extra_id", salaryExtra.salaryExtraId)
        return list.toString()
    }

    override fun handleResponse(content: String) {
        // The base handling runs first so that isSuccess is current before the check below.
        super.handleResponse(content)

        if (isSuccess) {
            viewModel.deleteSalaryExtra(salaryExtra)
        }
    }
}
