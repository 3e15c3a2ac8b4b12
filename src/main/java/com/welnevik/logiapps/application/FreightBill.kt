/*
 * Groups a freight bill's identity, state, input fields and mutable list of signatures.
 */
package com.welnevik.logiapps.application

data class FreightBill(
    val freightBillId: Int,
    val name: String,
    val shiftId: Int?,
    val state: FreightBillState,
    val fields: List<FreightBillField>,
    val signatures: MutableList<FreightBillSignature>
)
