/*
 * Builds a VacationData from the vacations page's JSON reply. Vacation types are decoded first
 * with a plain Gson. A second Gson, with a VacationTypeAdapter made from that type list, then
 * decodes vacation days, requests and holidays. The getter re-parses the stored response on every
 * read and yields null when the reply has no JSON object content.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Vacation
import com.welnevik.logiapps.application.VacationData
import com.welnevik.logiapps.application.VacationRequest
import com.welnevik.logiapps.application.VacationType
import java.time.LocalDate
import java.util.TreeSet

class FetchVacationsRequest(ctx: Context) : JsonRequest(ctx) {
    override fun getPage(): String = applicationContext.getString(R.string.page_vacations)

    val vacationData: VacationData? get() {
        val gson = gsonBuilder.create()
        val response = response
        val json = response?.content?.asJsonObject
        if (json != null) {
            val vacTypeList = ArrayList<VacationType>()
            // Types must be read before typeAdapterGson is built, because the adapter is
            // constructed with this list.
            json["vacation_types"]?.asJsonArray?.forEach { jsonElement ->
                vacTypeList.add(gson.fromJson(jsonElement, VacationType::class.java))
            }

            val typeAdapterGson = gsonBuilder
                .registerTypeAdapter(VacationType::class.java, VacationTypeAdapter(vacTypeList))
                .create()

            // Unlike the arrays, start and end are required: a missing key throws here instead of
            // giving null.
            val start = LocalDate.parse(json["start"].asString)
            val end = LocalDate.parse(json["end"].asString)

            val vacationMap = HashMap<LocalDate, Vacation>()
            json["vacation_days"]?.asJsonArray?.forEach { jsonElement ->
                val vacation: Vacation = typeAdapterGson.fromJson(jsonElement, Vacation::class.java)
                // Days are keyed by date, so a later entry with the same date replaces an earlier
                // one.
                vacationMap[vacation.date] = vacation

            }
            val vacreqList = ArrayList<VacationRequest>()
            json["vacation_requests"]?.asJsonArray?.forEach { jsonElement ->
                vacreqList.add(typeAdapterGson.fromJson(jsonElement, VacationRequest::class.java))
            }
            // The TreeSet keeps holidays in date order and drops duplicate dates.
            val holidays = TreeSet<LocalDate>()
            json["holidays"]?.asJsonArray?.forEach { jsonElement ->
                holidays.add(typeAdapterGson.fromJson(jsonElement, LocalDate::class.java))
            }
            return VacationData(vacTypeList, vacationMap, vacreqList, holidays, start, end)
        }
        return null
    }

    val TAG = "vacations"
}
