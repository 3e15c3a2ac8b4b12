/*
 * Holds a required name with nullable phone and email, and is used as the element type of
 * Customer's subuser list.
 */
package com.welnevik.logiapps.application

data class ContactPerson(
    val name: String,
    val phone: String?,
    val email: String?
)
