/*
 * Pairs a risk class ID with its name; equality compares both values.
 */
package com.welnevik.logiapps.application

data class RiskClass(val riskClassId: Int, val name: String)
