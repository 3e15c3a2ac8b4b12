/*
 * Holds a required name and a nullable id, while the number and the ContactPerson subuser list
 * default to null when omitted.
 */
package com.welnevik.logiapps.application

data class Customer(
    val customerId: Int?,
    val name: String,
    val number: String? = null,
    val customerSubusers: List<ContactPerson>? = null
)
