/*
 * Fetches checklist templates and exposes them through FetchTemplatesRequest.getTemplates, so code
 * written for any template request can read them. Gson parses each element of the "templates"
 * array into a ChecklistTemplate appended to checklistTemplates.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.welnevik.logiapps.FetchTemplatesRequest
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.ChecklistTemplate

class FetchChecklistTemplatesRequest(ctx: Context) : JsonRequest(ctx), FetchTemplatesRequest {
    /**
     * Templates are only appended, never cleared, so handling a second response adds to the
     * templates already held.
     */
    val checklistTemplates = ArrayList<ChecklistTemplate>()

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_checklist_templates)
    }

    override fun handleResponse(s: String) {
        super.handleResponse(s)
        val gson = gsonBuilder.create()
        val templates = response?.content?.asJsonObject?.get("templates")?.asJsonArray
        // A missing "templates" key or content leaves the list as it was, which is empty on first
        // use.
        if (templates != null) {
            for (node in templates) {
                checklistTemplates.add(gson.fromJson(node, ChecklistTemplate::class.java))
            }
        }
    }

    override fun getTemplates(): ArrayList<ChecklistTemplate> {
        return checklistTemplates
    }
}
