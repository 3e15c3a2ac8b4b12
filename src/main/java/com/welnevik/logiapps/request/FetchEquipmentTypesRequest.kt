/*
 * Fetches the equipment types for a class and an optional property. The parsed list replaces
 * equipmentTypes, which stays empty when the response has no equipment_types array.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.EquipmentClass
import com.welnevik.logiapps.application.EquipmentProperty
import com.welnevik.logiapps.application.EquipmentType

class FetchEquipmentTypesRequest(ctx: Context,
                            val equipmentClass: EquipmentClass,
                            private val equipmentProperty: EquipmentProperty?) : JsonRequest(ctx) {

  var equipmentTypes = emptyList<EquipmentType>()

  override fun getPage(): String {
    return applicationContext.getString(R.string.page_equipment_types)
  }

  override fun getRequestBody(): String {
    val json = JsonObject()
    json.addProperty("equipment_class", equipmentClass.name)
    // A null property is added as JSON null, so the key is still sent.
    json.addProperty("equipment_property", equipmentProperty?.name)
    return json.toString()
  }

  override fun handleResponse(body: String) {
    super.handleResponse(body)

    val simpleGson = gsonBuilder.create()
    response?.content?.asJsonObject?.get("equipment_types")?.asJsonArray?.let { jsonEquipmentTypes ->
      equipmentTypes = ArrayList<EquipmentType>(jsonEquipmentTypes.size()).apply { jsonEquipmentTypes.forEach { add(simpleGson.fromJson(it, EquipmentType::class.java)) } }
    }
  }
}
