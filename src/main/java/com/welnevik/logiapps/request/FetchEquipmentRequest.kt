/*
 * Fetches one page of equipment for a class, optionally narrowed by property and type, with the
 * page position and size passed in as startIndex and resultSize. The parsed items are appended to
 * equipment, and isMore records the server's is_more flag for the caller to decide whether to
 * request another page.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Equipment
import com.welnevik.logiapps.application.EquipmentClass
import com.welnevik.logiapps.application.EquipmentProperty
import com.welnevik.logiapps.application.EquipmentType

class FetchEquipmentRequest(ctx: Context,
                            val equipmentClass: EquipmentClass,
                            val equipmentProperty: EquipmentProperty?,
                            val equipmentType: EquipmentType?,
                            val startIndex: Int,
                            val resultSize: Int) : JsonRequest(ctx) {

  val TAG = "equipment"
  /**
   * Items are appended rather than replaced, so handling a second response on the same instance
   * adds to the earlier results.
   */
  var equipment: MutableList<Equipment> = arrayListOf()
  var isMore = false

  override fun getPage(): String {
    return applicationContext.getString(R.string.page_equipment)
  }

  override fun getRequestBody(): String {
    val json = JsonObject()
    json.addProperty("equipment_class", equipmentClass.name)
    // A null property or type is added as JSON null, so the key is still present in the body.
    json.addProperty("equipment_property", equipmentProperty?.name)
    json.addProperty("equipment_type_id", equipmentType?.equipmentTypeId)
    json.addProperty("start_index", startIndex)
    json.addProperty("result_size", resultSize)
    return json.toString()
  }

  override fun handleResponse(body: String) {
    super.handleResponse(body)

    val simpleGson = gsonBuilder.create()
    response?.content?.asJsonObject?.let { content ->
      content["equipment"]?.asJsonArray?.forEach { jsonEquipment ->
        equipment.add(simpleGson.fromJson(jsonEquipment, Equipment::class.java).also { it.equipmentClass = equipmentClass })
      }
      // A missing is_more key counts as no further page.
      isMore = content["is_more"]?.asBoolean ?: false
    }
  }
}
