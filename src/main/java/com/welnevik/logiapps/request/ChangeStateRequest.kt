/*
 * Asks the server to move a shift into a new state, sending the shift id and the state name as
 * JSON. On success it applies the state to the view model, posts a saved message and bumps the
 * shift version.
 */
package com.welnevik.logiapps.request

import android.content.Context

import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Shift
import com.welnevik.logiapps.viewmodels.ShiftViewModel

import okhttp3.Response

class ChangeStateRequest(ctx: Context, val shiftId: Int, val shiftState: Shift.State, private val shiftViewModel: ShiftViewModel) : JsonRequest(ctx) {
    override fun getPage(): String {
        return applicationContext.getString(R.string.page_change_shift_state)
    }

    public override fun getRequestBody(): String? {
        val list = JsonObject()
        list.addProperty("shift_id", shiftId)
        list.addProperty("state", shiftState.name)
        return list.toString()
    }

    override fun handleResponse(response: Response?) {
        // This overrides the raw OkHttp response hook rather than the content one, and isSuccess
        // is read only after the base handling has run.
        super.handleResponse(response)
        if (isSuccess)
        {
            shiftViewModel.setState(shiftState)
            shiftViewModel.message.postValue(applicationContext.getString(R.string.message_data_saved))
            shiftViewModel.increaseShiftVersion()
        }
    }
}
