/*
 * Describes a package with BigDecimal measures and a per-field visibility map that decides which
 * fields are shown or editable. editable is true when any mapped field allows editing, and false
 * for a null map. computedWeight shows weight divided by the display unit's multiplier, rounded
 * half-up to three decimals, and its setter multiplies back.
 */
package com.welnevik.logiapps.application

import java.math.BigDecimal
import java.math.RoundingMode

class Package {
	
	/**
	 * Only EDITABLE and REQUIRED allow editing.
	 */
	enum class Visibility(val editable: Boolean) {
		HIDDEN(false),
		READONLY(false),
		EDITABLE(true),
		REQUIRED(true)
	}
	
	enum class Field {
		PACKAGE_ID,
		NAME,
		TYPE,
		DESCRIPTION,
		QUANTITY,
		DIMENSIONS,
		/**
		 * The three size fields map to DIMENSIONS, and every other field maps to itself.
		 */
		LENGTH { override fun getMainField() = DIMENSIONS },
		WIDTH  { override fun getMainField() = DIMENSIONS },
		HEIGHT { override fun getMainField() = DIMENSIONS },
		WEIGHT,
		VOLUME,
		LOADING_METERS,
		BARCODE,
		NUMBER;
		
		open fun getMainField(): Field = this
	}
	
	class DisplayUnits(val weight: WeightUnit = WeightUnit.KILOGRAM)
	
	var packageId: Int = 0
	var shiftId: Int = 0
	var confirmed = false
	var visibilities: Map<Field, Visibility>? = null
	var type: PackageType? = null
	var name: String? = null
	var number: String? = null
	var description: String? = null
	var quantity: BigDecimal? = null
	var width: BigDecimal? = null
	var height: BigDecimal? = null
	var length: BigDecimal? = null
	var weight: BigDecimal? = null
	var volume: BigDecimal? = null
	var loadingMeters: BigDecimal? = null
	var barcode: String? = null
	var changeable = false
	val displayUnits = DisplayUnits()
	var customerName: String? = null
	var projectName: String? = null
	var currentLocation: String? = null
	val editable: Boolean
		get() = visibilities?.any { it.value.editable } == true
	/**
	 * With a multiplier of 1000, a stored 2500 reads back as 2.5.
	 */
	var computedWeight: BigDecimal?
		get() = weight?.divide(displayUnits.weight.multiplier,
				3, RoundingMode.HALF_UP)?.stripTrailingZeros()
		set(value) {
			weight = value?.multiply(displayUnits.weight.multiplier)
		}
	class Event(val address: String?, val time: String?)
	var pickup: Event? = null
		private set
	var delivery: Event? = null
		private set
}
