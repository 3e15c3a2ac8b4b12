/*
 * Fetches equipment counts keyed first by property and then by class, keeps the parsed map in map
 * and hands it to the view model.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.EquipmentClass
import com.welnevik.logiapps.application.EquipmentProperty
import com.welnevik.logiapps.viewmodels.EquipmentViewModel

class FetchEquipmentCountsRequest(ctx: Context, val viewModel: EquipmentViewModel) : JsonRequest(ctx) {

  val TAG = "equipmentCounts"
  var map: Map<EquipmentProperty, Map<EquipmentClass, Int>>? = null

  override fun getPage(): String {
    return applicationContext.getString(R.string.page_equipment_counts)
  }

  override fun handleResponse(body: String) {
    super.handleResponse(body)

    val simpleGson = gsonBuilder.create()
    val mapType = object : TypeToken<Map<EquipmentProperty, Map<EquipmentClass, Int>>>() {}.type
    // Gson turns the JSON object keys into the enum keys. When the content or equipment_counts is
    // missing, fromJson receives null and returns null, so map stays null and the view model is
    // left untouched.
    map = simpleGson.fromJson<Map<EquipmentProperty, Map<EquipmentClass, Int>>>(response?.content?.asJsonObject?.get("equipment_counts"), mapType)
    map?.let {
      viewModel.setEquipmentCounts(it)
    }
  }

}
