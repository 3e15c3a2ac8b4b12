/*
 * Value record of one signature; base64 may be null, and equality compares all four fields.
 */
package com.welnevik.logiapps.application

import java.time.LocalDate

data class FreightBillSignature(val name: String, val date: LocalDate, val signer: SignerType, val base64: String?)
