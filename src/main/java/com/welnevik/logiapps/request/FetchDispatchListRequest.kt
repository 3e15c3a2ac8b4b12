/*
 * Builds the dispatch list request and turns its response into per-date lists of dispatch items,
 * which are pushed into the view model. The request body is a JSON object with the start date, the
 * day count and the view model's grouping, and it is only sent when the dispatching property is
 * set; otherwise the body is empty. The response handler reads the shift groups first. It then
 * parses each date's list with a Gson whose nested adapter maps shift group ids back onto those
 * group objects, so the groups must be read before the lists.
 */
package com.welnevik.logiapps.request

import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.google.gson.JsonObject
import com.welnevik.logiapps.LogiAppsFragmentActivity
import com.welnevik.logiapps.Property
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.DispatchListItem
import com.welnevik.logiapps.application.ShiftGroup
import com.welnevik.logiapps.viewmodels.DispatchListData
import com.welnevik.logiapps.viewmodels.DispatchListViewModel
import java.time.LocalDate
import java.util.TreeMap

class FetchDispatchListRequest(val activity: LogiAppsFragmentActivity,
                               val viewModel: DispatchListViewModel,
                               val startDate: LocalDate?,
                               val days: Int?) : JsonRequest(activity) {
  val TAG = "dispatchList"


  override fun getPage(): String {
    return activity.getString(R.string.page_dispatch_list)
  }

  override fun getRequestBody(): String {
    if (Property.dispatching.getBoolean(applicationContext)) {
      val json = JsonObject()
      // A grouping not yet set in the view model falls back to NONE, and the enum constant's name
      // is what gets sent.
      val grouping = viewModel.grouping.value ?: DispatchListViewModel.Grouping.NONE
      json.addProperty("start_date", startDate.toString())
      json.addProperty("days", days)
      json.addProperty("grouping", grouping.name)
      return json.toString()
    }
    return ""
  }

  override fun handleResponse(body: String) {
    super.handleResponse(body)

    val dispatchListType = object : TypeToken<List<DispatchListItem>>() {}.type
    // A TreeMap keeps the entries sorted by date, so consumers see the lists in calendar order
    // whatever the key order in the response.
    val listsByDate = TreeMap<LocalDate, List<DispatchListItem>>()
    val shiftGroups = arrayListOf<ShiftGroup>()
    val shiftGroupMap = hashMapOf<Int, ShiftGroup>()

    response?.content?.asJsonObject?.let { content ->
  
      content["shift_groups"].asJsonArray?.forEach { shiftGroup ->
        shiftGroup.asJsonObject?.let { sg ->
          val id = sg["shift_group_id"].asInt
          val group = ShiftGroup(shiftGroupId = id, name = sg["name"].asString)
          shiftGroups.add(group)
          shiftGroupMap[group.shiftGroupId] = group
        }
      }
  
      // Shift groups in the lists are sent as ids and resolved against the groups above
      val dispatchListGson = gsonBuilder.registerTypeAdapter(ShiftGroup::class.java, ShiftGroupTypeAdapter(shiftGroups)).create()
  
      content["lists"].asJsonObject?.let { lists ->
        lists.keySet().forEach { date ->
          lists[date]?.asJsonArray?.let {
            // Each key is parsed in LocalDate's default ISO-8601 format, so a key that is not such
            // a date throws here.
            listsByDate[LocalDate.parse(date)] = dispatchListGson.fromJson(it, dispatchListType)
          }
        }
      }
  
      // The view model is only updated when the response carries object content; otherwise it
      // keeps its previous data.
      viewModel.setData(DispatchListData(
          shiftGroups = shiftGroups,
          lists = listsByDate))
    }
  }

  /**
   * Reads a shift group that the JSON gives as a bare integer id, returning the matching object
   * from the groups parsed out of the same response.
   */
  class ShiftGroupTypeAdapter(shiftGroups: List<ShiftGroup>) : TypeAdapter<ShiftGroup>() {

    private val shiftGroupMap = shiftGroups.associateBy(ShiftGroup::shiftGroupId)

    override fun write(writer: JsonWriter?, group: ShiftGroup?) {
      TODO("Not yet implemented")
    }
    
    override fun read(reader: JsonReader): ShiftGroup? {
      // A JSON null gives a null group, and an id missing from the map also yields null rather
      // than an error.
      if (reader.peek() == JsonToken.NULL) return null
      return shiftGroupMap[reader.nextInt()]
    }
  }

}
