package com.welnevik.logiapps.viewmodels

import com.welnevik.logiapps.application.EquipmentClass
import com.welnevik.logiapps.application.EquipmentProperty

/**
 * A view model that receives the equipment counts of FetchEquipmentCountsRequest: outer key is
 * the property, inner key is the class, value is the count.
 */
interface EquipmentViewModel {
    fun setEquipmentCounts(counts: Map<EquipmentProperty, Map<EquipmentClass, Int>>)
}
