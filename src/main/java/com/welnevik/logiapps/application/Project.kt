/*
 * Value type pairing a project number id with its name.
 */
package com.welnevik.logiapps.application

data class Project(val projectNumberId: Int, val name: String)
