/*
 * After the base handling, decodes the reply's "work_classes" array into WorkClass objects. It
 * then starts a coroutine on the application's scope that passes them to
 * WorkHourRepository.replaceAll. The store therefore runs asynchronously after handleResponse
 * returns. A reply without the array leaves the repository untouched.
 */
package com.welnevik.logiapps.request

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.LogiAppsApplicationBase
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.WorkClass
import com.welnevik.logiapps.database.WorkHourRepository
import kotlinx.coroutines.launch
import java.lang.reflect.Type

class FetchWorkClassesRequest(ctx: Context): JsonRequest(ctx) {
    override fun getPage(): String = applicationContext.getString(R.string.page_work_classes)

    /**
     * The cast requires the application context to be a LogiAppsApplicationBase; any other type
     * throws when the request is constructed.
     */
    private val applicationScope = (applicationContext as LogiAppsApplicationBase).applicationScope

    private val repo = WorkHourRepository(ctx)

    override fun handleResponse(response: String) {
        super.handleResponse(response)

        val gson = gsonBuilder.create()
        val type: Type = object : TypeToken<List<WorkClass?>?>() {}.type
        val workClassList: List<WorkClass> =
            this.response?.content?.asJsonObject?.get("work_classes")?.let { gson.fromJson(it, type) } ?: return

        applicationScope.launch {
            repo.replaceAll(workClassList)
        }

    }

}
