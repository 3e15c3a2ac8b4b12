/*
 * Loads the list of form templates and exposes them through FetchTemplatesRequest.getTemplates,
 * which returns an empty list until a reply has been parsed.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.welnevik.logiapps.FetchTemplatesRequest
import com.welnevik.logiapps.FormTemplate

class FetchFormTemplatesRequest(ctx: Context): JsonRequest(ctx), FetchTemplatesRequest {

    val TAG = "form"

    override fun getTemplates(): List<FormTemplate> = formTemplates ?: listOf()

    protected override fun getPage(): String = "form_templates.htm"

    var formTemplates: MutableList<FormTemplate>? = null


    protected override fun handleResponse(s: String){
        super.handleResponse(s)
        // The reply content must be a JSON array. An element that lacks form_template_id or title
        // is skipped rather than added with defaults.
        response?.content?.asJsonArray?.let {
            formTemplates = ArrayList(it.size())
            it.iterator().forEach{
                val json = it.asJsonObject
                val id: Int? = json?.get("form_template_id")?.asInt
                val title: String? = json?.get("title")?.asString
                if(id != null && title != null) formTemplates?.add(FormTemplate(id, title))
            }
        }
    }
}
