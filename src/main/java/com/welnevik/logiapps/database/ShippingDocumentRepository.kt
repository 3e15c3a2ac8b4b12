/*
 * Reads and writes shipping documents, document blanks, their wastes with HP and POP codes, and
 * reference lists in the Room database. Read flows from the DAOs are enriched on each emission:
 * sites and waste types get display text, and documents and blanks get their wastes with code
 * lists loaded. Writes replace a parent's wastes inside a transaction by deleting the old rows,
 * saving the parent, then saving each waste and linking its codes to the new waste id. Parents
 * flagged removed are deleted instead, and a document older than its stored copy is left unsaved.
 */
package com.welnevik.logiapps.database

import android.content.Context
import android.util.Log

import androidx.room.withTransaction

import com.welnevik.logiapps.Property
import com.welnevik.logiapps.application.ShippingDocument
import com.welnevik.logiapps.application.ShippingDocumentBlank
import com.welnevik.logiapps.application.ShippingDocumentViewModel
import com.welnevik.logiapps.application.Site
import com.welnevik.logiapps.application.Waste
import com.welnevik.logiapps.application.WasteType
import com.welnevik.logiapps.utilities.Constants
import com.welnevik.logiapps.utilities.TimeManager

import java.time.Instant

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform

class ShippingDocumentRepository(ctx: Context) : LogiAppsRepository(ctx) {

    /**
     * The text is set on the emitted objects themselves before the list goes downstream, so
     * collectors see it filled in.
     */
    fun querySites(type: Site.Type): Flow<List<Site>> = db.siteDao().queryAll(type)
        .transform { sites ->
        sites.forEach { site ->
            site.text = site.toString(ctx, false)
        }
        emit(sites)
    }

    fun queryWasteTypes(): Flow<List<WasteType>> = db.wasteTypeDao().queryAll()
        .transform { types ->
            types.forEach { type ->
                type.text = type.toString()
            }
            emit(types)
        }

    /**
     * Returns false only when the stored copy is newer. A removed document is deleted and true is
     * returned.
     */
    suspend fun save(document: ShippingDocument): Boolean {
        val documentDao = db.shippingDocumentDao()
        val wasteDao = db.wasteDao()
        if (document.removed) {
            wasteDao.delete(document.uuid)
            documentDao.deleteDocument(document.uuid)
        } else {
            return db.withTransaction {
                // A null result counts as Instant.MIN, so the incoming document is saved. Equal
                // timestamps also save, since isAfter is false for them.
                val updatedAt = documentDao.queryUpdatedAt(document.uuid)
                // The stored copy is newer than this one, so it is kept
                if ((updatedAt ?: Instant.MIN).isAfter(document.updatedAt)) return@withTransaction false
                // Old wastes are deleted before re-adding so that wastes dropped from the document
                // do not stay linked to its uuid.
                wasteDao.delete(document.uuid)
                documentDao.save(document)

                // The blank id is cleared so a waste taken over from a blank ends up linked only
                // to this document.
                document.wastes.forEach { waste ->
                    waste.documentBlankId = null
                    waste.documentUuid = document.uuid
                    saveWasteAndCodes(wasteDao, waste)
                }
                true
            }
        }
        return true
    }

    /**
     * The id returned by save becomes the foreign key for every HP and POP code, so codes are
     * saved only after their waste. Null code lists are treated as empty.
     */
    private suspend fun saveWasteAndCodes(wasteDao: WasteDao, waste: Waste) {
        val wasteId = wasteDao.save(waste)
        Log.d(TAG, "id ${waste.wasteId} wasteId $wasteId")
        waste.wasteId = wasteId
        (waste.hpcodes ?: emptyList()).forEach { hpcode ->
            hpcode.wasteId = wasteId
            wasteDao.save(hpcode)
        }
        (waste.popcodes ?: emptyList()).forEach { popcode ->
            popcode.wasteId = wasteId
            wasteDao.save(popcode)
        }
    }

    /**
     * Runs every save in one outer transaction, so an exception rolls back the whole batch. A
     * stale document returns false without stopping the rest.
     */
    suspend fun saveDocuments(documents: List<ShippingDocument>) {
        db.withTransaction {
            documents.forEach { document ->
                save(document)
            }
        }
    }

    /**
     * Same replace pattern as for documents, keyed by documentBlankId, but with no timestamp
     * check, so the incoming blank always overwrites.
     */
    suspend fun save(blank: ShippingDocumentBlank) {
        val wasteDao = db.wasteDao()
        val blankDao = db.shippingDocumentBlankDao()
        if (blank.removed) {
            wasteDao.deleteWastes(blank.documentBlankId)
            blankDao.deleteDocumentBlank(blank.documentBlankId)
        } else {
            db.withTransaction {
                wasteDao.deleteWastes(blank.documentBlankId)
                blankDao.save(blank)
                blank.wastes.forEach { waste ->
                    waste.documentBlankId = blank.documentBlankId
                    saveWasteAndCodes(wasteDao, waste)
                }
            }
        }
    }

    suspend fun saveBlanks(blanks: List<ShippingDocumentBlank>) {
        db.withTransaction {
            blanks.forEach { blank ->
                save(blank)
            }
        }
    }

