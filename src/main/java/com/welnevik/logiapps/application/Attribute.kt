/*
 * Generic input field keyed by attribute id and attribute value id, whose unit serves as the field
 * extension. clone copies the field, including its current values.
 */
package com.welnevik.logiapps.application

import com.google.gson.annotations.Expose
import com.welnevik.logiapps.utilities.GenericField
import com.welnevik.logiapps.utilities.InputType

class Attribute(
	type: InputType,
	@Expose var attributeId: Int = 0,
	@Expose var attributeValueId: Int = 0,
	required: Boolean = false,
	shortInput: Boolean = false,
	label: String = "",
) : GenericField(type, null, shortInput, label, null, required) {

	override val id get() = "attribute_${attributeId}"

	var unit = ""
	override val extension get() = unit
	/**
	 * A null value becomes an empty unit, so extension is never null.
	 */
	fun setExtension(value: String?) {
		unit = value ?: ""
	}

	fun clone(): Attribute {
		val result = Attribute(type, attributeId, attributeValueId, required, shortInput, label)
		// The values, unit and menu are not constructor parameters, so each is copied by hand
		// here; the drop menu gets its own clone instead of being shared.
		result.required = required
		result.booleanValue = booleanValue
		result.stringValue = stringValue
		result.decimalValue = decimalValue
		result.dateValue = dateValue
		result.timeValue = timeValue
		result.integerValue = integerValue
		result.dropMenu = dropMenu?.clone()
		result.unit = unit
		return result
	}

}
