/*
 * Fetches the work types from the server, keeps them in types and saves them to the local
 * repository. handleResponse lets JsonRequest parse the envelope first, then reads the work_types
 * array, numbers the entries and launches the save on the application's scope, so it returns
 * before the write finishes.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.LogiAppsApplicationBase
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.WorkType
import com.welnevik.logiapps.database.WorkHourRepository
import kotlinx.coroutines.launch

class FetchWorkTypesRequest(val context: Context): JsonRequest(context) {
    var types: List<WorkType>? = null
    private val applicationScope = (applicationContext as LogiAppsApplicationBase).applicationScope
    private val repo = WorkHourRepository(context)

    override fun getPage(): String
    {
        return applicationContext.getString(R.string.page_work_types)
    }

    override fun handleResponse(responseString: String) {
        super.handleResponse(responseString)
        val gson = gsonBuilder.create()
        val typeToken = object : TypeToken<List<WorkType>>() {}.type

        // If response, content or work_types is missing, types stays null and nothing is saved;
        // content must be a JSON object or asJsonObject throws. sortKey keeps server order, so the
        // third entry gets 2.
        response?.content?.asJsonObject?.get("work_types")?.let { element ->
            types = gson.fromJson<List<WorkType>>(element, typeToken)

            types?.let { data ->
                data.forEachIndexed() { index, workType ->
                    workType.sortKey = index
                }

                applicationScope.launch {
                    repo.replaceWorkTypes(data)
                }
            }
        }
    }

    companion object {
        const val TAG = "workType"
    }
}
