/*
 * Sends a whole Checklist as Gson JSON to the update-checklist page and then applies the reply. On
 * success, a DELETED checklist is removed through the optional view model, and any other state
 * stores the server's id in checklistId.
 */
package com.welnevik.logiapps.request

import android.content.Context

import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Checklist
import com.welnevik.logiapps.application.ChecklistState
import com.welnevik.logiapps.application.Picture
import com.welnevik.logiapps.viewmodels.ChecklistViewModel

class UpdateChecklistRequest(ctx: Context,
                             val checklist: Checklist,
                             val viewModel: ChecklistViewModel? = null) : JsonRequest(ctx) {
    private val TAG = "checklist"
    var checklistId: Int? = null

    /**
     * Pictures inside the checklist are written by PictureSerializer instead of Gson's default
     * field mapping.
     */
    val gson = gsonBuilder
            .registerTypeAdapter(Picture::class.java, PictureSerializer())
            .create()


    override fun getPage(): String {
        return applicationContext.getString(R.string.page_update_checklist)
    }

    override fun getRequestBody(): String {
        gson.toJson(checklist)
        return gson.toJson(checklist)
    }

    override fun handleResponse(body: String) {
        super.handleResponse(body)
        if (isSuccess) {
            // If viewModel is null, a successful delete changes nothing here.
            if (checklist.state == ChecklistState.DELETED) {
                viewModel?.deleteChecklist(checklist)
            } else {
                // This is null if any key along content.checklist.checklist_id is missing.
                checklistId = response?.content?.asJsonObject?.get("checklist")?.asJsonObject?.get("checklist_id")?.asInt
            }
        }
    }
}