    /**
     * Makes two code queries per waste, and fills the lists on the waste objects themselves.
     */
    private suspend fun augment(wastes: List<Waste>): List<Waste> {
        wastes.forEach { waste ->
            waste.popcodes = db.wasteDao().queryPopcodes(waste.wasteId)
            waste.hpcodes = db.wasteDao().queryHpcodes(waste.wasteId)
        }
        return wastes
    }

    /**
     * onEach mutates each document before the list goes downstream, issuing one waste query per
     * document plus the code queries per waste.
     */
    private fun augment(list: Flow<List<ShippingDocument>>): Flow<List<ShippingDocument>> {
        return list.onEach { documents ->
            documents.forEach { document ->
                val wastes = db.wasteDao().queryWastes(document.uuid)
                document.wastes = augment(wastes)
            }
        }
    }

    /**
     * A null emission passes through unchanged.
     */
    fun queryDocument(uuid: String):Flow<ShippingDocument?> = db.shippingDocumentDao().queryDocument(uuid)
        .onEach { document ->
            document?.let {
                it.wastes = augment(db.wasteDao().queryWastes(document.uuid))
            }
        }

    /**
     * The cutoff is the current instant minus the history length, computed once when this method
     * is called.
     */
    fun queryActiveDocuments() = augment(db.shippingDocumentDao().queryActiveDocuments(
        TimeManager.currentInstant() - Constants.WASTE_DOCUMENT_HISTORY_LENGTH
    ))

    fun queryDocuments(uuids: List<String>) = augment(db.shippingDocumentDao().queryDocuments(uuids))

    /**
     * Unlike the other document queries, this one returns bare uuids without loading any wastes.
     */
    fun querySavedDocumentUuids():Flow<List<String>> = db.shippingDocumentDao().querySavedDocumentUuids()


    /**
     * Blank wastes are looked up by documentBlankId instead of a uuid.
     */
    fun queryDocumentBlank(id: Int): Flow<ShippingDocumentBlank?> = db.shippingDocumentBlankDao().queryDocumentBlank(id)
        .onEach { blank ->
            blank?.let {
                it.wastes = augment(db.wasteDao().queryWastes(blank.documentBlankId))
            }
        }

    fun queryDocumentBlanks(): Flow<List<ShippingDocumentBlank>> = db.shippingDocumentBlankDao().queryDocumentBlanks()
        .onEach { blanks ->
            blanks.forEach { blank ->
                blank.wastes = augment(db.wasteDao().queryWastes(blank.documentBlankId))
            }
            Unit
        }

    fun queryDocumentBlankIds(): Flow<List<Int>> = db.shippingDocumentBlankDao().queryDocumentBlankIds()
    fun queryWasteClasses() = db.wasteClassDao().queryAll()
    fun queryRcodes() = db.rcodeDao().queryAll()
    fun queryDcodes() = db.dcodeDao().queryAll()
    fun queryCodesOfOrigin() = db.codeOfOriginDao().queryAll()

    fun querySite(id: Int) = db.siteDao().query(id)

    /**
     * A site flagged as removed is deleted, any other is stored.
     */
    suspend fun save(site: Site) = synchronize(site)

    fun queryWasteType(id: Int) = db.wasteTypeDao().query(id)
    fun querySludgeHoldingTankTypes() = db.sludgeHoldingTankTypeDao().queryAll()
    fun queryWasteOilTypes() = db.wasteOilTypeDao().queryAll()
    fun queryHpcodes() = db.hpcodeDao().queryAll()
    fun queryPopcodes() = db.popcodeDao().queryAll()
    fun queryPhysicalStates() = db.physicalStateDao().queryAll()
    fun queryPackagingTypes() = db.packagingTypeDao().queryAll()
    fun queryUnit(id: Int) = db.wasteUnitDao().query(id)


    /**
     * Any action other than LOAD or UNLOAD leaves the coordinates unchanged.
     */
    fun updateCoordinates(documentUuid: String, action: ShippingDocumentViewModel.Action, lat: String, lng: String) {
        if (action == ShippingDocumentViewModel.Action.LOAD) {
            db.shippingDocumentDao().updateLoadingCoordinates(documentUuid, lat, lng)
        } else if (action == ShippingDocumentViewModel.Action.UNLOAD) {
            db.shippingDocumentDao().updateUnloadingCoordinates(documentUuid, lat, lng)
        }
    }
    /**
     * Empties the wastes, documents, blanks and all reference tables in one transaction, so a
     * failure leaves them all in place.
     */
    suspend fun clean() {
        db.withTransaction {
            db.wasteDao().deleteAll()
            db.shippingDocumentDao().deleteDocuments()
            db.shippingDocumentBlankDao().deleteDocumentBlanks()
            db.rcodeDao().deleteAll()
            db.dcodeDao().deleteAll()
            db.codeOfOriginDao().deleteAll()
            db.sludgeHoldingTankTypeDao().deleteAll()
            db.wasteOilTypeDao().deleteAll()
            db.wasteTypeDao().deleteAll()
            db.wasteClassDao().deleteAll()
            db.wasteUnitDao().deleteAll()
            db.siteDao().deleteAll()
        }
        // The stored latest-update value is reset to 0 only after the transaction has finished.
        Property.shippingDocumentLatestUpdate.set(ctx, 0L)
    }

}
