/*
 * Pairs an equipment type id with its name, compared by value.
 */
package com.welnevik.logiapps.application

data class EquipmentType(val equipmentTypeId: Int, val name: String)
