/*
 * Pairs a numeric reference type ID with its name.
 */
package com.welnevik.logiapps.application

data class ReferenceType(
    val referenceTypeId: Int,
    val name: String
)
