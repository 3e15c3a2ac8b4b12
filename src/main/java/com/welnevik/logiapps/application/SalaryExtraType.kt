/*
 * Immutable value pairing a salary extra type id with its name.
 */
package com.welnevik.logiapps.application

data class SalaryExtraType(val salaryExtraTypeId: Int, val name: String) {}
