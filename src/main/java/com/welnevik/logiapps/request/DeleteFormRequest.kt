/*
 * Deletes one form on the server by sending its id as a form parameter, then removes the form from
 * the shift view model only if the server reports success.
 */
package com.welnevik.logiapps.request

import android.content.Context

import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Form
import com.welnevik.logiapps.viewmodels.ShiftViewModel

class DeleteFormRequest
    (ctx: Context, val form: Form, val viewModel: ShiftViewModel): JsonRequest(ctx) {
    override fun getPage(): String? {
        return applicationContext.getString(R.string.page_delete_form)
    }

    override fun getMediaType(): String {
        return RemoteRequest.mediaTypeForm
    }

    override fun getParameters(parameters: MutableMap<String, String>) {
        parameters["form_id"] = form.formId.toString();
    }

    override fun handleResponse(content: String) {
        // The base handling runs first, and isSuccess is read only afterwards.
        super.handleResponse(content)

        if (isSuccess) {
            viewModel.deleteForm(form)
        }
    }
}
