/*
 * Sends a list of tanking-ups under one id, wrapped together in a TankingUps object and serialised
 * with Gson.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.TankingUp

class UpdateTankingUpsRequest(ctx: Context, id: Int, tankingUps: List<TankingUp>) : JsonRequest(ctx) {
    private val data = TankingUps(id, tankingUps)

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_update_tanking_ups)
    }

    override fun getRequestBody(): String {
        // Fields without @Expose on the wrapper and its items are dropped from the body.
        val gson = gsonBuilder.excludeFieldsWithoutExposeAnnotation().create()

        gson.toJson(data)

        return gson.toJson(data)
    }
}
