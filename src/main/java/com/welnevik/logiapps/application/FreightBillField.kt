/*
 * Form field for a freight bill, carrying its numeric field id and an optional FreightBillState.
 */
package com.welnevik.logiapps.application

import com.welnevik.logiapps.utilities.GenericField
import com.welnevik.logiapps.utilities.InputType

class FreightBillField(
    type: InputType,
    val freightBillFieldId: Int,
    val requiredState: FreightBillState?
) : GenericField(type) {
    /**
     * For example, id 7 gives "freightbill_field_7".
     */
    override val id: String
        get() = "freightbill_field_$freightBillFieldId"
}
