/*
 * Downloads the allowance country list and stores it in the local Room database. handleResponse
 * lets JsonRequest parse the reply first, then reads the "allowance_countries" array out of
 * response.content. If the array is present, it starts a coroutine in the application-wide scope
 * that replaces the stored rows within one database transaction. handleResponse does not wait for
 * that coroutine, so the table may not be updated yet when the method returns.
 */
package com.welnevik.logiapps.request

import android.content.Context
import androidx.room.withTransaction
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.LogiAppsApplicationBase
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.AllowanceCountry
import com.welnevik.logiapps.application.CodeOfOrigin
import com.welnevik.logiapps.application.Dcode
import com.welnevik.logiapps.application.Hpcode
import com.welnevik.logiapps.application.PackagingType
import com.welnevik.logiapps.application.PhysicalState
import com.welnevik.logiapps.application.Picture
import com.welnevik.logiapps.application.Popcode
import com.welnevik.logiapps.application.Rcode
import com.welnevik.logiapps.application.Site
import com.welnevik.logiapps.application.SludgeHoldingTankType
import com.welnevik.logiapps.application.WasteClass
import com.welnevik.logiapps.application.WasteOilType
import com.welnevik.logiapps.application.WasteType
import com.welnevik.logiapps.application.WasteUnit
import com.welnevik.logiapps.application.WorkClass
import com.welnevik.logiapps.application.WorkEntry
import com.welnevik.logiapps.application.WorkType
import com.welnevik.logiapps.database.SynchronizingDao
import com.welnevik.logiapps.database.WorkHourRepository
import kotlinx.coroutines.launch

class FetchAllowanceCountriesRequest(
    context: Context
) : JsonRequest(context) {
    /**
     * The scope belongs to the application, so the database write is tied to the application
     * rather than to this request object. The cast requires the application context to be a
     * LogiAppsApplicationBase.
     */
    private val applicationScope = (applicationContext as LogiAppsApplicationBase).applicationScope
    private val repo = WorkHourRepository(context)

    override fun getPage(): String {
       return applicationContext.getString(R.string.page_allowance_countries)
    }

    override fun handleResponse(s: String) {
        super.handleResponse(s)
        val gson = gsonBuilder.create()
        // TypeToken keeps the generic element type at runtime, which Gson needs to build a
        // List<AllowanceCountry> rather than a list of raw maps.
        val listType = object : TypeToken<List<AllowanceCountry>>() {}.type
        // This is null when the response, its content or the "allowance_countries" key is missing.
        // In that case nothing is written and the stored rows stay as they were.
        val list = response?.content?.asJsonObject?.get("allowance_countries")?.let { gson.fromJson<List<AllowanceCountry>>(it, listType) }

        if (list != null) {
            applicationScope.launch {
                // Pick the DAO matching the entity type, then replace its contents in one transaction
                (when (AllowanceCountry::class) {
                    // The when subject is AllowanceCountry::class, so this branch supplies the
                    // DAO. The cast to SynchronizingDao<AllowanceCountry> below cannot check the
                    // generic argument at runtime.
                    AllowanceCountry::class -> repo.db.allowanceCountryDao()
                    CodeOfOrigin::class -> repo.db.codeOfOriginDao()
                    Dcode::class -> repo.db.dcodeDao()
                    Hpcode::class -> repo.db.hpcodeDao()
                    PackagingType::class -> repo.db.packagingTypeDao()
                    PhysicalState::class -> repo.db.physicalStateDao()
                    Picture::class -> repo.db.pictureDao()
                    Popcode::class -> repo.db.popcodeDao()
                    Rcode::class -> repo.db.rcodeDao()
                    Site::class -> repo.db.siteDao()
                    SludgeHoldingTankType::class -> repo.db.sludgeHoldingTankTypeDao()
                    WasteOilType::class -> repo.db.wasteOilTypeDao()
                    WasteClass::class -> repo.db.wasteClassDao()
                    WasteType::class -> repo.db.wasteTypeDao()
                    WasteUnit::class -> repo.db.wasteUnitDao()
                    WorkClass::class -> repo.db.workClassDao()
                    WorkEntry::class -> repo.db.workEntryDao()
                    WorkType::class -> repo.db.workTypeDao()
                    else -> throw NotImplementedError()
                } as SynchronizingDao<AllowanceCountry>).also { dao ->
                    repo.db.withTransaction {
                        // Inside withTransaction, other readers see either the old rows or the
                        // whole new list. If the replacement throws, Room rolls the transaction
                        // back and the old rows remain.
                        dao.replaceAllInTransaction(list)
                    }
                }
            }
        }
    }
}
