/*
 * Immutable value pairing a numeric safety-observation class id with its name.
 */
package com.welnevik.logiapps.application

data class SafetyObservationClass(val safetyObservationClassId: Int, val name: String) {}
