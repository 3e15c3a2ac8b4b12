/*
 * Holds one waste line of a shipping document: nullable references to lookup entries, free-text
 * alternatives, hazard codes and an amount, plus derived display strings.
 */
package com.welnevik.logiapps.application

import java.math.BigDecimal

class Waste(var wasteId: Long, var documentUuid: String?, var documentBlankId: Int?, val rowNr: Int) {
    var wasteType: WasteType? = null
    var sludgeHoldingTankType: SludgeHoldingTankTypeBase? = null
    var otherSludgeHoldingTankType: String? = null
    var wasteOilType: WasteOilTypeBase? = null
    var unit: WasteUnit? = null
    var wasteClass: WasteClassBase? = null
    var codeOfOrigin: CodeOfOriginBase? = null
    var otherOrigin: String? = null
    var dcode: DcodeBase? = null
    var rcode: RcodeBase? = null
    var physicalState: PhysicalStateBase? = null
    var otherPhysicalState: String? = null
    var packagingType: PackagingTypeBase? = null
    var otherPackagingType: String? = null
    var composition: String? = null
    var hpcodes: List<WasteHpcode>? = null
    var popcodes: List<WastePopcode>? = null
    var amount: BigDecimal? = null

    /**
     * Trailing zeros are stripped and plain notation kept, so amount 12.500 with unit name "kg"
     * gives "12.5 kg"; a null amount gives "", even if a unit is set.
     */
    val amountAndUnit: String
        get() = amount?.stripTrailingZeros()?.toPlainString()?.plus(unit?.name?.let { " $it" } ?: "") ?: ""

    /**
     * amountAndUnit is never null, so only a missing description is dropped; description "Oil"
     * with no amount gives "Oil ".
     */
    val shortDescription: String
        get() = listOfNotNull(wasteType?.description, amountAndUnit).joinToString(" ")

    /**
     * The copy keeps rowNr, resets wasteId to 0 and clears both document links; it carries over
     * only type, unit, class, origin, D and R codes, and amount.
     */
    fun copy(): Waste {
        val w = Waste(0, null, null, rowNr)
        w.wasteType = wasteType
        w.unit = unit
        w.wasteClass = wasteClass
        w.codeOfOrigin = codeOfOrigin
        w.dcode = dcode
        w.rcode = rcode
        w.otherOrigin = otherOrigin
        w.amount = amount
        return w
    }
}
