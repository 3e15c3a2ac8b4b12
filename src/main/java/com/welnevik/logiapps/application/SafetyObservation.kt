/*
 * Holds one reported safety observation with its risk class, observation class, problem, suggested
 * correction and pictures; state, handler and corrective measures default to null.
 */
package com.welnevik.logiapps.application

data class SafetyObservation(
    val safetyObservationId: Int,
    val reportDate: Long?,
    val riskClass: RiskClass,
    val safetyObservationClass: SafetyObservationClass,
    val project: Project?,
    val shift: TitledShift?,
    val problemDescription: String,
    val suggestedCorrection: String,
    val pictures: List<Picture>,
    val state: Int? = null,
    val stateName: String? = null,
    val handler: String? = null,
    val correctiveMeasures: String? = null
)
