/*
 * Writes synchronised entities into the Room database, picking the matching DAO from the reified
 * type parameter of each call. A single entity or a list goes through synchronize, where each
 * item's removed flag decides between delete and save. replaceAll instead clears a whole table and
 * refills it inside one transaction. Both entry points share the same type-to-DAO table, and any
 * type outside it throws NotImplementedError.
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

open class LogiAppsRepository(val ctx: Context) {
    /**
     * The getter is renamed to db() on the JVM because its default name, getDb(), would clash with
     * the explicit getDb function below.
     */
    @get:JvmName("db")
    val db = LogiAppsDatabase.instance(ctx)
    fun getDb() = db
    val TAG = "room"

    /**
     * Inline with a reified T so that T::class is known at run time; the casts to
     * SynchronizingDao<T> are unchecked and rely on each branch pairing an entity class with its
     * own DAO.
     */
    suspend inline fun <reified T : Synchronizable<T>> synchronize(synchronizable: T) {
        // DAO is chosen by the reified entity type
        val dao = when (T::class) {
            Picture::class -> db.pictureDao() as SynchronizingDao<T>
            Rcode::class -> db.rcodeDao() as SynchronizingDao<T>
            Popcode::class -> db.popcodeDao() as SynchronizingDao<T>
            Dcode::class -> db.dcodeDao() as SynchronizingDao<T>
            Hpcode::class -> db.hpcodeDao() as SynchronizingDao<T>
            Site::class -> db.siteDao() as SynchronizingDao<T>
            PhysicalState::class -> db.physicalStateDao() as SynchronizingDao<T>
            WasteUnit::class -> db.wasteUnitDao() as SynchronizingDao<T>
            WasteClass::class -> db.wasteClassDao() as SynchronizingDao<T>
            AllowanceCountry::class -> db.allowanceCountryDao() as SynchronizingDao<T>
            CodeOfOrigin::class -> db.codeOfOriginDao() as SynchronizingDao<T>
            SludgeHoldingTankType::class -> db.sludgeHoldingTankTypeDao() as SynchronizingDao<T>
            WasteOilType::class -> db.wasteOilTypeDao() as SynchronizingDao<T>
            WasteType::class -> db.wasteTypeDao() as SynchronizingDao<T>
            WorkEntry::class -> db.workEntryDao() as SynchronizingDao<T>
            WorkType::class -> db.workTypeDao() as SynchronizingDao<T>
            WorkClass::class -> db.workClassDao() as SynchronizingDao<T>
            PackagingType::class -> db.packagingTypeDao() as SynchronizingDao<T>
            else -> throw NotImplementedError()
        }
        // An entity flagged as removed is deleted locally and every other one is saved, so one
        // call handles both outcomes of a sync.
        if (synchronizable.removed) {
            dao.delete(synchronizable)
        } else {
            dao.save(synchronizable)
        }
    }


    /**
     * Applies each element with the single-item overload in list order; this method opens no
     * transaction of its own, so items already handled stay written if a later one throws.
     */
    suspend inline fun <reified T : Synchronizable<T>> synchronize(list: List<T>) {
        list.forEach {
            synchronize(it)
        }
    }

    /**
     * Uses the same type-to-DAO mapping as synchronize, but the removed flag is ignored here:
     * every item given is saved.
     */
    suspend inline fun <reified T : Synchronizable<T>> replaceAll(items: Collection<T>) {
            val dao = when (T::class) {
                Picture::class -> db.pictureDao() as SynchronizingDao<T>
                Rcode::class -> db.rcodeDao() as SynchronizingDao<T>
                Popcode::class -> db.popcodeDao() as SynchronizingDao<T>
                Dcode::class -> db.dcodeDao() as SynchronizingDao<T>
                Hpcode::class -> db.hpcodeDao() as SynchronizingDao<T>
                Site::class -> db.siteDao() as SynchronizingDao<T>
                PhysicalState::class -> db.physicalStateDao() as SynchronizingDao<T>
                WasteUnit::class -> db.wasteUnitDao() as SynchronizingDao<T>
                WasteClass::class -> db.wasteClassDao() as SynchronizingDao<T>
                AllowanceCountry::class -> db.allowanceCountryDao() as SynchronizingDao<T>
                CodeOfOrigin::class -> db.codeOfOriginDao() as SynchronizingDao<T>
                SludgeHoldingTankType::class -> db.sludgeHoldingTankTypeDao() as SynchronizingDao<T>
                WasteOilType::class -> db.wasteOilTypeDao() as SynchronizingDao<T>
                WasteType::class -> db.wasteTypeDao() as SynchronizingDao<T>
                WorkEntry::class -> db.workEntryDao() as SynchronizingDao<T>
                WorkType::class -> db.workTypeDao() as SynchronizingDao<T>
                WorkClass::class -> db.workClassDao() as SynchronizingDao<T>
                PackagingType::class -> db.packagingTypeDao() as SynchronizingDao<T>
                else -> throw NotImplementedError()
            }
            // deleteAll and the saves run in one Room transaction, so if any save throws, the
            // delete is rolled back too and the table keeps its old rows; an empty collection
            // simply leaves the table empty.
            db.withTransaction {
                dao.deleteAll()
                for (item in items) {
                    dao.save(item)
                }
            }
        }

}
