/*
 * A site in one role, pickup, recipient or holder, built on SiteBase. It also supplies the removed
 * flag for Synchronizable and the text for WasteData. Every base field except siteId defaults to
 * null.
 */
package com.welnevik.logiapps.application

import com.welnevik.logiapps.database.Synchronizable
import java.time.LocalDate

class Site (
    val type: Type,
    siteId: Int,
    name: String? = null,
    streetAddress: String? = null,
    postalCode: String? = null,
    city: String? = null,
    isHousehold: Boolean? = null,
    businessId: String? = null,
    siteNumber: String? = null,
    availableUntil: LocalDate? = null,
    contactPerson: String? = null,
    email: String? = null,
    editable: Boolean? = null,
) : SiteBase(siteId, name, streetAddress, postalCode, city, isHousehold, businessId, siteNumber, availableUntil, contactPerson, email, editable),
    Synchronizable<Site>,
    WasteData {

    override var removed: Boolean = false
    /**
     * text starts empty; it is not derived from the name or the address.
     */
    override var text: String = ""

    /**
     * value gives each role a fixed integer code from 0 to 2.
     */
    enum class Type(val value: Int) {
        PICKUP(0),
        RECIPIENT(1),
        HOLDER(2),
    }
}
