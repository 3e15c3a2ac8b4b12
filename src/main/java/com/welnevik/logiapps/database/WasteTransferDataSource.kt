/*
 * Reads and writes waste transfer documents in SQLite and looks up unit data, holding the shared
 * wasteUpdateLock monitor around every query. insertOrUpdateDocument flattens a document into
 * ContentValues. It then asks getLocalId for an existing row, matched by uuid or else by blank id,
 * and uses isSaved to decide whether that row may be overwritten. getDocuments maps rows back into
 * documents through cursorToDocument, and getUnit and getMaxValue read single columns from
 * waste_transfer_unit.
 */
package com.welnevik.logiapps.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import com.welnevik.logiapps.application.WasteTransferDocument

class WasteTransferDataSource(context: Context) : DataSource(context) {

    companion object {
        private const val TAG = "wasteDataSource"

        /**
         * Shared by all instances through the companion, so access from different data source
         * objects on different threads is serialized. Java monitors are reentrant, which lets
         * insertOrUpdateDocument call getLocalId and isSaved while it already holds the lock.
         */
        @JvmField
        val wasteUpdateLock = Object()
    }

    /**
     * Returns DatabaseHelper's shared instance as the helper for this data source.
     */
    override fun getDbHelper(context: Context): ReferenceCountingHelper {
        return DatabaseHelper.getInstance(context)
    }

    /**
     * Finds the local row id for a document, or returns null when no row matches; if several rows
     * match, the first row the cursor returns wins.
     */
    fun getLocalId(document: WasteTransferDocument): Long? {
        val transferId: Long?
        synchronized(wasteUpdateLock) {
            val uuid = document.uuid
            val cursor: Cursor
            // A document without a uuid can only be matched by its blank id, and only against rows
            // that also lack a uuid, so a row that has since received a uuid is never matched this
            // way.
            if (uuid == null) {
                val selectionArgs = arrayOf<String?>(
                    document.documentBlankId.toString()
                )
                cursor = database.rawQuery(
                    "SELECT id FROM waste_transfer_document WHERE uuid is NULL AND document_blank_id = ?",
                    selectionArgs
                )
            } else {
                val selectionArgs = arrayOf<String?>(uuid)
                cursor = database.rawQuery(
                    "SELECT id FROM waste_transfer_document WHERE uuid = ?",
                    selectionArgs
                )
            }

            if (cursor.moveToFirst()) {
                transferId = cursor.getLong(0)
            } else {
                transferId = null
            }
            cursor.close()
        }

        return transferId
    }

    /**
     * Reports whether the row with this id has saved equal to 1. A null id yields true, while an
     * id with no matching row yields false because value stays 0.
     */
    fun isSaved(id: Long?): Boolean {
        var saved = false
        synchronized(wasteUpdateLock) {
            if (id != null) {
                val selectionArgs = arrayOf<String?>(id.toString())
                val cursor = database.rawQuery(
                    "SELECT saved FROM waste_transfer_document WHERE id = ?",
                    selectionArgs
                )
                var value = 0
                if (cursor.moveToFirst()) {
                    value = cursor.getInt(0)
                }
                cursor.close()
                saved = (value == 1)
            } else {
                saved = true
            }
        }

        return saved
    }

