/*
 * Bundles every lookup list, shipping documents and document blanks into one value with a
 * latestUpdate Instant; as a data class it gets structural equals, hashCode and copy.
 */
package com.welnevik.logiapps.application

import java.time.Instant

data class WasteDataCollection(
    val codeOfOrigins: List<CodeOfOrigin>,
    val dcodes: List<Dcode>,
    val rcodes: List<Rcode>,
    val units: List<WasteUnit>,
    val sites: List<Site>,
    val wasteTypes: List<WasteType>,
    val sludgeHoldingTankTypes: List<SludgeHoldingTankType>,
    val wasteOilTypes: List<WasteOilType>,
    val wasteClasses: List<WasteClass>,
    val documents: List<ShippingDocument>,
    val documentBlanks: List<ShippingDocumentBlank>,
    val packagingTypes: List<PackagingType>,
    val physicalStates: List<PhysicalState>,
    val popcodes: List<Popcode>,
    val hpcodes: List<Hpcode>,
    val latestUpdate: Instant,
)
