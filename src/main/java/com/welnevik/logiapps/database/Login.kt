/*
 * Holds one stored company and user id pair with its row id.
 */
package com.welnevik.logiapps.database

data class Login(
        val loginId: Int,
        val company: String,
        val userid: String
)
