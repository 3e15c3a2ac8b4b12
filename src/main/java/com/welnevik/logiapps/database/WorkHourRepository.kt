/*
 * Gives callers suspend saves and deletes plus plain queries for allowance countries, work
 * classes, work entries and work types, all reached through getDb() from the LogiAppsRepository
 * base. Replacing work types is the one multi-step path: it swaps the table's contents in a
 * transaction, then copies each type's name onto the work entries that carry its id.
 */
package com.welnevik.logiapps.database

import android.content.Context

import androidx.room.withTransaction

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

class WorkHourRepository(ctx : Context) : LogiAppsRepository(ctx) {

    fun queryAllowanceCountries() = getDb().allowanceCountryDao().queryAll()

    suspend fun deleteAllowanceCountries() { getDb().allowanceCountryDao().deleteAll() }

    fun queryWorkClasses() = getDb().workClassDao().queryAll()

    suspend fun deleteWorkClasses() { getDb().workClassDao().deleteAll() }

    suspend fun deleteWorkEntries() { getDb().workEntryDao().deleteAll() }

    suspend fun saveWorkEntry(workEntry : WorkEntry) { getDb().workEntryDao().save(workEntry) }

    fun queryWorkEntries() = getDb().workEntryDao().queryAll()

    /**
     * An empty collection is passed to replaceAll as is and leaves the work entries untouched.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun replaceWorkTypes(workTypes : Collection<WorkType>) {
        // Picks the DAO by comparing WorkType's class against each entity class in turn, and a
        // class with no branch throws NotImplementedError; the unchecked cast to
        // SynchronizingDao<WorkType> is what lets replaceAll take the collection.
        val dao = when(WorkType::class){
            AllowanceCountry::class -> getDb().allowanceCountryDao()
            CodeOfOrigin::class -> getDb().codeOfOriginDao()
            Dcode::class -> getDb().dcodeDao()
            Hpcode::class -> getDb().hpcodeDao()
            PackagingType::class -> getDb().packagingTypeDao()
            PhysicalState::class -> getDb().physicalStateDao()
            Picture::class -> getDb().pictureDao()
            Popcode::class -> getDb().popcodeDao()
            Rcode::class -> getDb().rcodeDao()
            Site::class -> getDb().siteDao()
            SludgeHoldingTankType::class -> getDb().sludgeHoldingTankTypeDao()
            WasteOilType::class -> getDb().wasteOilTypeDao()
            WasteClass::class -> getDb().wasteClassDao()
            WasteType::class -> getDb().wasteTypeDao()
            WasteUnit::class -> getDb().wasteUnitDao()
            WorkClass::class -> getDb().workClassDao()
            WorkEntry::class -> getDb().workEntryDao()
            WorkType::class -> getDb().workTypeDao()
            else -> throw NotImplementedError()
        } as SynchronizingDao<WorkType>

        // withTransaction makes the replacement commit or roll back as a single unit.
        getDb().withTransaction { dao.replaceAll(workTypes) }

        // Runs after that transaction and outside it, with one update per type, so every work
        // entry whose work type id matches gets that type's current name.
        workTypes.forEach {
            getDb().workEntryDao().updateWorkType(it.workTypeId, it.name)
        }
    }

    fun queryWorkTypes() = getDb().workTypeDao().queryAll()

    fun queryWorkType(workTypeId : Int) = getDb().workTypeDao().query(workTypeId)

    suspend fun deleteWorkTypes() { getDb().workTypeDao().deleteAll() }
}
