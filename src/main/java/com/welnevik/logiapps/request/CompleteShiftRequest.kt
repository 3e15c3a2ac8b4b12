/*
 * Builds the JSON body that completes a shift from the shift id, version, an optional NFC tag id
 * and a note, and adds no response handling.
 */
package com.welnevik.logiapps.request

import android.content.Context

import com.google.gson.JsonObject
import com.welnevik.logiapps.R

class CompleteShiftRequest(ctx: Context, val shiftId: Int, var version: Int?, val nfcTag: NfcTag? = null, val note: String? = null): JsonRequest(ctx) {
    override fun getPage(): String {
        return applicationContext.getString(R.string.page_complete_shift)
    }

    public override fun getRequestBody(): String? {
        val list = JsonObject()
        list.addProperty("shift_id", shiftId)
        list.addProperty("version", version)
        nfcTag?.let {
            list.addProperty("nfc_tag_id", it.id)
        }
        // Unlike the tag, note and version are always added, and a null becomes a JSON null.
        list.addProperty("note", note)
        return list.toString()
    }
}
