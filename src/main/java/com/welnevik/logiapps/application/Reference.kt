package com.welnevik.logiapps.application

/**
 * @property referenceId ID of the reference
 * @property type What type of reference this is
 * @property value Value of the reference
 * @property editable Whether the reference is editable
 */
data class Reference(
    val referenceId: Int,
    val type: String,
    val value: String,
    val editable: Boolean
)
