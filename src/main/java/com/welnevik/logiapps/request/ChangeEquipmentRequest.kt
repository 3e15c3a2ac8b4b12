/*
 * Sends a shift's equipment swap for one equipment class to the server as JSON and, once the
 * server reports success, mirrors the same swap into the shift view model. getRequestBody builds
 * the payload from the constructor values, and handleResponse acts only after the base handling
 * has run and set isSuccess.
 */
package com.welnevik.logiapps.request

import android.content.Context

import com.google.gson.JsonObject
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Equipment
import com.welnevik.logiapps.application.EquipmentClass
import com.welnevik.logiapps.viewmodels.ShiftViewModel

class ChangeEquipmentRequest(ctx: Context, val shiftId: Int, private val equipmentClass: EquipmentClass, private val removedEquipment: Equipment?, private var addedEquipment: Equipment?, val viewModel: ShiftViewModel): JsonRequest(ctx) {
    override fun getPage(): String {
        return applicationContext.getString(R.string.page_change_equipment)
    }

    public override fun getRequestBody(): String? {
        val list = JsonObject()
        list.addProperty("shift_id", shiftId)
        list.addProperty("equipment_class", equipmentClass.name)
        // Either side of the swap is optional, and a missing item leaves its id key out of the
        // body.
        removedEquipment?.let {
            list.addProperty("removed_equipment_id", it.equipmentId)
        }
        addedEquipment?.let {
            list.addProperty("added_equipment_id", it.equipmentId)
        }
        return list.toString()
    }

    override fun handleResponse(content: String) {
        super.handleResponse(content)
        // An added item whose id is 0 counts as no item, so the view model receives null for it.
        if (addedEquipment?.equipmentId == 0) {
            addedEquipment = null
        }

        if (isSuccess) {
            // The newly fitted item is flagged changeable before it is handed to the view model.
            addedEquipment?.changeable = true
            viewModel.changeEquipment(equipmentClass, removedEquipment, addedEquipment)
            viewModel.increaseShiftVersion()
            viewModel.message.postValue(applicationContext.getString(R.string.message_data_saved))
        }
    }
}
