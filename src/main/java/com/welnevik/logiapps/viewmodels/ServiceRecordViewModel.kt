/*
 * Holds the equipment for a service record and the equipment classes that can take one, derived
 * from per-property equipment counts.
 */
package com.welnevik.logiapps.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welnevik.logiapps.application.Equipment
import com.welnevik.logiapps.application.EquipmentClass
import com.welnevik.logiapps.application.EquipmentProperty
import com.welnevik.logiapps.application.MeasureType

class ServiceRecordViewModel : ViewModel(), EquipmentViewModel {
    val equipment = MutableLiveData<Equipment>()
    var equipmentClasses = MutableLiveData<List<EquipmentClass>>()

    var measureType: MeasureType = MeasureType.KILOMETERS

    override fun setEquipmentCounts(counts: Map<EquipmentProperty, Map<EquipmentClass, Int>>) {
        counts[EquipmentProperty.SERVICE_RECORD]?.let {
            // Keeps the classes with a positive count, in enum order; postValue allows calls off
            // the main thread, and a missing SERVICE_RECORD entry leaves the list unchanged.
            equipmentClasses.postValue(EquipmentClass.values().filter { equipmentClass ->
                (it[equipmentClass] ?: 0) > 0

            })
        }
    }
}