    /**
     * Inserts the document when getLocalId finds no row. Otherwise it updates the existing row
     * only if that row is saved or override is true, and a null document returns -1. The local id
     * is returned either way, and document.id is set only when a write happens. Example: an
     * existing unsaved row 7 with override false leaves the table unchanged and returns 7.
     */
    fun insertOrUpdateDocument(document: WasteTransferDocument?, 
                               override: Boolean): Long {
        if (document == null) {
            return -1
        }

        var result: Long?
        synchronized(wasteUpdateLock) {
            val values = ContentValues()
            values.put("document_blank_id", document.documentBlankId)
            values.put("document_id", document.documentId)
            values.put("uuid", document.uuid)
            values.put("holder_name", document.holderName)
            values.put("hazardous", document.hazardous)
            values.put("waste_description", document.wasteDescription)
            values.put("ewc", document.ewc)
            values.put("pickup_site_name", document.pickupSiteName)
            values.put("pickup_site_address", document.pickupSiteAddress)
            values.put("pickup_site_number", document.pickupSiteNumber)
            values.put("amount_estimate", document.amountEstimate)
            values.put("unit_id", document.unitId)
            values.put("documents_created", document.documentsCreated)
            values.put("additional_info", document.additionalInfo)
            values.put("start_date", document.startDate)
            values.put("end_date", document.endDate)
            values.put("driver_note", document.driverNote)
            values.put("recipient_site_id", document.recipientSiteId)
            values.put("recipient_site_name", document.recipientSiteName)
            values.put("recipient_site_address", document.recipientSiteAddress)
            values.put("recipient_email", document.recipientEmail)
            values.put("truck_id", document.truckId)
            values.put("truck_reg_nr", document.truckRegNr)
            values.put("pickup_timestamp", document.pickupTimestamp)
            values.put("pickup_lat", document.pickupLat)
            values.put("pickup_lng", document.pickupLng)
            values.put("unload_timestamp", document.unloadTimestamp)
            values.put("unload_lat", document.unloadLat)
            values.put("unload_lng", document.unloadLng)
            values.put("amount_driver", document.amountDriver)
            values.put("receipt_number_driver", document.receiptNumberDriver)
            values.put("waste_type_id_driver", document.wasteTypeIdDriver)
            values.put(
                "recipient_site_id_driver",
                document.recipientSiteIdDriver
            )
            values.put("receipt_timestamp", document.receiptTimestamp)
            values.put("html", document.html)
            values.put("saved", document.saved)

            // Both lookups re-enter wasteUpdateLock, and every access in this class takes the same
            // lock, so the row cannot change through this class between the existence check and
            // the write.
            result = getLocalId(document)
            val saved = isSaved(result)
            if (result == null) {
                // insertOrThrow raises SQLException on failure instead of returning -1, so a value
                // that is returned is a real row id.
                result = database.insertOrThrow("waste_transfer_document", null, values)
                document.id = result
            } else if (saved || override) {
                val id = arrayOf<String?>(result.toString())
                database.update("waste_transfer_document", values, "id=?", id)
                document.id = result
            }
        }

        return result!!
    }

    /**
     * Builds a document from the cursor's current row, so the caller must already have moved the
     * cursor onto a row. The id is read from the first column, so the cursor must list id first,
     * while the other fields are looked up by column name. hazardous and saved become true for any
     * integer above zero.
     */
    private fun cursorToDocument(cursor: Cursor): WasteTransferDocument {
        val document = WasteTransferDocument()

        document.id = cursor.getLong(0)
        document.documentBlankId = longOrNull(cursor, "document_blank_id")
        document.documentId = longOrNull(cursor, "document_id")
        document.uuid = stringOrNull(cursor, "uuid")
        document.holderName = cursor.getString(cursor.getColumnIndex("holder_name"))
        document.hazardous = cursor.getInt(cursor.getColumnIndex("hazardous")) > 0
        document.wasteDescription =
            cursor.getString(cursor.getColumnIndex("waste_description"))
        document.ewc = cursor.getString(cursor.getColumnIndex("ewc"))
        document.pickupSiteName = stringOrNull(cursor, "pickup_site_name")
        document.pickupSiteAddress =
            cursor.getString(cursor.getColumnIndex("pickup_site_address"))
        document.pickupSiteNumber = stringOrNull(cursor, "pickup_site_number")
        document.amountEstimate = doubleOrNull(cursor, "amount_estimate")
        document.unitId = cursor.getInt(cursor.getColumnIndex("unit_id"))
        document.documentsCreated = cursor.getInt(
            cursor.getColumnIndex("documents_created")
        )
        document.additionalInfo =
            cursor.getString(cursor.getColumnIndex("additional_info"))
        document.startDate = longOrNull(cursor, "start_date")
        document.endDate = longOrNull(cursor, "end_date")
        document.driverNote = cursor.getString(cursor.getColumnIndex("driver_note"))
        document.recipientSiteId = longOrNull(cursor, "recipient_site_id")
        document.recipientSiteName = stringOrNull(cursor, "recipient_site_name")
        document.recipientSiteAddress =
            cursor.getString(cursor.getColumnIndex("recipient_site_address"))
        document.recipientEmail =
            stringOrNull(cursor, "recipient_email")
        document.truckId = longOrNull(cursor, "truck_id")
        document.truckRegNr = stringOrNull(cursor, "truck_reg_nr")
        document.pickupTimestamp = longOrNull(cursor, "pickup_timestamp")
        document.pickupLat = stringOrNull(cursor, "pickup_lat")
        document.pickupLng = stringOrNull(cursor, "pickup_lng")
        document.unloadTimestamp = longOrNull(cursor, "unload_timestamp")
        document.unloadLat = stringOrNull(cursor, "unload_lat")
        document.unloadLng = stringOrNull(cursor, "unload_lng")
        document.amountDriver = doubleOrNull(cursor, "amount_driver")
        document.receiptNumberDriver = stringOrNull(cursor, "receipt_number_driver")
        document.wasteTypeIdDriver = integerOrNull(cursor, "waste_type_id_driver")
        document.recipientSiteIdDriver =
            longOrNull(cursor, "recipient_site_id_driver")
        document.receiptTimestamp = longOrNull(cursor, "receipt_timestamp")
        document.signatureId = integerOrNull(cursor, "signature_id")
        document.html = cursor.getString(cursor.getColumnIndex("html"))
        document.saved = cursor.getInt(cursor.getColumnIndex("saved")) > 0

        return document
    }

