/*
 * Holds a contact whose name is required, with nullable phone, email, user level, job description
 * and office location.
 */
package com.welnevik.logiapps.application

data class Contact(
    val name: String,
    val phone: String?,
    val email: String?,
    val userLevel: String?,
    val jobDescription: String?,
    val officeLocation: String?
)
