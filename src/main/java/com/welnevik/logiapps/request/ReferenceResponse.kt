/*
 * Pairs a ReferenceShift with its Reference in one response value.
 */
package com.welnevik.logiapps.request

import com.welnevik.logiapps.application.Reference

data class ReferenceResponse(
    val shift : ReferenceShift,
    val reference: Reference)
