/*
 * Adds a mutable title to BaseShift and a state that starts as ERROR.
 */
package com.welnevik.logiapps.application

open class TitledShift (id: Int, var title: String) : BaseShift(id) {
    var state: Shift.State = Shift.State.ERROR
}
