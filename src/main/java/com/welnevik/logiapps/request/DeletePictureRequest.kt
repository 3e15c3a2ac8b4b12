/*
 * Deletes an uploaded picture on the server by its file id, adding the shift id only when one is
 * given.
 */
package com.welnevik.logiapps.request

import android.content.Context

import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Picture

class DeletePictureRequest(ctx: Context, val picture: Picture, val shiftId: Int?): JsonRequest(ctx) {
    override fun getPage(): String {
        return applicationContext.getString(R.string.page_delete_file)
    }

    public override fun getRequestBody(): String? {
        val list = JsonObject()
        list.addProperty("file_id", picture.fileId)
        shiftId?.let {
            list.addProperty("shift_id", it)
        }
        return list.toString()
    }

    override fun handleResponse(content: String) {
        super.handleResponse(content)
        // Unlike its sibling requests, this checks the parsed response itself and throws
        // RequestException when it is missing or not marked successful, so a failure surfaces as
        // an exception rather than passing silently.
        val resp = response
        if (resp == null || !resp.success) {
            throw RequestException(applicationContext.getString(R.string.Error))
        }
    }

}