    /**
     * Returns rows that have a uuid and whose saved flag matches the argument, at most limit of
     * them; documents without a uuid are never listed here.
     */
    fun getDocuments(saved: Boolean, limit: Int?): List<WasteTransferDocument> {
        val documents: MutableList<WasteTransferDocument>
        synchronized(wasteUpdateLock) {
            documents = ArrayList()
            val selectionArgs = arrayOf<String?>(if (saved) "1" else "0")
            // A null limitBy makes the query unlimited; a limit of 5 becomes the SQL LIMIT string
            // "5".
            val limitBy: String? = if (limit != null) limit.toString() else null
            val q = database.query(
                "waste_transfer_document",
                null,
                "uuid IS NOT NULL AND saved = ?",
                selectionArgs,
                null,
                null,
                null,
                limitBy
            )

            while (q.moveToNext()) {
                documents.add(this.cursorToDocument(q))
            }
            q.close()
        }
        return documents
    }

    /**
     * Removes every row carrying this uuid; a uuid with no rows deletes nothing.
     */
    fun deleteDocument(uuid: String) {
        synchronized(wasteUpdateLock) {
            val selectionArgs = arrayOf<String?>(uuid)
            database.delete("waste_transfer_document", "uuid=?", selectionArgs)
        }
    }

    /**
     * Looks up the name for unitId in waste_transfer_unit, taking the first matching row.
     */
    fun getUnit(unitId: Int): String? {
        // Starts as an empty string, so an unknown unitId returns "" rather than null.
        var unit: String? = ""
        synchronized(wasteUpdateLock) {
            val columns = arrayOf<String?>("name")
            val selectionArgs = arrayOf<String?>(unitId.toString())
            val q = database.query(
                "waste_transfer_unit",
                columns,
                "unit_id=?",
                selectionArgs,
                null,
                null,
                null
            )
            if (q.moveToFirst()) {
                unit = q.getString(0)
            }
            q.close()
        }
        return unit
    }

    /**
     * Returns max_value for unitId from the first matching row, or 0.0 when the unit is not in
     * waste_transfer_unit.
     */
    fun getMaxValue(unitId: Int): Double {
        var maxValue = 0.0
        synchronized(wasteUpdateLock) {
            val columns = arrayOf<String?>("max_value")
            val selectionArgs = arrayOf<String?>(unitId.toString())
            val q = database.query(
                "waste_transfer_unit",
                columns,
                "unit_id=?",
                selectionArgs,
                null,
                null,
                null
            )
            if (q.moveToFirst()) {
                maxValue = q.getDouble(0)
            }
            q.close()
        }
        return maxValue
    }


}
