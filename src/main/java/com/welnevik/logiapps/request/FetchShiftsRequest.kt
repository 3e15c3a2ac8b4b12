/*
 * Fetches one page of shifts in a given Shift.State at low request priority. The JSON body carries
 * the state and the sort by enum name, the start index, the page size, the descending flag and a
 * fixed interface_version. On a response, each element of "shifts" is decoded into a Shift, with
 * Package field-visibility maps read through EnumMapAdapter. is_more and total_count are stored
 * beside the list, so a caller can tell whether further pages exist and how many shifts there are
 * in all.
 */
package com.welnevik.logiapps.request

import android.content.Context

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Package
import com.welnevik.logiapps.application.Shift
import com.welnevik.logiapps.utilities.EnumMapAdapter
import com.welnevik.logiapps.utilities.Util

class FetchShiftsRequest(ctx: Context, val shiftState: Shift.State, val startIndex: Int,
                         val resultSize: Int, val sort: ShiftSort, val desc: Boolean) : JsonRequest(ctx) {

    val TAG = "shifts"

    init {
        // The priority is set at construction, so every instance of this request carries LOW.
        requestPriority = RemoteRequest.RequestPriority.LOW
    }

    /**
     * Both keep these defaults until handleResponse reads them from a content object.
     */
    var isMore = false
    var totalCount = 0

    override fun getPage(): String {
        return applicationContext.getString(R.string.page_shift_list)
    }

    override fun getRequestBody(): String {
        return JsonObject().apply {
            addProperty("state", shiftState.name)
            addProperty("start_index", startIndex)
            addProperty("result_size", resultSize)
            addProperty("sort", sort.name)
            addProperty("desc", desc)
            addProperty("interface_version", 9)
        }.toString()
    }

    var shifts: MutableList<Shift>? = null

    override fun handleResponse(responseBody: String) {
        super.handleResponse(responseBody)
        response?.content?.asJsonObject?.let { content ->
            content["shifts"]?.asJsonArray?.let {
                // The list is created only when "shifts" is present, so a missing key leaves
                // shifts null, while an empty array gives an empty list.
                shifts = ArrayList(it.size())
                // The TypeToken keeps the full generic type, so the adapter is registered for
                // exactly Map<Package.Field, Package.Visibility>.
                val type = object : TypeToken<Map<Package.Field, Package.Visibility>>() {}.type
                val gson = Util.getGsonLowerBuilder().registerTypeAdapter(type,
                    EnumMapAdapter(Package.Field::class.java, Package.Visibility::class.java)
                ).create()
                it.forEach { shiftElement ->
                    gson.fromJson(shiftElement, Shift::class.java).let { shift ->
                        shifts?.add(shift)
                    }
                }
            }
            // A missing is_more becomes false and a missing total_count becomes 0, but only when
            // content is an object.
            isMore = content["is_more"]?.asBoolean ?: false
            totalCount = content["total_count"]?.asInt ?: 0
        }
    }
}
