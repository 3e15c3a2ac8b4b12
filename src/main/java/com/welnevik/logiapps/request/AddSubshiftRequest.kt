/*
 * Builds the body for creating a subshift on a shift between a pickup and a delivery route entry,
 * with its time window and packages. Response handling is left to the base class.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Package
import java.util.Calendar

class AddSubshiftRequest(
    ctx: Context,
    val shiftId: Int,
    val pickupId: Long,
    val deliveryId: Long,
    val startTime: Calendar,
    val endTime: Calendar,
    val packages: List<Package>
): JsonRequest(ctx)  {

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_add_subshift)
    }

    override fun getRequestBody(): String {
        val obj = JsonObject()
        obj.addProperty("shift_id", shiftId)
        obj.addProperty("pickup_shift_route_id", pickupId)
        obj.addProperty("delivery_shift_route_id", deliveryId)
        // Times are sent as epoch milliseconds taken from the Calendar, so the Calendar's time
        // zone does not change the value.
        obj.addProperty("start_time", startTime.timeInMillis)
        obj.addProperty("end_time", endTime.timeInMillis)

        val packagesArray = JsonArray()
        for(p in packages) {
            val packageObj = JsonObject()
            packageObj.addProperty("package_type_id", p.type?.packageTypeId)
            // toPlainString avoids exponent notation, so 1E+3 is sent as the string "1000".
            packageObj.addProperty("quantity", p.quantity?.toPlainString())
            packagesArray.add(packageObj)
        }
        obj.add("packages", packagesArray)

        return obj.toString()
    }

}
