/*
 * Queries the most recent RDL records for a truck and a driver, plus the state of an RDL process,
 * using form-encoded parameters. handleResponse fills truckEvent, driverEvent and process from the
 * reply. Each stays null when its part of the reply is absent.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.JsonObject
import com.welnevik.logiapps.application.RDLEvent
import com.welnevik.logiapps.application.RDLProcess

class FetchLatestRDLRequest(ctx: Context, val truckId: Int, val driverId: Int, val rdlId: Long): JsonRequest(ctx){

    protected override fun getPage() =  "latest_rdl.htm"

    override fun getMediaType() = mediaTypeForm

    protected override fun getParameters(parameters: MutableMap<String, String>){
        parameters.put("truck_id", truckId.toString())
        parameters.put("driver_id", driverId.toString())
        // rdl_id is sent only when positive, so an id of 0 or below leaves it out and only
        // truck_id and driver_id reach the server.
        if(rdlId > 0) parameters.put("rdl_id", rdlId.toString())
    }

    var truckEvent: RDLEvent? = null
    var driverEvent: RDLEvent? = null
    var process: RDLProcess? = null

    /**
     * Reads file_timestamp, subject_name and subject_id with no null checks, so a truck or driver
     * object must carry all three.
     */
    private fun getEvent(json: JsonObject, type: RDLEvent.Type): RDLEvent{
        val ts = json.get("file_timestamp").asLong
        val vehicle = json.get("subject_name").asString
        val serial = json.get("subject_id").asString
        return RDLEvent(type, ts, vehicle, serial)
    }

    protected override fun handleResponse(s: String){
        super.handleResponse(s)
        response?.content?.asJsonObject?.let{
            it.get("truck")?.asJsonObject?.let{
                truckEvent = getEvent(it, RDLEvent.Type.VEHICLE)
            }
            it.get("driver")?.asJsonObject?.let{
                driverEvent = getEvent(it, RDLEvent.Type.DRIVER)
            }
            it.get("process")?.asJsonObject?.let{
                val running = it.get("in_progress")?.asBoolean
                val message = it.get("message")?.asString
                val ts = it.get("timestamp")?.asLong
                // process is set only when all three fields are present.
                if(running != null && message != null && ts != null) process = RDLProcess(running, message, ts)
            }
        }
    }
}
