/*
 * Allowance country record with id, name and sort key, synchronizable with a removed flag.
 */
package com.welnevik.logiapps.application

import com.welnevik.logiapps.database.Synchronizable

class AllowanceCountry(
    val allowanceCountryId: Int,
    val name: String = "",
    val sortKey: Int = 0
) : Synchronizable<AllowanceCountry> {

    override var removed: Boolean = false
}
