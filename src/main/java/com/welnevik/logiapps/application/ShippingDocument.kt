/*
 * Models a shipping document identified by uuid that moves through loading, unloading and receipt.
 * The sites and waste list live in ShippingDocumentBase, and most other constructor arguments
 * become mutable properties. getState derives the stage from which timestamps are set, and
 * equality and hashing use only uuid.
 */
package com.welnevik.logiapps.application

import com.welnevik.logiapps.R

import java.time.Instant

class ShippingDocument (val uuid: String,
                        val documentId: Int? = null,
                        val documentBlankId: Int? = null,
                        holder: SiteBase? = null,
                        pickup: SiteBase? = null,
                        recipient: SiteBase? = null,
                        var note: String? = null,
                        truckId: Int? = null,
                        truckRegNr: String? = null,
                        loadingTimestamp: Instant? = null,
                        loadingLat: String? = null,
                        loadingLng: String? = null,
                        unloadingTimestamp: Instant? = null,
                        unloadingLat: String? = null,
                        unloadingLng: String? = null,
                        receiptNumber: String? = null,
                        receiptTimestamp: Instant? = null,
                        recipientSignature: Signature? = null,
                        val html: String? = null,
                        updatedAt: Instant) : ShippingDocumentBase(holder, pickup, recipient) {

    /**
     * These plain constructor parameters are copied into var properties so callers can update them
     * after creation.
     */
    var truckId: Int? = truckId
    var truckRegNr: String? = truckRegNr
    var loadingTimestamp: Instant? = loadingTimestamp
    var loadingLat: String? = loadingLat
    var loadingLng: String? = loadingLng
    var unloadingTimestamp: Instant? = unloadingTimestamp
    var unloadingLat: String? = unloadingLat
    var unloadingLng: String? = unloadingLng
    var receiptNumber: String? = receiptNumber
    var receiptTimestamp: Instant? = receiptTimestamp
    var recipientSignature: Signature? = recipientSignature
    var removed: Boolean = false
    var updatedAt: Instant = updatedAt
    /**
     * Every new instance starts as NOT_SENDING, because this value is not taken from the
     * constructor.
     */
    var siirtoState = SiirtoState.NOT_SENDING

    /**
     * label is a string resource id. completed is true only for UNLOADED and RECEIVED.
     */
    enum class State(val label: Int, val completed: Boolean) {
        OPEN(R.string.WTD_state_OPEN, false),
        LOADED(R.string.WTD_state_LOADED, false),
        UNLOADED(R.string.WTD_state_UNLOADED, true),
        RECEIVED(R.string.Received, true)
    }

    fun getFormattedId(): String {
        // For example, documentId 42 gives "#42", and a null id gives an empty string.
        return if(documentId != null) "#" + documentId else ""
    }

    /**
     * Timestamps are checked in order, so a missing loading time gives OPEN even if later
     * timestamps are set. A document that is loaded and unloaded but not received gives UNLOADED.
     */
    fun getState(): State {
        return if(loadingTimestamp == null){
            State.OPEN
        }
        else if(unloadingTimestamp == null){
            State.LOADED
        }
        else if(receiptTimestamp == null){
            State.UNLOADED
        }
        else State.RECEIVED
    }

    // Returns the waste with the given row number only if exactly one matches
    fun getWaste(rowNr: Int): Waste? {
        var result: Waste? = null
        var found = false

        // Rows numbered 1, 2, 2 return null for 2 at the second match, and return the single waste
        // for 1. No match leaves null.
        for (waste in wastes) {
            if (waste.rowNr == rowNr) {
                if (!found) {
                    found = true
                    result = waste
                }
                else {
                    return null
                }
            }
        }

        return result
    }

    /**
     * Documents with the same uuid are equal whatever their other fields are, which matches
     * hashCode for use in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if(other !is ShippingDocument){
            return false
        }

        return uuid == other.uuid
    }

    override fun hashCode(): Int {
        return uuid.hashCode()
    }
}
