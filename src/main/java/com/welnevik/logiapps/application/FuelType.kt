/*
 * Describes a fuel type; every property has a default, so it can be built without arguments.
 */
package com.welnevik.logiapps.application

import com.google.gson.annotations.Expose

class FuelType(
    @Expose val fuelTypeId: Int = 0,
    val name: String = "",
    val unit: String = "",
    var attributes: List<Attribute> = emptyList()
)
