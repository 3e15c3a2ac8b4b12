/*
 * Builds an incremental sync request for shipping document data and applies the server's reply to
 * the local database. getRequestBody sends the stored last-update timestamp plus the document and
 * blank ids the DAO reports as requested. handleResponse parses the reply into a
 * WasteDataCollection, then, in the application coroutine scope, deletes or saves each reference
 * list, saves documents and blanks, and advances the stored timestamp. The two methods share that
 * timestamp: the value written after one response becomes updated_after in the next request body.
 */
package com.welnevik.logiapps.request

import android.content.Context

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.welnevik.logiapps.LogiAppsApplicationBase
import com.welnevik.logiapps.Property
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.WasteDataCollection
import com.welnevik.logiapps.database.ShippingDocumentRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class FetchShippingDocumentDataRequest(ctx: Context) : JsonRequest(ctx) {
    override fun getPage(): String {
        return applicationContext.getString(R.string.page_shipping_document_data)
    }

    val TAG = "shippingDocumentData"
    val gson: Gson = gsonBuilder.create()
    val repo = ShippingDocumentRepository(ctx)
    /**
     * Holds the last parsed reply; stays null if the response content was null, and is set before
     * the database writes start.
     */
    var wasteData: WasteDataCollection? = null

    /**
     * Application-wide scope, so the writes launched in handleResponse are tied to the application
     * rather than to this request object.
     */
    private val applicationScope: CoroutineScope =
        (applicationContext as LogiAppsApplicationBase).applicationScope

    override fun getRequestBody(): String {
        val body = JsonObject()
        body.addProperty("updated_after", Property.shippingDocumentLatestUpdate.getLong(applicationContext))
        var unitDocsList: List<String>? = null
        var unitBlanksList: List<String>? = null
        // runBlocking holds the calling thread until both DAO queries finish, so both lists are
        // filled before they are serialised below.
        runBlocking {
            val unitDocs = LogiAppsApplicationBase.database.shippingDocumentDao().getRequestedIds(applicationContext)
            unitDocsList = unitDocs.map { it.document_id }
            val blanks = LogiAppsApplicationBase.database.shippingDocumentDao().getRequestedBlankIds(applicationContext)
            unitBlanksList = blanks.map { it.document_blank_id }
        }
        body.add("document_uuids", gson.toJsonTree(unitDocsList))
        body.add("document_blank_ids", gson.toJsonTree(unitBlanksList))

        return body.toString()
    }

    override fun handleResponse(content: String) {
        super.handleResponse(content)
        // Parses the response that super.handleResponse stores, not the content argument directly;
        // if that content is null, Gson returns null and nothing below runs.
        wasteData = gson.fromJson(response?.content, WasteDataCollection::class.java)
        wasteData?.let {
            // launch returns at once, so handleResponse finishes before any row is written and
            // callers cannot assume the database is updated yet.
            applicationScope.launch {
                it.rcodes.forEach {
                    // Each entry carries its own removed flag: flagged entries are deleted, all
                    // others are saved, so one reply can both add and retire reference rows.
                    if (it.removed)
                        repo.db.rcodeDao().delete(it)
                    else
                        repo.db.rcodeDao().save(it)
                }

                it.dcodes.forEach {
                    if (it.removed)
                        repo.db.dcodeDao().delete(it)
                    else
                        repo.db.dcodeDao().save(it)
                }

                it.codeOfOrigins.forEach {
                    if (it.removed)
                        repo.db.codeOfOriginDao().delete(it)
                    else
                        repo.db.codeOfOriginDao().save(it)
                }

                it.sludgeHoldingTankTypes.forEach {
                    if (it.removed)
                        repo.db.sludgeHoldingTankTypeDao().delete(it)
                    else
                        repo.db.sludgeHoldingTankTypeDao().save(it)
                }

                it.wasteOilTypes.forEach {
                    if (it.removed)
                        repo.db.wasteOilTypeDao().delete(it)
                    else
                        repo.db.wasteOilTypeDao().save(it)
                }

                it.sites.forEach {
                    if (it.removed)
                        repo.db.siteDao().delete(it)
                    else
                        repo.db.siteDao().save(it)
                }

                it.wasteClasses.forEach {
                    if (it.removed)
                        repo.db.wasteClassDao().delete(it)
                    else
                        repo.db.wasteClassDao().save(it)
                }

                it.wasteTypes.forEach {
                    if (it.removed)
                        repo.db.wasteTypeDao().delete(it)
                    else
                        repo.db.wasteTypeDao().save(it)
                }

                it.units.forEach {
                    if (it.removed)
                        repo.db.wasteUnitDao().delete(it)
                    else
                        repo.db.wasteUnitDao().save(it)
                }

                it.packagingTypes.forEach {
                    if (it.removed)
                        repo.db.packagingTypeDao().delete(it)
                    else
                        repo.db.packagingTypeDao().save(it)
                }

                it.physicalStates.forEach {
                    if (it.removed)
                        repo.db.physicalStateDao().delete(it)
                    else
                        repo.db.physicalStateDao().save(it)
                }

                it.hpcodes.forEach {
                    if (it.removed)
                        repo.db.hpcodeDao().delete(it)
                    else
                        repo.db.hpcodeDao().save(it)
                }

                it.popcodes.forEach {
                    if (it.removed)
                        repo.db.popcodeDao().delete(it)
                    else
                        repo.db.popcodeDao().save(it)
                }

                // Documents and blanks are saved only after every reference list has been
                // processed, because the launched block runs its steps in order.
                repo.saveDocuments(it.documents)
                repo.saveBlanks(it.documentBlanks)

                // Written last, so if any earlier write throws, the timestamp is not advanced and
                // the next request repeats the same updated_after. The instant is stored as epoch
                // milliseconds, for example one second after the epoch becomes 1000, which
                // getRequestBody reads back with getLong.
                Property.shippingDocumentLatestUpdate.set(applicationContext, it.latestUpdate.toEpochMilli())
            }
        }
    }
}
