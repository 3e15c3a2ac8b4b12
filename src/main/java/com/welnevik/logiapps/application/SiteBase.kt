/*
 * Holds a site's id, address and contact fields, all nullable except siteId, and formats them as
 * display text.
 */
package com.welnevik.logiapps.application

import android.content.Context
import com.welnevik.logiapps.R
import java.time.LocalDate

open class SiteBase (
    val siteId: Int,
    val name: String?,
    val streetAddress: String?,
    val postalCode: String?,
    val city: String?,
    val isHousehold: Boolean?,
    val businessId: String?,
    val siteNumber: String?,
    val availableUntil: LocalDate?,
    val contactPerson: String?,
    val email: String?,
    val editable: Boolean?,
) {
    /**
     * Joins the name, the address and the site number with newlines, dropping a blank or null name
     * and site number. The address puts the street before "postalCode, city", separated by ", "
     * when oneLine is true and by a newline otherwise. For example, street "A 1", postal code
     * "00100" and a null city give "A 1, 00100" on one line.
     */
    fun toString(ctx: Context, oneLine: Boolean): String {
        val name = name?.takeIf { !it.isBlank() }
        val separator = if (oneLine) ", " else "\n"
        val address = listOfNotNull(
            streetAddress,
            listOfNotNull(postalCode, city).joinToString(", ")
        ).joinToString(separator)
        val siteNo = siteNumber?.takeIf { !it.isBlank() }?.let { ctx.getString(R.string.Site_number) + ": $it" }

        return listOfNotNull(name, address, siteNo).joinToString("\n")
    }
}
