/*
 * Mutable service entry for one piece of equipment. It is open for subclassing, measure and
 * serviceDate start null, and editable starts true.
 */
package com.welnevik.logiapps.application

import java.time.LocalDate

open class ServiceRecord {
    var equipmentId = 0
    var measure: Int? = null
    var serviceDate: LocalDate? = null
    var serviceRecordId = 0
    var equipment = ""
    var description = ""
    var responsible = ""
    var editable = true
}
