package com.welnevik.logiapps

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welnevik.logiapps.application.Equipment
import com.welnevik.logiapps.application.EquipmentClass
import com.welnevik.logiapps.application.EquipmentProperty
import com.welnevik.logiapps.application.EquipmentType
import java.util.EnumMap

/**
 * The state of EquipmentSelectActivity: the intent parameters (read once, see isInitialized),
 * the class and type choices, the types fetched for each class and the equipment pages fetched
 * for each class/type key.
 */
class EquipmentSelectViewModel : ViewModel() {
    var isInitialized = false
    var useType = true
    var allowNoSelection = false
    var preselectedTypeId = 0
    var excludedIds: Set<Int> = setOf()
    var equipmentProperty: EquipmentProperty? = null
    var topCaption: String? = null

    val equipmentClasses = MutableLiveData<List<EquipmentClass>>()
    val selectedClass = MutableLiveData<EquipmentClass?>()
    val selectedType = MutableLiveData<EquipmentType?>()

    /**
     * The types fetched so far, per class.
     */
    val equipmentTypeMap = MutableLiveData<EnumMap<EquipmentClass, List<EquipmentType>>>()

    /**
     * The types of the selected class; it changes when the class or the fetched types change and
     * stays silent while the selected class has no fetched types.
     */
    val equipmentTypes = MediatorLiveData<List<EquipmentType>>().apply {
        val update = {
            selectedClass.value?.let { ec ->
                equipmentTypeMap.value?.get(ec)?.let { value = it }
            }
        }
        addSource(equipmentTypeMap) { update() }
        addSource(selectedClass) { update() }
    }

    /**
     * Fetched equipment, per key of getKey.
     */
    val equipmentMap = HashMap<String, ArrayList<Equipment>>()

    /**
     * The equipment fetched so far for the selected class and type.
     */
    val equipment: List<Equipment>
        get() = equipmentMap[getKey(selectedClass.value, selectedType.value)] ?: emptyList()

    fun getKey(equipmentClass: EquipmentClass?, equipmentType: EquipmentType?): String {
        return "${equipmentClass?.name}/${equipmentType?.equipmentTypeId ?: 0}"
    }
}
